package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Used to control the height of CharcoalListItem.
 */
enum class CharcoalListItemHeight(override val dp: Dp) : CharcoalDp {
    /**
     * Heights rise 44, 52, 64 dp, stepping by 8 and then 12.
     */
    Small(44.dp),
    Medium(52.dp),
    Large(64.dp)
}
