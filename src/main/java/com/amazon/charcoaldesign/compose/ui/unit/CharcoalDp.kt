package com.amazon.charcoaldesign.compose.ui.unit

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A size of the design system, in dp.
 */
interface CharcoalDp {
    val dp: Dp

    companion object {
        /** No size: 0 dp. */
        val NONE: CharcoalDp = object : CharcoalDp {
            override val dp: Dp = 0.dp
        }
    }
}
