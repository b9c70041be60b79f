package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Sizes available for use with the various presets used in the [CardPreset] element.
 */
enum class CardDimensions(override val dp: Dp) : CharcoalDp {
    /**
     * Standard cards are 161.5 by 91 dp, roughly 16:9 (161.5 / 91 ≈ 1.77).
     */
    StandardHeight(91.dp),
    StandardWidth(161.5.dp),
    DefaultPromoHeight(68.dp),
    DefaultPromoWidth(856.dp),
    /**
     * Cast cards are portrait: 63 wide by 94.5 high, exactly 2:3.
     */
    CastCardHeight(94.5.dp),
    CastCardWidth(63.dp)
}
