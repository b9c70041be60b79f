/*
 * Builds the left half of the star in a 24 by 22 box on first read, caches it, and returns the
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
private var _ratingStarHalfFilledStart: ImageVector? = null

public val CharcoalIcons.ratingStarHalfFilledStart: ImageVector
  get() {
    // The !! is needed because a mutable top-level property cannot be smart-cast after the null
    // check.
    if (_ratingStarHalfFilledStart != null) return _ratingStarHalfFilledStart!!
    _ratingStarHalfFilledStart = ImageVector.Builder(
      name = "RatingStarHalfFilledStart",
      defaultWidth = 24.0.dp,
      defaultHeight = 22.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 22.0f,
    ).apply {
      // The fill is the light grey of the filled star, so this half draws in that colour.
      path(
        fill = SolidColor(Color(0xFFF0F0F0)),
        stroke = null,
        strokeLineWidth = 0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4f,
        pathFillType = PathFillType.EvenOdd,
      ) {
        // The shape traces the four left-hand vertices from the notch up to the tip. The vertical
        // line then returns down x 11.993 to the notch, giving the centre edge that
        // ratingStarHalfFilledEnd also uses.
        moveTo(11.993f, 17.4229f)
        lineTo(5.1358f, 21.7086f)
        lineTo(7.7072f, 13.9943f)
        lineTo(0.8501f, 8.8515f)
        lineTo(9.4215f, 7.9943f)
        lineTo(11.993f, 0.28f)
        verticalLineTo(17.4229f)
        close()
      }
    }.build()
    return _ratingStarHalfFilledStart!!
  }
