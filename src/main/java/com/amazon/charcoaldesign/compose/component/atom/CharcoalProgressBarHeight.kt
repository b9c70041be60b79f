package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Height sizes available for the Progress Bar component.
 */
enum class CharcoalProgressBarHeight(override val dp: Dp) : CharcoalDp {
    /**
     * Only one height exists, 4 dp.
     */
    Medium(4.dp)
}
