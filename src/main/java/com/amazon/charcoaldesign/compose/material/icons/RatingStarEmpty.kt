/*
 * Builds a 24 by 24 five-pointed star icon on first read, caches it in a file-private variable and
 * returns that same instance afterwards.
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
private var _ratingStarEmpty: ImageVector? = null

public val CharcoalIcons.ratingStarEmpty: ImageVector
  get() {
    // The !! is required because the mutable top-level cache cannot be smart-cast.
    if (_ratingStarEmpty != null) return _ratingStarEmpty!!
    _ratingStarEmpty = ImageVector.Builder(
      name = "RatingStarEmpty",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 24.0f,
    ).apply {
      // Color 0xFF5A5A5A is an opaque dark grey. There is no stroke, so the outline comes only
      // from the filled polygon.
      path(
        fill = SolidColor(Color(0xFF5A5A5A)),
        stroke = null,
        strokeLineWidth = 0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4f,
        pathFillType = PathFillType.EvenOdd,
      ) {
        // The outline starts at the inner notch at the bottom centre and runs through ten
        // vertices, with the tip at 11.9925, 1.28. It is symmetric about x 11.9925; for example,
        // 5.1353 and 18.8496 average to 11.99245.
        moveTo(11.9925f, 18.4229f)
        lineTo(5.1353f, 22.7086f)
        lineTo(7.7067f, 14.9943f)
        lineTo(0.8496f, 9.8515f)
        lineTo(9.421f, 8.9943f)
        lineTo(11.9925f, 1.28f)
        lineTo(14.5639f, 8.9943f)
        lineTo(23.1353f, 9.8515f)
        lineTo(16.2782f, 14.9943f)
        lineTo(18.8496f, 22.7086f)
        lineTo(11.9925f, 18.4229f)
        close()
      }
    }.build()
    return _ratingStarEmpty!!
  }
