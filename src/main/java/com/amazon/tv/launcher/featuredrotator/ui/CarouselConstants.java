package com.amazon.tv.launcher.featuredrotator.ui;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.TransformOriginKt;

import com.amazon.tv.launcher.common.ui.BurtonColors;

/**
 * Holds the carousel scrim colours and the background transform origin as packed long values. They
 * are read through the single INSTANCE.
 */
public final class CarouselConstants {
    private static final long BACKGROUND_TRANSFORM_ORIGIN;
    private static final long BURTON_SHORT_SCREEN_SCRIM_COLOR;
    private static final long FULL_SCREEN_SCRIM_COLOR;
    public static final CarouselConstants INSTANCE = new CarouselConstants();
    private static final long SHORT_SCREEN_SCRIM_COLOR;

    private CarouselConstants() {
    }

    public final long getBACKGROUND_TRANSFORM_ORIGIN_SzJe1aQ() {
        return BACKGROUND_TRANSFORM_ORIGIN;
    }

    static {
        // The pivot is at 90% of the width on the top edge. Scaling or rotating the background
        // therefore pivots near its top-right corner.
        long transformOrigin = TransformOriginKt.TransformOrigin(0.9f, 0.0f);
        BACKGROUND_TRANSFORM_ORIGIN = transformOrigin;
        // The full-screen scrim and the Burton short-screen scrim read the same gray. Changing one
        // does not change the other.
        FULL_SCREEN_SCRIM_COLOR = BurtonColors.INSTANCE.getGRAY_800_0d7_KjU();
        SHORT_SCREEN_SCRIM_COLOR = ColorKt.Color(4278190080L);
        BURTON_SHORT_SCREEN_SCRIM_COLOR = BurtonColors.INSTANCE.getGRAY_800_0d7_KjU();
    }

    public final long getFULL_SCREEN_SCRIM_COLOR_0d7_KjU() {
        return FULL_SCREEN_SCRIM_COLOR;
    }

    public final long getBURTON_SHORT_SCREEN_SCRIM_COLOR_0d7_KjU() {
        return BURTON_SHORT_SCREEN_SCRIM_COLOR;
    }
}
