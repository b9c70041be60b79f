/*
 * Builds a 57 by 24 vector image on first read of an extension property on CharcoalIcons, caches
 * it in a file-private variable and returns that same instance on every later read. The image is
 * one opaque light-grey path made of six subpaths under even-odd fill, so two inner shapes become
 * holes in the outlines that surround them.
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
private var _imdbLogo: ImageVector? = null

/**
 * The receiver only places the property under CharcoalIcons; the getter reads nothing from it.
 */
public val CharcoalIcons.imdbLogo: ImageVector
  get() {
    // The !! is needed because Kotlin cannot smart-cast a mutable top-level property after a null
    // check.
    if (_imdbLogo != null) return _imdbLogo!!
    // The viewport matches the default size, so one path unit is one dp at default size; drawn 114
    // dp wide, every coordinate scales by 2.
    _imdbLogo = ImageVector.Builder(
      name = "ImdbLogo",
      defaultWidth = 57.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 57.0f,
      viewportHeight = 24.0f,
    ).apply {
      // Color 0xFFF0F0F0 is opaque (alpha FF) light grey. With stroke set to null, the stroke
      // width, cap, join and miter settings draw nothing, so only the fill and its even-odd rule
      // shape the result.
      path(
        fill = SolidColor(Color(0xFFF0F0F0)),
        stroke = null,
        strokeLineWidth = 0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4f,
        pathFillType = PathFillType.EvenOdd,
      ) {
        // This subpath spans x 34.08 to 35.94 and lies inside the outline that starts at 41.3763,
        // x 28.16 to 41.61. Under even-odd fill the overlap counts twice and is left unpainted,
        // which cuts a hole.
        moveTo(35.9422f, 16.1878f)
        curveTo(35.9422f, 17.7594f, 35.8339f, 18.7164f, 35.6428f, 19.0693f)
        curveTo(35.4533f, 19.4398f, 34.9273f, 19.6172f, 34.0833f, 19.6154f)
        verticalLineTo(4.0474f)
        curveTo(34.7599f, 4.0474f, 35.1641f, 4.1158f, 35.3958f, 4.2669f)
        curveTo(35.6259f, 4.3986f, 35.7798f, 4.6145f, 35.8424f, 4.9236f)
        curveTo(35.9286f, 5.2309f, 35.9422f, 5.9262f, 35.9422f, 6.9973f)
        verticalLineTo(16.1878f)
        close()
        // Outer outline from x 28.1615 to about 41.61, straight on the left edge and curved on the
        // right, over the full 0 to 23.705 height.
        moveTo(41.3763f, 3.8314f)
        curveTo(41.2495f, 3.0693f, 40.9332f, 2.3705f, 40.4072f, 1.7629f)
        curveTo(39.8811f, 1.1255f, 39.1065f, 0.6936f, 38.095f, 0.4109f)
        curveTo(37.1056f, 0.151f, 35.4446f, 0.0017f, 32.6065f, 0.0017f)
        horizontalLineTo(28.1615f)
        verticalLineTo(23.705f)
        horizontalLineTo(35.3414f)
        curveTo(36.7487f, 23.705f, 37.8244f, 23.6137f, 38.5179f, 23.4627f)
        curveTo(39.2316f, 23.3082f, 39.8203f, 23.0202f, 40.282f, 22.604f)
        curveTo(40.7674f, 22.2107f, 41.1006f, 21.6435f, 41.2901f, 20.9236f)
        curveTo(41.4795f, 20.2019f, 41.6081f, 18.7831f, 41.6081f, 16.6655f)
        verticalLineTo(8.3494f)
        curveTo(41.6081f, 6.1018f, 41.5218f, 4.597f, 41.3763f, 3.8314f)
        close()
        // A plain rectangle 5.9199 wide and 23.705 tall, flush with the left edge of the viewport.
        moveTo(0.0f, 23.705f)
        horizontalLineTo(5.9199f)
        verticalLineTo(0.0f)
        horizontalLineTo(0.0f)
        verticalLineTo(23.705f)
        close()
        // A straight-edged polygon from x 7.8652 to 26.1306. The lineTo points dip inward from the
        // top and bottom edges, at y 8.05, 11.09 and 7.69, instead of running as a full rectangle.
        moveTo(7.8652f, 23.705f)
        horizontalLineTo(13.073f)
        lineTo(13.095f, 8.0527f)
        lineTo(15.2617f, 23.705f)
        horizontalLineTo(18.9388f)
        lineTo(21.0564f, 7.6945f)
        verticalLineTo(23.705f)
        horizontalLineTo(26.1306f)
        verticalLineTo(0.0f)
        horizontalLineTo(18.477f)
        lineTo(17.1104f, 11.0869f)
        lineTo(16.2698f, 5.0588f)
        curveTo(16.0194f, 3.115f, 15.786f, 1.4047f, 15.5543f, 0.0f)
        horizontalLineTo(7.8652f)
        verticalLineTo(23.705f)
        close()
        // An inner rounded slot, x 49.30 to 51.25 and y 9.46 to 20.57, inside the next subpath, so
        // even-odd fill leaves it empty.
        moveTo(51.2472f, 17.9543f)
        curveTo(51.2472f, 19.0851f, 51.2015f, 19.8086f, 51.0916f, 20.1141f)
        curveTo(50.9884f, 20.4196f, 50.5216f, 20.5707f, 50.1647f, 20.5707f)
        curveTo(49.8281f, 20.5724f, 49.5879f, 20.4214f, 49.4814f, 20.1387f)
        curveTo(49.3562f, 19.856f, 49.3021f, 19.18f, 49.3021f, 18.1282f)
        verticalLineTo(11.863f)
        curveTo(49.3021f, 10.7937f, 49.3495f, 10.1176f, 49.456f, 9.8577f)
        curveTo(49.5609f, 9.5979f, 49.7808f, 9.4644f, 50.114f, 9.4644f)
        curveTo(50.4742f, 9.4644f, 50.9461f, 9.5961f, 51.073f, 9.921f)
        curveTo(51.1998f, 10.2265f, 51.2472f, 10.8832f, 51.2472f, 11.8613f)
        verticalLineTo(17.9543f)
        close()
        // The last outline runs from x 43.6385 to 57.0005, which is 0.0005 past the viewport
        // width. Its bottom curve is the only point that reaches y 24.0.
        moveTo(56.8855f, 8.8112f)
        curveTo(56.8229f, 8.374f, 56.6437f, 7.914f, 56.3494f, 7.4557f)
        curveTo(56.0331f, 6.9991f, 55.5933f, 6.6479f, 55.0267f, 6.3863f)
        curveTo(54.4567f, 6.144f, 53.7886f, 6.0123f, 52.9886f, 6.0123f)
        curveTo(52.3171f, 6.0123f, 51.4595f, 6.1668f, 50.8726f, 6.4267f)
        curveTo(50.3026f, 6.7129f, 49.7275f, 7.1484f, 49.3047f, 7.7173f)
        verticalLineTo(0.0f)
        horizontalLineTo(43.6385f)
        verticalLineTo(23.705f)
        horizontalLineTo(48.9275f)
        lineTo(49.2844f, 22.1932f)
        curveTo(49.7681f, 22.8042f, 50.2925f, 23.259f, 50.8828f, 23.5628f)
        curveTo(51.4494f, 23.8455f, 52.3137f, 24.0f, 52.9869f, 24.0f)
        curveTo(53.9324f, 24.0f, 54.7358f, 23.7594f, 55.4072f, 23.2379f)
        curveTo(56.0804f, 22.7357f, 56.5253f, 22.1247f, 56.7147f, 21.4241f)
        curveTo(56.8838f, 20.727f, 57.0005f, 19.6787f, 57.0005f, 18.2581f)
        verticalLineTo(11.6049f)
        curveTo(57.0005f, 10.1861f, 56.9481f, 9.245f, 56.8855f, 8.8112f)
        close()
      }
    }.build()
    return _imdbLogo!!
  }
