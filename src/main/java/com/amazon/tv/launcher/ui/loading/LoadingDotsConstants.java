package com.amazon.tv.launcher.ui.loading;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.ui.unit.Dp;

/**
 * Singleton holder of the loading-dot animation values. The sizes are Dp values stored as raw
 * floats: dots are at most 10dp, with 7dp between them.
 */
public final class LoadingDotsConstants {
    public static final LoadingDotsConstants INSTANCE = new LoadingDotsConstants();
    private static final float DOTS_MAX_SIZE = Dp.constructor_impl((float) 10);
    private static final CubicBezierEasing SIZE_ENTER_EASING = new CubicBezierEasing(0.17f, 0.17f, 0.0f, 1.0f);
    private static final CubicBezierEasing SIZE_EXIT_EASING = new CubicBezierEasing(0.28f, 0.0f, 0.83f, 0.89f);
    private static final float SPACE_BETWEEN_DOTS = Dp.constructor_impl((float) 7);

    private LoadingDotsConstants() {
    }

    /**
     * Returns the raw float of a Dp value, so callers must treat it as Dp, not pixels.
     */
    public final float getDOTS_MAX_SIZE_D9Ej5fM() {
        return DOTS_MAX_SIZE;
    }

    public final CubicBezierEasing getSIZE_ENTER_EASING() {
        return SIZE_ENTER_EASING;
    }

    public final CubicBezierEasing getSIZE_EXIT_EASING() {
        return SIZE_EXIT_EASING;
    }

    public final float getSPACE_BETWEEN_DOTS_D9Ej5fM() {
        return SPACE_BETWEEN_DOTS;
    }
}
