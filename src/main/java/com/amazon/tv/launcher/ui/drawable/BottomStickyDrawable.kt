/*
 * Wraps another drawable, scaling it to the full width of its bounds with its aspect ratio kept
 * and pinning it to the bottom edge, while drawing, alpha and color filter pass straight through.
 */
package com.amazon.tv.launcher.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * A drawable that sticks the contained drawable to the bottom.
 */
class BottomStickyDrawable(private val source: Drawable): Drawable() {
    override fun draw(canvas: Canvas) {
        source.draw(canvas)
    }

    override fun getOpacity(): Int {
        return source.opacity
    }

    override fun setAlpha(alpha: Int) {
        source.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        source.colorFilter = colorFilter
    }

    override fun onBoundsChange(bounds: Rect) {
        // Height follows width: a 200x100 source in 400-wide bounds gets height 200, so it spans
        // bottom-200 to bottom.
        val scaledHeight = source.intrinsicHeight.toFloat() *
                (bounds.width().toFloat() / source.intrinsicWidth.toFloat())

        source.setBounds(bounds.left, bounds.bottom - scaledHeight.toInt(), bounds.right, bounds.bottom)

        super.onBoundsChange(bounds)
    }
}
