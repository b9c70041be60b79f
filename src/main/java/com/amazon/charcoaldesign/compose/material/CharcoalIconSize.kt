package com.amazon.charcoaldesign.compose.material

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Defined icon sizes, in dp.
 */
enum class CharcoalIconSize(override val dp: Dp) : CharcoalDp {
    /**
     * Each size is in dp.
     */
    Small2X(12.dp),
    SmallX(20.dp),
    Small(24.dp)
}
