package com.amazon.charcoaldesign.compose.component.atom;

import androidx.compose.ui.unit.Dp;

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp;

/**
 * Width sizes available for the Progress Bar component.
 */
public enum CharcoalProgressBarWidth implements CharcoalDp {
    /**
     * Widths are 152, 208 and 332 dp, so Large is more than twice Small.
     */
    Small(Dp.constructor_impl(152)),
    Medium(Dp.constructor_impl(208)),
    Large(Dp.constructor_impl(332));

    private final float dp;

    CharcoalProgressBarWidth(float dp) {
        this.dp = dp;
    }

    @Override
    public float getDp_D9Ej5fM() {
        return dp;
    }
}
