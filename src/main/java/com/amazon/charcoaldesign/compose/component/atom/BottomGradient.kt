/*
 * Draws a full-width rectangle 56 dp tall, filled with a top-to-bottom gradient made from the
 * ContentTileScrim color stops.
 */
package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.style.CharcoalStyleGradient

@Composable
fun BottomGradient(
    modifier: Modifier = Modifier
) {
    // The stops and the brush are rebuilt on every draw, and the spread operator passes the stop
    // array to verticalGradient as varargs.
    Canvas(modifier = modifier
        .fillMaxWidth()
        .height(56.dp),
        onDraw = {
            val colorStops = CharcoalStyleGradient.ContentTileScrim.asColorStops()
            val brush = Brush.verticalGradient(
                colorStops = *colorStops
            )
            drawRect(brush)
        }
    )
}
