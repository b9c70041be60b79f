/*
 * The nav bar's log tag and icon colours. Badge icons use the same two values as plain icons: one
 * for focused or selected, one for neither.
 */
package com.amazon.tv.launcher.navbar.ui

import androidx.compose.ui.graphics.Color
import com.amazon.tv.launcher.common.Logger

/**
 * Holder for shared nav bar values.
 */
object NavBarComponentConstants {
    val TAG = Logger.getTag("NavBarComponent")
    val FOCUSED_ICON_COLOR = Color(0xFFF0F0F0)
    val UNFOCUSED_ICON_COLOR = Color(0xFF8F8F8F)
    val FOCUSED_OR_SELECTED_BADGE_ICON_COLOR = Color(0xFFF0F0F0)
    val UNFOCUSED_OR_UNSELECTED_BADGE_ICON_COLOR = Color(0xFF8F8F8F)
}
