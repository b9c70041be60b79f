package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.graphics.Color
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor
import com.amazon.charcoaldesign.compose.ui.graphics.applyAlpha

/**
 * Gradients of the design system, as color stops from 0 (start) to 1 (end).
 */
enum class CharcoalStyleGradient(private vararg val stops: Pair<Float, CharcoalColor>) {
    /** Darkens the bottom of a content tile so text drawn over it stays readable. */
    ContentTileScrim(
        0f to CharcoalStyleColor.Transparent,
        1f to CharcoalStyleColor.Gray900.applyAlpha(CharcoalStyleAlpha.Alpha75)
    ),
    GradientDarkGrayStyle2Color(
        0f to CharcoalStyleColor.Gray600,
        1f to CharcoalStyleColor.Gray800
    );

    fun asColorStops(): Array<Pair<Float, Color>> =
        stops.map { (fraction, color) -> fraction to color.color }.toTypedArray()
}
