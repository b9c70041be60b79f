package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin

import com.amazon.tv.launcher.common.ui.BurtonColors

/**
 * Holds the carousel scrim colours and the background transform origin. They are read through the
 * single INSTANCE.
 */
object CarouselConstants {
    // The pivot is at 90% of the width on the top edge. Scaling or rotating the background
    // therefore pivots near its top-right corner.
    val BACKGROUND_TRANSFORM_ORIGIN = TransformOrigin(0.9f, 0.0f)
    // The full-screen scrim and the Burton short-screen scrim read the same gray. Changing one
    // does not change the other.
    val FULL_SCREEN_SCRIM_COLOR = BurtonColors.GRAY_800
    val SHORT_SCREEN_SCRIM_COLOR = Color(4278190080L)
    val BURTON_SHORT_SCREEN_SCRIM_COLOR = BurtonColors.GRAY_800
}
