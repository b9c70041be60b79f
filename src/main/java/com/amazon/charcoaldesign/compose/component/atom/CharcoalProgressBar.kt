/*
 * Draws a horizontal progress bar: a full-width base track with a fill on top whose width is the
 * progress fraction of the track width. Both layers are painted in one Canvas inside a Box that
 * takes the caller's modifier, so that modifier sets the bar's size. Per-side flags decide whether
 * the track's ends are squared. The fill is always rounded and may be shifted right by a start
 * offset.
 */
package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.unit.Dp
import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.style.CharcoalShapeDp
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.ui.geometry.CharcoalCornerRadius
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

/**
 * The default modifier supplies the medium height, full width and progress semantics over 0 to 1.
 * Passing any other modifier replaces all three.
 */
@Composable
public fun CharcoalProgressBar(
    startSideRounded: Boolean = true,
    endSideRounded: Boolean = true,
    progress: Float,
    cornerRadius: CharcoalCornerRadius = CharcoalCornerRadius(CharcoalShapeDp.RoundedCornerDp),
    offsetProgressStart: Dp = Dp.Unspecified,
    baseColor: CharcoalColor = CharcoalStyleColor.Gray400,
    progressColor: CharcoalColor = CharcoalStyleColor.Red500,
    modifier: Modifier = Modifier
        .height(CharcoalProgressBarHeight.Medium)
        .fillMaxWidth()
        .semantics(mergeDescendants = false) {
            // steps = 0 marks the range as continuous.
            progressBarRangeInfo =
                ProgressBarRangeInfo(
                    current = progress,
                    range = 0f..1f,
                    steps = 0
                )
        }
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
        ) {
            val size = size
            // A 200px track at progress 0.5 gives 100px. Progress above 1 is capped to the track
            // width on the next line.
            val width = size.width * progress
            val clippedWidth = width.coerceAtMost(size.width)

            val drawHeight = size.height
            val drawWidth = size.width

            // base bar
            if (!startSideRounded && !endSideRounded) {
                drawRect(
                    color = baseColor.color,
                    size = Size(drawWidth, drawHeight),
                )
            } else {
                drawRoundRect(
                    color = baseColor.color,
                    size = Size(drawWidth, drawHeight),
                    cornerRadius = CornerRadius(
                        x = cornerRadius.x.dp.toPx(),
                        y = cornerRadius.y.dp.toPx(),
                    ),
                )

                // A height-by-height square painted over the start covers the rounding there,
                // which relies on the corner radius being no larger than the bar height.
                if (!startSideRounded) {
                    drawRect(
                        color = baseColor.color,
                        size = Size(drawHeight, drawHeight)
                    )
                }

                if (!endSideRounded) {
                    // The same square, placed drawHeight before the right edge, squares the end
                    // side.
                    drawRect(
                        color = baseColor.color,
                        topLeft = Offset(drawWidth - drawHeight, 0f),
                        size = Size(drawHeight, drawHeight)
                    )
                }
            }

            // progress bar
            if (progress > 0) {
                drawRoundRect(
                    color = progressColor.color,
                    // When not provided, will default to zero offset
                    topLeft = if (offsetProgressStart.value.isNaN()) {
                        Offset.Zero
                    } else {
                        Offset(offsetProgressStart.toPx(), 0f)
                    },
                    size = Size(
                        clippedWidth.coerceAtMost(
                            drawWidth - (if (offsetProgressStart.value.isNaN()) 0f else offsetProgressStart.toPx())
                        ),
                        drawHeight
                    ),
                    cornerRadius = CornerRadius(
                        x = cornerRadius.x.dp.toPx(),
                        y = cornerRadius.y.dp.toPx()
                    ),
                )
            }
        }
    }
}
