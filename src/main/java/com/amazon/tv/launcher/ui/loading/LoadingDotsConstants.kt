package com.amazon.tv.launcher.ui.loading

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.ui.unit.dp

/**
 * Singleton holder of the loading-dot animation values: dots are at most 10dp, with 7dp between
 * them.
 */
object LoadingDotsConstants {
    val DOTS_MAX_SIZE = 10.dp
    val SIZE_ENTER_EASING = CubicBezierEasing(0.17f, 0.17f, 0.0f, 1.0f)
    val SIZE_EXIT_EASING = CubicBezierEasing(0.28f, 0.0f, 0.83f, 0.89f)
    val SPACE_BETWEEN_DOTS = 7.dp
}
