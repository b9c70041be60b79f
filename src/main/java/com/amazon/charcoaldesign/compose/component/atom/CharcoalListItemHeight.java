package com.amazon.charcoaldesign.compose.component.atom;

import androidx.compose.ui.unit.Dp;

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp;

/**
 * Used to control the height of CharcoalListItem.
 */
public enum CharcoalListItemHeight implements CharcoalDp {
    /**
     * Heights rise 44, 52, 64 dp, stepping by 8 and then 12.
     */
    Small(Dp.constructor_impl(44)),
    Medium(Dp.constructor_impl(52)),
    Large(Dp.constructor_impl(64));

    private final float dp;

    CharcoalListItemHeight(float dp) {
        this.dp = dp;
    }

    @Override
    public float getDp_D9Ej5fM() {
        return dp;
    }
}
