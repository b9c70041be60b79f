package com.amazon.tv.launcher.settings.ui;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

public final class BurtonDimension {
    public static final BurtonDimension INSTANCE = new BurtonDimension();

    /*
     * This file contains dimensions for components in Burton UI.
     */
    private static final float secondaryButtonHorizontalPadding = Dp.constructor_impl(18);
    private static final float secondaryButtonVerticalPadding = Dp.constructor_impl(0);
    private static final float secondaryButtonLineHeight = Dp.constructor_impl(32);
    private static final float secondaryButtonCornerRadius = Dp.constructor_impl(16);
    /**
     * Sizes in sp are stored as a packed long TextUnit, while Dp values are plain floats. Keep the
     * long type for any new text size.
     */
    private static final long secondaryButtonTextSize = TextUnitKt.getSp(14);

    private static final long voiceHintTextSize = TextUnitKt.getSp(16);

    /**
     * The getters return the raw float. Callers must treat it as Dp, not as pixels.
     */
    private static final float borderCornerRadius = Dp.constructor_impl(5);

    //Settings tiles grid dimensions
    private static final float settingsGridContentHorizontalPadding = Dp.constructor_impl(52);
    private static final float settingsGridContentVerticalPadding = Dp.constructor_impl(15);
    private static final float settingsGridContainerPaddingTop = Dp.constructor_impl(67);
    private static final float settingsGridAlignmentSpacing = Dp.constructor_impl(12);

    // Settings Tile dimensions
    private static final float settingsTileHeight = Dp.constructor_impl(137);
    private static final float settingsTileWidth = Dp.constructor_impl(168);
    private static final float settingsTileImageWidth = Dp.constructor_impl(48);
    private static final float settingsTilePaddingTop = Dp.constructor_impl(24);
    private static final float settingsTilePaddingHorizontal = Dp.constructor_impl(16);
    private static final float settingsTileAlignmentSpacing = Dp.constructor_impl(4);


    private BurtonDimension() {
    }

    /**
     * @return 16.sp
     */
    public final long getVoiceHintTextSize_XSAIIZE() {
        return voiceHintTextSize;
    }

    /**
     * @return the border corner radius
     */
    public final float getBorderCornerRadius_D9Ej5fM() {
        return borderCornerRadius;
    }

    public final float getSettingsGridContentHorizontalPadding_D9Ej5fM() {
        return settingsGridContentHorizontalPadding;
    }

    public final float getSettingsGridContentVerticalPadding_D9Ej5fM() {
        return settingsGridContentVerticalPadding;
    }

    public final float getSettingsGridContainerPaddingTop_D9Ej5fM() {
        return settingsGridContainerPaddingTop;
    }

    public final float getSettingsGridAlignmentSpacing_D9Ej5fM() {
        return settingsGridAlignmentSpacing;
    }
}
