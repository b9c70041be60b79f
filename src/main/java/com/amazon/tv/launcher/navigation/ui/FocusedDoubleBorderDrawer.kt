/*
 * A ContentDrawScope lambda that always draws the wrapped content first. Only when built with
 * focused set does it then stroke an outer and an inner circle, both centered on the drawing area.
 */
package com.amazon.tv.launcher.navigation.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draws the content and, when focused, two circular stroked borders around its center
 */
internal class FocusedDoubleBorderDrawer(
    private val focused: Boolean,
    private val outerStroke: Float,
    private val outerBorderColor: Color,
    private val outerRadius: Float,
    private val innerStroke: Float,
    private val innerBorderColor: Color,
    private val innerRadius: Float
) :
    (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // The content is drawn before the rings so the rings paint over it.
        drawScope.drawContent()
        if (focused) {
            drawScope.drawCircle(
                color = outerBorderColor,
                radius = outerRadius,
                center = drawScope.center,
                style = Stroke(width = outerStroke)
            )
            // The inner ring is drawn last, so where the two strokes overlap its color is the one
            // that shows.
            drawScope.drawCircle(
                color = innerBorderColor,
                radius = innerRadius,
                center = drawScope.center,
                style = Stroke(width = innerStroke)
            )
        }
    }
}
