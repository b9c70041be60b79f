/*
 * Draws a straight divider line. The divider modifier sizes the canvas from the length, thickness
 * and direction. The draw lambda then strokes a line as wide as the thickness along the canvas's
 * long axis, in the given color.
 */
package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.foundation.layout.width
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

@Composable
fun CharcoalDivider(
    length: CharcoalDp,
    thickness: CharcoalDp = CharcoalDividerWidth.Thin,
    direction: CharcoalDirection = CharcoalDirection.Vertical,
    color: CharcoalColor = CharcoalStyleColor.Gray100,
    modifier: Modifier = Modifier
) {
    Canvas(
        modifier = modifier.divider(
            length = length,
            thickness = thickness,
            direction = direction
        ),
        onDraw = {
            val strokeWidth = thickness.dp.toPx()
            val isVertical = direction == CharcoalDirection.Vertical
            val start = if (isVertical) Offset(strokeWidth / 2, 0f) else Offset(0f, strokeWidth / 2)
            val targetEnd = if (isVertical) Offset(strokeWidth / 2, size.height) else Offset(size.width, strokeWidth / 2)
            drawLine(
                color = color.color,
                start = start,
                end = targetEnd,
                strokeWidth = strokeWidth
            )
        }
    )
}

fun Modifier.divider(
    length: CharcoalDp,
    thickness: CharcoalDp,
    direction: CharcoalDirection
): Modifier {
    // For a vertical divider the length becomes the height and the thickness the width, and a
    // horizontal one swaps them.
    return if (direction == CharcoalDirection.Vertical) {
        this.height(length).width(thickness)
    } else {
        this.height(thickness).width(length)
    }
}
