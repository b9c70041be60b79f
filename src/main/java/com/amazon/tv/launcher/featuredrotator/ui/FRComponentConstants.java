package com.amazon.tv.launcher.featuredrotator.ui;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Shared background colour and log tag for the featured rotator component, read through INSTANCE.
 */
public final class FRComponentConstants {
    private static final long BACKGROUND_COLOR;
    public static final FRComponentConstants INSTANCE = new FRComponentConstants();
    private static final String TAG = "FRComponent";

    /**
     * Renaming or reordering these constants changes their name() and ordinal() values.
     */
    public enum BurtonUiTreatment {
        None,
        TextTab,
        IconTab
    }

    private FRComponentConstants() {
    }

    public final String getTAG() {
        return TAG;
    }

    static {
        BACKGROUND_COLOR = ColorKt.Color(4279900698L);
    }

    public final long getBACKGROUND_COLOR_0d7_KjU() {
        return BACKGROUND_COLOR;
    }
}
