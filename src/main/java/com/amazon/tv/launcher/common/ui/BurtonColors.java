package com.amazon.tv.launcher.common.ui;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Each value is a packed Compose Color long, not the literal passed in, so compare it only with
 * other Color values.
 */
public final class BurtonColors {
    public static final BurtonColors INSTANCE = new BurtonColors();
    /**
     * ButtonSpecs repeats three of these literals; editing a gray here does not change the button
     * colors.
     */
    private static final long GRAY_200 = ColorKt.Color(4290953922L);
    private static final long GRAY_300 = ColorKt.Color(4287598479L);
    private static final long GRAY_500 = ColorKt.Color(4284111450L);
    private static final long GRAY_700 = ColorKt.Color(4280953386L);
    private static final long GRAY_800 = ColorKt.Color(4279900698L);
    private static final long GRAY_50 = ColorKt.Color(4293980400L);

    private BurtonColors() {
    }

    public final long getGRAY_200_0d7_KjU() {
        return GRAY_200;
    }

    public final long getGRAY_300_0d7_KjU() {
        return GRAY_300;
    }

    public final long getGRAY_500_0d7_KjU() {
        return GRAY_500;
    }

    public final long getGRAY_700_0d7_KjU() {
        return GRAY_700;
    }

    public final long getGRAY_800_0d7_KjU() {
        return GRAY_800;
    }

    public final long getGRAY_50_0d7_KjU() {
        return GRAY_50;
    }
}
