/*
 * Holds a fixed set of gradient brushes for the settings screen, each one reached through its
 * object's brush property.
 */
package com.amazon.tv.launcher.settings.ui

import androidx.compose.ui.graphics.Brush

import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor

internal sealed class BurtonBrushLinearGradient(val brush: Brush) {
    /**
     * A linear gradient going from dark to light and back to dark yellow, so both ends of the
     * gradient have the same colour.
     */
    object BorderGradient : BurtonBrushLinearGradient(
        brush = Brush.linearGradient(
            listOf(
                CharcoalStyleColor.Yellow700.color,
                CharcoalStyleColor.Yellow100.color,
                CharcoalStyleColor.Yellow700.color
            )
        )
    )
}
