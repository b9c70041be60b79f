package com.amazon.charcoaldesign.compose.ui.graphics

/**
 * An opacity of the design system, from 0 (transparent) to 1 (opaque).
 */
interface CharcoalAlpha {
    val alpha: Float
}
