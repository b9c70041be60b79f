package com.amazon.tv.launcher.common.ui;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.unit.TextUnitKt;

public final class ButtonSpecs {
    public static final ButtonSpecs INSTANCE = new ButtonSpecs();

    /**
     * The value is a packed TextUnit in sp, so it follows the user's font scale.
     */
    private static final long BTN_TEXT_SIZE = TextUnitKt.getSp(13);
    private static final long BTN_BACKGROUND_COLOR_FOCUSED = ColorKt.Color(4292532954L);
    /**
     * Same literal as BurtonColors.GRAY_500; BTN_TEXT_COLOR matches GRAY_200 and
     * BTN_TEXT_COLOR_FOCUSED matches GRAY_800.
     */
    private static final long BTN_BACKGROUND_COLOR = ColorKt.Color(4284111450L);
    private static final long BTN_TEXT_COLOR = ColorKt.Color(4290953922L);
    private static final long BTN_TEXT_COLOR_FOCUSED = ColorKt.Color(4279900698L);

    private ButtonSpecs() {
    }

    public final long getBTN_TEXT_SIZE_XSAIIZE() {
        return BTN_TEXT_SIZE;
    }

    public final long getBTN_BACKGROUND_COLOR_FOCUSED_0d7_KjU() {
        return BTN_BACKGROUND_COLOR_FOCUSED;
    }

    public final long getBTN_BACKGROUND_COLOR_0d7_KjU() {
        return BTN_BACKGROUND_COLOR;
    }

    public final long getBTN_TEXT_COLOR_0d7_KjU() {
        return BTN_TEXT_COLOR;
    }

    public final long getBTN_TEXT_COLOR_FOCUSED_0d7_KjU() {
        return BTN_TEXT_COLOR_FOCUSED;
    }
}
