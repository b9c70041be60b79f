package com.amazon.charcoaldesign.compose.material;

import androidx.compose.ui.unit.Dp;

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp;

/**
 * Defined icon sizes, in dp.
 */
public enum CharcoalIconSize implements CharcoalDp {
    /**
     * Each size is stored as a raw dp float and returned unchanged by the getter.
     */
    Small2X(Dp.constructor_impl(12)),
    SmallX(Dp.constructor_impl(20)),
    Small(Dp.constructor_impl(24));

    private final float dp;

    CharcoalIconSize(float dp){
        this.dp = dp;}

        @Override
        public float getDp_D9Ej5fM() {
            return this.dp;
        }
}
