/*
 * Sizes an ImageView from its height alone, with width equal to height times aspectRatio. It draws
 * the drawable scaled to fill that height and aligned to the right edge, cropping on the left when
 * it is too wide.
 */
package com.amazon.tv.launcher.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

class HeightScaledImageView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val aspectRatio: Float = 2.6666667f
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Skips super.onDraw, so scaleType, padding and the image matrix have no effect. For a 300 px
     * height and an 800x200 drawable, the scale is 1.5 and the scaled width is 1200; in an 800 px
     * view, dx is -400, so the leftmost 400 px are clipped.
     */
    override fun onDraw(canvas: Canvas) {
        val d: Drawable = drawable ?: return
        val scale = height.toFloat() / d.intrinsicHeight
        val scaledWidth = d.intrinsicWidth * scale
        val scaledHeight = height.toFloat()
        val dx = (width - scaledWidth) * 1
        val dy = 0f
        d.setBounds(dx.toInt(), dy.toInt(), (dx + scaledWidth).toInt(), (dy + scaledHeight).toInt())
        d.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d == null) {
            // Without a drawable, the standard ImageView measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        d.intrinsicHeight.takeIf { it > 0 }
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The width spec is ignored: a 300 px height with the default ratio gives 800 px.
        val widthSize = (heightSize * aspectRatio).toInt()

        setMeasuredDimension(widthSize, heightSize)
    }
}
