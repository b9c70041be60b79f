package com.amazon.tv.launcher.find.ui

import androidx.compose.ui.graphics.Color

/**
 * Shared find-page colours.
 */
object FindPageColors {
    /**
     * The key background gray is a translucent white (alpha 0x33); the others are opaque.
     */
    val KEYBOARD_KEY_BACKGROUND_GRAY = Color(0x33FFFFFF)
    val KEYBOARD_KEY_BACKGROUND_WHITE = Color(0xFFF1F1F1)
    val KEYBOARD_TEXT_WHITE = Color(0xFFAAAAAA)
    val SUGGESTION_LIST_TEXT_BLACK = Color(0xFF1A1A1A)
    val SUGGESTION_LIST_TEXT_GRAY = Color(0xFFC2C2C2)
    val TEXT_WHITE = Color(0xFFF0F0F0)
}
