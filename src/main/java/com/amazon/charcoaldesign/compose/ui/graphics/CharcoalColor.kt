package com.amazon.charcoaldesign.compose.ui.graphics

import androidx.compose.ui.graphics.Color

/**
 * A color of the design system.
 */
interface CharcoalColor {
    val color: Color
}
