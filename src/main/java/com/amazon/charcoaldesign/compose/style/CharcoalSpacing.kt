/*
 * Names the design system's spacing steps, each a fixed dp size read through CharcoalDp.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Pixel grid to display sizes in size terms if required.
 */
enum class CharcoalSpacing(override val dp: Dp) : CharcoalDp {
    /**
     * Declared from 0 to 36 dp in ascending order, so ordinal order matches size order; the only 8
     * dp step is from 20 to 28.
     */
    SpacingNone(0.dp),
    Spacing4XSmall(2.dp),
    Spacing3XSmall(4.dp),
    Spacing2XSmall(6.dp),
    SpacingXSmall(8.dp),
    SpacingSmall(12.dp),
    SpacingMedium(16.dp),
    SpacingLarge(20.dp),
    SpacingXLarge(28.dp),
    Spacing2XLarge(32.dp),
    Spacing3XLarge(36.dp);
}
