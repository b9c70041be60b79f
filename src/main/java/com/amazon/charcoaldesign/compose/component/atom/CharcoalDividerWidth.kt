package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Used to control the width of the divider.
 */
enum class CharcoalDividerWidth(override val dp: Dp) : CharcoalDp {
    /**
     * A 1 dp line.
     */
    Thin(1.dp)
}
