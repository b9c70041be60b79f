package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Corner radii and border widths behind the [CharcoalStyleShape] shapes.
 */
enum class CharcoalShapeDp(override val dp: Dp) : CharcoalDp {
    RoundedCornerDp(4.dp),
    BadgeCornerDp(2.dp),
    /** Half of the 32 dp pill height, so the ends are fully round. */
    FilterPillCornerDp(16.dp),
    RadiusMDp(8.dp),
    /** Width of the focus and outline borders. */
    BorderRadiusDp(2.dp);
}
