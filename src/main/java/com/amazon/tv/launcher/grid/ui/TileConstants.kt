package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

/**
 * Singleton holding tile layout sizes. Every Dp value is in dp units, so 8 means 8dp, not 8
 * pixels.
 */
object TileConstants {
    val TILE_NESTED_COMPONENT_PADDING = 8.dp
    val ENTITLEMENT_AND_TEXT_BOTTOM_PADDING = 4.dp
    val PROGRESS_BAR_DEFAULT_TOP_PADDING = 4.dp
    val INTER_BADGE_PADDING = 4.dp
    val IMAGE_LOAD_FAIL_WITH_DECORATION_OFFSET = 6.dp
    // Fit keeps the placeholder's aspect ratio and scales it to fit inside the bounds without
    // cropping.
    val IMAGE_PLACEHOLDER_CONTENT_SCALE = ContentScale.Fit
}
