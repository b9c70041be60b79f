package com.amazon.charcoaldesign.compose.component.atom;

import androidx.compose.ui.unit.Dp;

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp;

/**
 * Used to control the size of the filter pill.
 */
public enum CharcoalFilterPillDp implements CharcoalDp {
    /**
     * getDp_D9Ej5fM returns raw dp floats: 32 for Height and 40 for MinWidth.
     */
    Height(Dp.constructor_impl(32)),
    MinWidth(Dp.constructor_impl(40));

    private final float dp;

    CharcoalFilterPillDp(float dp) {
        this.dp = dp;
    }

    @Override
    public float getDp_D9Ej5fM() {
        return dp;
    }
}
