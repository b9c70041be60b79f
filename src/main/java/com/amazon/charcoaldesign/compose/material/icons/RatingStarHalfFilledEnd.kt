/*
 * Builds the right half of the star in a 24 by 22 box on first read, caches it, and returns the
 * cached instance afterwards.
 */
package com.amazon.charcoaldesign.compose.material.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Built on first access and cached afterwards.
private var _ratingStarHalfFilledEnd: ImageVector? = null

public val CharcoalIcons.ratingStarHalfFilledEnd: ImageVector
  get() {
    // The !! is required because smart casts do not apply to mutable top-level properties.
    if (_ratingStarHalfFilledEnd != null) return _ratingStarHalfFilledEnd!!
    // The viewport is 22 high, and every y value is the full star's y value minus 1, so for
    // example the tip moves from 1.28 to 0.28 and still fits.
    _ratingStarHalfFilledEnd = ImageVector.Builder(
      name = "RatingStarHalfFilledEnd",
      defaultWidth = 24.0.dp,
      defaultHeight = 22.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 22.0f,
    ).apply {
      // The fill is the dark grey of the empty star, so this half draws in that colour.
      path(
        fill = SolidColor(Color(0xFF5A5A5A)),
        stroke = null,
        strokeLineWidth = 0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4f,
        pathFillType = PathFillType.EvenOdd,
      ) {
        // The shape starts at the bottom notch, goes straight up the centre line to the tip, then
        // traces the four right-hand vertices back to the notch.
        moveTo(11.9932f, 17.4229f)
        verticalLineTo(0.28f)
        lineTo(14.5646f, 7.9943f)
        lineTo(23.136f, 8.8515f)
        lineTo(16.2789f, 13.9943f)
        lineTo(18.8503f, 21.7086f)
        lineTo(11.9932f, 17.4229f)
        close()
      }
    }.build()
    return _ratingStarHalfFilledEnd!!
  }
