package com.amazon.charcoaldesign.compose.ui.graphics

import androidx.compose.ui.graphics.Shape

/**
 * A shape of the design system.
 */
interface CharcoalShape {
    val shape: Shape
}
