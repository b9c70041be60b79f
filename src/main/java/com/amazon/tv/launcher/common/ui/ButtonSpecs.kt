/*
 * Button text size and colors: a light background with dark text when focused, and gray with light
 * gray text otherwise.
 */
package com.amazon.tv.launcher.common.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object ButtonSpecs {
    val BTN_TEXT_SIZE = 13.sp
    val BTN_BACKGROUND_COLOR_FOCUSED = Color(0xFFDADADA)
    val BTN_BACKGROUND_COLOR = Color(0xFF5A5A5A)
    val BTN_TEXT_COLOR = Color(0xFFC2C2C2)
    val BTN_TEXT_COLOR_FOCUSED = Color(0xFF1A1A1A)
}
