package com.amazon.charcoaldesign.compose.style;

import androidx.compose.ui.unit.Dp;

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp;

/**
 * Pixel grid to display sizes in size terms if required.
 */
public enum CharcoalSpacing implements CharcoalDp{
    /**
     * Declared in ascending dp order, so ordinal order matches size; keep that when inserting.
     * Steps are 2 dp up to 8, then mostly 4 dp.
     */
    SpacingNone(Dp.constructor_impl(0)),
    Spacing4XSmall(Dp.constructor_impl(2)),
    Spacing3XSmall(Dp.constructor_impl(4)),
    Spacing2XSmall(Dp.constructor_impl(6)),
    SpacingXSmall(Dp.constructor_impl(8)),
    SpacingSmall(Dp.constructor_impl(12)),
    SpacingMedium(Dp.constructor_impl(16)),
    SpacingLarge(Dp.constructor_impl(20)),
    SpacingXLarge(Dp.constructor_impl(28)),
    Spacing2XLarge(Dp.constructor_impl(32)),
    Spacing3XLarge(Dp.constructor_impl(36));

    /**
     * Raw dp value, returned unchanged by the getter.
     */
    private final float dp;
    /**
     * Dp value.
     *
     * @return the value in dp
     */
    @Override
    public float getDp_D9Ej5fM() {
        return this.dp;
    }
    CharcoalSpacing(float dp){
        this.dp = dp;
    }
}
