/*
 * Holds the page indicator colors and per-dot parameters, and draws the dots in a Compose draw
 * scope.
 */
package com.amazon.tv.launcher.featuredrotator.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

data class DrawingState(
    private val centerX: Float,
    private val currentSelectIndex: Int,
    private val dotParameters: Map<String, DotParameters>,
    private val selectedColor: Color,
    private val unselectedColor: Color,
) {
    /**
     * Must run inside a DrawScope; it draws the dots in map iteration order and ignores the keys.
     */
    fun DrawScope.drawDots() {
        dotParameters.entries.forEach { entry ->
            drawDot(
                entry.value,
                selectedColor,
                unselectedColor
            )
        }
    }
}
