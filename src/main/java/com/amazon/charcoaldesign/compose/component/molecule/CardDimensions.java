package com.amazon.charcoaldesign.compose.component.molecule;

import androidx.compose.ui.unit.Dp;

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp;

/**
 * Sizes available for use with the various presets used in the [CardPreset] element.
 */
public enum CardDimensions implements CharcoalDp {
    /**
     * Standard cards are 161.5 by 91 dp, roughly 16:9 (161.5 / 91 ≈ 1.77).
     */
    StandardHeight(Dp.constructor_impl(91)),
    StandardWidth(Dp.constructor_impl(161.5f)),
    DefaultPromoHeight(Dp.constructor_impl(68)),
    DefaultPromoWidth(Dp.constructor_impl(856)),
    /**
     * Cast cards are portrait: 63 wide by 94.5 high, exactly 2:3.
     */
    CastCardHeight(Dp.constructor_impl(94.5f)),
    CastCardWidth(Dp.constructor_impl(63));

    private final float dp;

    CardDimensions(float dp) {
        this.dp = dp;
    }

    @Override
    public float getDp_D9Ej5fM() {
        return dp;
    }
}
