/*
 * Holds the shared shape and animation timings for the rotator page indicator.
 */
package com.amazon.tv.launcher.featuredrotator.util

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.CornerRadius

object FRPageIndicatorConstants {
    val CORNER = CornerRadius(6f)
    /**
     * Uses tween's default easing, unlike the linear auto-rotate spec.
     */
    val manualSpec = tween<Float>(durationMillis = 450)
    val autoRotateSpec = tween<Float>(durationMillis = 600, easing = LinearEasing)
}
