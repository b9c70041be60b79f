/*
 * Corner shape of Burton grid items, rounded by 3 dp.
 */
package com.amazon.tv.launcher.common.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object BurtonShape {
    val gridItemRoundedCornerShape = RoundedCornerShape(3.dp)
}
