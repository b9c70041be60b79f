package com.amazon.charcoaldesign.compose.component.atom;

import androidx.compose.ui.unit.Dp;

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp;

/**
 * Height sizes available for the Progress Bar component.
 */
public enum CharcoalProgressBarHeight implements CharcoalDp {
    /**
     * Only one height exists, 4 dp, which getDp_D9Ej5fM returns as a raw float.
     */
    Medium(Dp.constructor_impl(4));

    private final float dp;

    CharcoalProgressBarHeight(float dp) {
        this.dp = dp;
    }

    @Override
    public float getDp_D9Ej5fM() {
        return dp;
    }
}
