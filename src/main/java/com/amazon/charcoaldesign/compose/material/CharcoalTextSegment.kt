/*
 * Holds one run of text with an optional color and text style, to be combined into multi-style
 * text. Leaving either override null means the caller's default applies.
 */
package com.amazon.charcoaldesign.compose.material

import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

class CharcoalTextSegment(val text: String, val color: CharcoalColor? = null, val style: CharcoalTextStyle? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharcoalTextSegment) return false

        if (text != other.text) return false
        if (color != other.color) return false
        // Style is compared by reference, so two distinct but equal style objects make segments
        // unequal. hashCode still agrees, because the same reference always hashes alike.
        if (style !== other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CharcoalTextSegment(text=$text, color=$color, style=$style)"
    }
}
