/*
 * Draws a two-layer focus border: a solid outer border from Modifier.border, then a thinner
 * translucent rounded stroke painted over the content just inside that border. The inner ring's
 * inset and corner radius are both derived from the two thicknesses, which are converted to pixels
 * at draw time.
 */
package com.amazon.tv.launcher.common.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Border sizes of focused Burton grid items.
 */
object BurtonStyle {
    val OUTER_BORDER_STROKE_WIDTH = 3.dp
    val INNER_BORDER_STROKE_WIDTH = 2.dp
    /**
     * Starting corner radius of the inner stroke, before it is reduced by the inset.
     */
    val BORDER_CORNER_RADIUS = 3.dp
}

@Composable
fun Modifier.focusedBorder(
    outerBorderThickness: Dp = BurtonStyle.OUTER_BORDER_STROKE_WIDTH,
    innerBorderThickness: Dp = BurtonStyle.INNER_BORDER_STROKE_WIDTH,
    burtonBorderColor: Color = BurtonColors.GRAY_50,
    innerBorderColor: Color = BurtonColors.SUPER_DARK.copy(alpha = 0.3f),
    shape: RoundedCornerShape = BurtonShape.gridItemRoundedCornerShape,
): Modifier {
    val burtonModifier = this.border(
        width = outerBorderThickness,
        color = burtonBorderColor,
        shape = shape
    )

    // The draw lambda is remembered on the two thicknesses and the inner color, so it is rebuilt
    // only when one of them changes.
    return burtonModifier.drawWithCache(
        remember<CacheDrawScope.() -> DrawResult>(outerBorderThickness, innerBorderThickness, innerBorderColor) {
            {
                onDrawWithContent {
                    // Content is drawn first, so the inner stroke is painted on top of it.
                    drawContent()

                    val innerFocusedStrokeWidth = outerBorderThickness.toPx()
                    val halfInnerWhiteStroke = innerBorderThickness.toPx() / 2
                    // A stroke is centered on its path, so an inset of the outer width plus half
                    // the inner width puts the inner stroke right where the outer border ends; at
                    // density 1 with the defaults this is 3 + 1 = 4 px.
                    val widthIncrement = innerFocusedStrokeWidth + halfInnerWhiteStroke.toFloat()
                    // The corner radius shrinks by the same inset and is clamped at zero, so the
                    // default 3 - 4 px becomes 0 and the inner corners are square.
                    val borderRadiusDecrement = widthIncrement

                    // draw the inner border just inside the outer border
                    drawRoundRect(
                        color = innerBorderColor,
                        topLeft = Offset(
                            widthIncrement,
                            widthIncrement
                        ),
                        size = Size(
                            size.width - 2 * widthIncrement,
                            size.height - 2 * widthIncrement
                        ),
                        cornerRadius = CornerRadius(
                            (BurtonStyle.BORDER_CORNER_RADIUS.toPx() - borderRadiusDecrement).coerceAtLeast(
                                0f
                            )
                        ),
                        style = Stroke(width = innerBorderThickness.toPx()),
                    )
                }
            }
        }
    )
}
