/*
 * Wraps a CharcoalColor so each read of color copies the receiver's current color with the given
 * alpha replacing its own.
 */
package com.amazon.charcoaldesign.compose.ui.graphics

import androidx.compose.ui.graphics.Color

fun CharcoalColor.applyAlpha(alpha: CharcoalAlpha): CharcoalColor =
    object : CharcoalColor {
        override val color: Color
            get() = this@applyAlpha.color.copy(alpha = alpha.alpha)
    }
