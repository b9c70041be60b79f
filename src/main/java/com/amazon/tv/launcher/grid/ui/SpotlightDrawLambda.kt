package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class SpotlightDrawLambda(
    private val gridHasFocus: State<Boolean>,
    private val heightRadius: Float,
    private val widthRadius: Float,
    private val brush: Brush,
    private val circleCenter: Offset,
) : Function1<DrawScope, Unit> {
  override fun invoke(drawWithContent: DrawScope) {
    if (gridHasFocus.value) {
      // Scale the drawing matrix so drawCircle() will end up drawing an oval.
      // Draw the oval, and reset the drawing matrix back to the original.
      val endX = heightRadius / widthRadius
      val localCenter = drawWithContent.center
      val transformParams = drawWithContent.drawContext.transform

      val size = drawWithContent.drawContext.size
      val canvas = drawWithContent.drawContext.canvas
      // The save is paired with the restore in finally, so a failed draw still leaves the matrix
      // unscaled.
      canvas.save()
      try {
        transformParams.scale(1f, endX, localCenter)
        drawWithContent.drawCircle(brush = brush, radius = widthRadius, center = circleCenter)
      } finally {
        canvas.restore()
        drawWithContent.drawContext.size = size
      }
    }
  }
}
