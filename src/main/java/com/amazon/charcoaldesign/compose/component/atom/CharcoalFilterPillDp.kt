package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Used to control the size of the filter pill.
 */
enum class CharcoalFilterPillDp(override val dp: Dp) : CharcoalDp {
    /**
     * 32 dp for Height and 40 dp for MinWidth.
     */
    Height(32.dp),
    MinWidth(40.dp)
}
