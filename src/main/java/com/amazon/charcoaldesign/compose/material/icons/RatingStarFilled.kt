/*
 * Builds the same 24 by 24 star outline as ratingStarEmpty on first read, caches it, and returns
 * the cached instance afterwards.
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
private var _ratingStarFilled: ImageVector? = null

public val CharcoalIcons.ratingStarFilled: ImageVector
  get() {
    // The !! is needed because a mutable top-level property cannot be smart-cast after the null
    // check.
    if (_ratingStarFilled != null) return _ratingStarFilled!!
    _ratingStarFilled = ImageVector.Builder(
      name = "RatingStarFilled",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 24.0f,
    ).apply {
      // The fill is 0xFFF0F0F0, the opaque light grey also used by imdbLogo, instead of the empty
      // star's dark grey.
      path(
        fill = SolidColor(Color(0xFFF0F0F0)),
        stroke = null,
        strokeLineWidth = 0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4f,
        pathFillType = PathFillType.EvenOdd,
      ) {
        // Each vertex matches ratingStarEmpty shifted right by 0.0005, so for example 11.9925
        // becomes 11.993, and the two stars stack almost exactly.
        moveTo(11.993f, 18.4229f)
        lineTo(5.1358f, 22.7086f)
        lineTo(7.7072f, 14.9943f)
        lineTo(0.8501f, 9.8515f)
        lineTo(9.4215f, 8.9943f)
        lineTo(11.993f, 1.28f)
        lineTo(14.5644f, 8.9943f)
        lineTo(23.1358f, 9.8515f)
        lineTo(16.2787f, 14.9943f)
        lineTo(18.8501f, 22.7086f)
        lineTo(11.993f, 18.4229f)
        close()
      }
    }.build()
    return _ratingStarFilled!!
  }
