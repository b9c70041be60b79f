package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes shared by the tile components: inline badge content, the progress bar and the tile title.
 */
object ComponentConstants {
    val DEFAULT_INLINE_CONTENT_DIMENSIONS = 16.dp
    val PROGRESS_BAR_HEIGHT = 4.dp
    val TILE_TITLE_TEXT_SIZE = 12.sp
}
