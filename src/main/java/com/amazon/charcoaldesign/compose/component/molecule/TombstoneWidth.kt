/*
 * Gives the single Tombstone width as a design-system dp size.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.ui.unit.Dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * [Tombstone] element available sizes.
 */
enum class TombstoneWidth(override val dp: Dp) : CharcoalDp {
    /**
     * Sums TOMBSTONE_BOX with PREFIX_ICON_SIZE and PREFIX_PADDING, the latter two converted to dp.
     */
    Large(TOMBSTONE_BOX + PREFIX_ICON_SIZE.dp + PREFIX_PADDING.dp);
}
