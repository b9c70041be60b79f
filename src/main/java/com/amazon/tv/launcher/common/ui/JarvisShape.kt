package com.amazon.tv.launcher.common.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Shapes of the Jarvis home screen style.
 */
class JarvisShape {
    val gridItemRoundedCornerShape = RoundedCornerShape(4.dp)
}
