package com.amazon.charcoaldesign.compose.component.atom;

import androidx.compose.ui.unit.Dp;

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp;

/**
 * Used to control the width of the divider.
 */
public enum CharcoalDividerWidth implements CharcoalDp {
    /**
     * A 1 dp line, kept as the raw float that getDp_D9Ej5fM returns.
     */
    Thin(Dp.constructor_impl(1));

    private final float dp;

    CharcoalDividerWidth(float dp) {
        this.dp = dp;
    }

    @Override
    public float getDp_D9Ej5fM() {
        return dp;
    }
}
