package com.amazon.tv.launcher.grid.ui.homeunavailable;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.unit.Dp;

import com.amazon.tv.launcher.common.Logger;

/**
 * Holds the sizes and colors for the home-unavailable screen. The constructor is private, so
 * INSTANCE is the only object.
 */
public final class HomeUnavailableConstants {
    public static final HomeUnavailableConstants INSTANCE = new HomeUnavailableConstants();
    private static final String TAG = Logger.getTag("HomeUnavailableComponent");
    /**
     * These color values go through Compose's Color(long). The Dp values below are
     * density-independent sizes, not raw pixels.
     */
    private static final long SUBTITLE_TEXT_COLOR = ColorKt.Color(4290953922L);
    private static final long TITLE_TEXT_COLOR = ColorKt.Color(4293980400L);
    private static final float TITLE_TEXT_WIDTH = Dp.constructor_impl(440);
    private static final float TITLE_TEXT_HEIGHT = Dp.constructor_impl(30);
    private static final float SUBTITLE_TEXT_HEIGHT = Dp.constructor_impl(44);

    private HomeUnavailableConstants() {
    }

    public final String getTAG() {
        return TAG;
    }


    public final long getSUBTITLE_TEXT_COLOR_0d7_KjU() {
        return SUBTITLE_TEXT_COLOR;
    }


    public final long getTITLE_TEXT_COLOR_0d7_KjU() {
        return TITLE_TEXT_COLOR;
    }

    public final float getTITLE_TEXT_WIDTH_D9Ej5fM() {
        return TITLE_TEXT_WIDTH;
    }

    public final float getTITLE_TEXT_HEIGHT_D9Ej5fM() {
        return TITLE_TEXT_HEIGHT;
    }

    public final float getSUBTITLE_TEXT_HEIGHT_D9Ej5fM() {
        return SUBTITLE_TEXT_HEIGHT;
    }
}
