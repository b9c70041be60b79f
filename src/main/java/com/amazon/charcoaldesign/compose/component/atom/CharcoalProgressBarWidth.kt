package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Width sizes available for the Progress Bar component.
 */
enum class CharcoalProgressBarWidth(override val dp: Dp) : CharcoalDp {
    /**
     * Widths are 152, 208 and 332 dp, so Large is more than twice Small.
     */
    Small(152.dp),
    Medium(208.dp),
    Large(332.dp)
}
