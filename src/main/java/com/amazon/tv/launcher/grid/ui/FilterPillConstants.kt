package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Filter pill sizes. The pill row starts at the grid's row padding.
 */
object FilterPillConstants {
    val FILTER_PILL_HEIGHT = 32.dp
    val FILTER_PILL_BORDER_WIDTH = 1.dp
    val FILTER_PILL_FONT_SIZE = 14.sp
    val FILTER_PILL_SPACING = 8.dp
    val FILTER_PILL_ROW_DIVIDER_WIDTH = 1.dp
    val FILTER_PILL_ROW_X_OFFSET = GridConstants.ROW_PADDING_START
    val FILTER_PILL_ROW_Y_OFFSET = 0.dp
}
