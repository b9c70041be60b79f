package com.amazon.tv.launcher.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView that scales its image to fill the view and crops it along custom alignment axes.
 *
 * The default alignment is centered, but alignments can be tweaked, for example to align along
 * the center-top axis (0.5, 0.0).
 */
class AlignmentCropImageView(
  context: Context, attrs: AttributeSet? = null, private val alignmentX: Float = 0.5f,
  private val alignmentY: Float = 0.5f,
) : ImageView(context, attrs) {

  init {
    scaleType = ImageView.ScaleType.MATRIX
  }

  private fun recomputeImgMatrix() {
    val matrix = imageMatrix
    val availableWidth: Int = width - paddingLeft - paddingRight
    val availableHeight: Int = height - paddingTop - paddingBottom
    val intrinsicWidth = drawable?.intrinsicWidth ?: 0
    val intrinsicHeight = drawable?.intrinsicHeight ?: 0

    val scale: Float
    // Compares aspect ratios without dividing. A relatively wider image is scaled to the height so
    // it covers the width, otherwise to the width. E.g. a 200x100 image in a 100x100 view gets
    // scale 1.0 and overflows by 100 px horizontally.
    if (intrinsicWidth * availableHeight > intrinsicHeight * availableWidth) {
      scale = availableHeight / intrinsicHeight.toFloat()
    } else {
      scale = availableWidth / intrinsicWidth.toFloat()
    }
    matrix.setScale(scale, scale)

    // The overflow is negative and split by the alignment fraction: in the example, alignmentX 0.5
    // gives dx = -50, cropping 50 px from each side.
    val dx: Float = (availableWidth - intrinsicWidth * scale) * alignmentX
    val dy: Float = (availableHeight - intrinsicHeight * scale) * alignmentY
    matrix.postTranslate(dx, dy)

    imageMatrix = matrix
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    recomputeImgMatrix()
  }

  override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
    recomputeImgMatrix()
    return super.setFrame(l, t, r, b)
  }
}
