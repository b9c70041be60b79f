package com.amazon.tv.launcher.yac

import androidx.compose.ui.unit.dp

/**
 * Y offsets of the yac peek overlay row. The short and hidden offsets put the row where the grid's
 * first row sits for that rotator state (the grid's top, FRUiConstants.shortSafeZone1EndDp for the
 * tab style, plus one row header; hidden is 70dp higher with one more header); full screen leaves
 * the small tile row peeking above the bottom edge of the 540dp screen.
 */
object YacPeekConstants {
    val YAC_PEEK_FULLSCREEN_Y_OFFSET_DP = 494.dp
    val YAC_ROW_Y_OFFSET_SHORT_TAB_TEXT = 342.dp
    val YAC_ROW_Y_OFFSET_SHORT_TAB_ICON = 346.5.dp
    val YAC_ROW_Y_OFFSET_HIDDEN_TAB_TEXT = 298.5.dp
    val YAC_ROW_Y_OFFSET_HIDDEN_TAB_ICON = 303.dp
}
