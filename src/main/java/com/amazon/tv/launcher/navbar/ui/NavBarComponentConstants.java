package com.amazon.tv.launcher.navbar.ui;

import androidx.compose.ui.graphics.ColorKt;

import com.amazon.tv.launcher.common.Logger;

/**
 * Holder for shared nav bar values; the private constructor leaves INSTANCE as the only instance.
 */
public final class NavBarComponentConstants {
    public static final NavBarComponentConstants INSTANCE = new NavBarComponentConstants();
    private static final String TAG = Logger.getTag("NavBarComponent");
    /**
     * The focused icon and the focused-or-selected badge use the same color value, and the two
     * unfocused colors also match; edit the pairs together to keep them in step.
     */
    private static final long FOCUSED_ICON_COLOR = ColorKt.Color(4293980400L);
    private static final long UNFOCUSED_ICON_COLOR = ColorKt.Color(4287598479L);
    private static final long FOCUSED_OR_SELECTED_BADGE_ICON_COLOR = ColorKt.Color(4293980400L);
    private static final long UNFOCUSED_OR_UNSELECTED_BADGE_ICON_COLOR = ColorKt.Color(4287598479L);

    private NavBarComponentConstants() {
    }

    /**
     * Returns the value built by ColorKt.Color unchanged.
     */
    public final long getFOCUSED_ICON_COLOR_0d7_KjU() {
        return FOCUSED_ICON_COLOR;
    }

    public final long getUNFOCUSED_ICON_COLOR_0d7_KjU() {
        return UNFOCUSED_ICON_COLOR;
    }

    public final long getFOCUSED_OR_SELECTED_BADGE_ICON_COLOR_0d7_KjU() {
        return FOCUSED_OR_SELECTED_BADGE_ICON_COLOR;
    }

    public final long getUNFOCUSED_OR_UNSELECTED_BADGE_ICON_COLOR_0d7_KjU() {
        return UNFOCUSED_OR_UNSELECTED_BADGE_ICON_COLOR;
    }

    public final String getTAG() {
        return TAG;
    }
}
