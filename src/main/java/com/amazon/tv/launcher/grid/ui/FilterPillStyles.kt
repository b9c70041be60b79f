package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Filter pill shape, padding and colours: a focused pill is light with dark text, an unfocused one
 * is dark with light text; a selected pill keeps a grey fill.
 */
object FilterPillStyles {
    // Half the pill height, so the ends are round.
    val FILTER_PILL_CORNER_RADIUS = 16.dp
    val FILTER_PILL_LEFT_PADDING = 16.dp
    val FILTER_PILL_TOP_PADDING = 6.dp

    val FOCUSED_PILL_START_COLOR = Color(0xFFFFFFFF)
    val FOCUSED_PILL_END_COLOR = Color(0xFFE6E6E6)
    val SELECTED_PILL_START_COLOR = Color(0x66FFFFFF)
    val SELECTED_PILL_END_COLOR = Color(0x4DFFFFFF)
    val SELECTED_AND_FOCUSED_PILL_START_COLOR = Color(0xFFFFFFFF)
    val SELECTED_AND_FOCUSED_PILL_END_COLOR = Color(0xFFD9D9D9)

    val PILL_BORDER_COLOR = Color(0x4DFFFFFF)
    val PILL_SELECTED_AND_FOCUSED_BORDER_COLOR = Color(0xFFFFFFFF)

    val FOCUSED_TEXT_COLOR = Color(0xFF0F1111)
    val UNFOCUSED_TEXT_COLOR = Color(0xFFFFFFFF)

    val FILTER_PILL_ROW_DIVIDER_COLOR = Color(0x4DFFFFFF)
}
