/*
 * Wraps an Android Drawable as a Compose Painter. The intrinsic size is computed once, at
 * construction, by the nullable extension below. Each draw resizes the drawable to the current
 * draw area and paints it onto the native canvas.
 */
package com.amazon.tv.livetv.corev2.ui.common

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.roundToInt

class DrawablePainter(
    private val drawable: Drawable,
) : Painter() {

    override val intrinsicSize: Size = drawable.getIntrinsicSize()

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            try {
                // Saving here and restoring in finally undoes any canvas state the drawable
                // changes, even if draw throws.
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }
}

/**
 * @return The size of the drawable, or [Size.Unspecified] if the drawable has no intrinsic sizes
 */
internal fun Drawable?.getIntrinsicSize(): Size {
    // A negative width or height, which Android uses for drawables with no natural size, yields
    // Size.Unspecified.
    return if (this != null && intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }
}
