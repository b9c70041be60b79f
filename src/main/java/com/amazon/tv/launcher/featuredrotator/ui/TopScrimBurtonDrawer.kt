/*
 * Paints a top scrim gradient across the draw area, in a dark color when isCraft is set and in the
 * short-screen scrim color otherwise. Both branches build the same stops and differ only in the
 * color.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.amazon.tv.launcher.common.ui.BurtonColors

/**
 * Draws the Burton top scrim: opaque at the top, fading out towards the bottom.
 */
class TopScrimBurtonDrawer(
    private val isCraft: Boolean
) : (DrawScope) -> Unit {

    override fun invoke(drawBehind: DrawScope) {
        val brush =
            when {
                isCraft -> {
                    val color = BurtonColors.SUPER_DARK
                    // The first stop keeps the color's own alpha while the 0.33 stop forces 1.0,
                    // so a translucent color ramps up to opaque over the top third. At half height
                    // the alpha is about 0.74, between 1.0 and 0.5.
                    Brush.verticalGradient(
                        0.00f to color,
                        0.33f to color.copy(alpha = 1.0f),
                        0.66f to color.copy(alpha = 0.5f),
                        1.00f to color.copy(alpha = 0.0f)
                    )
                }
                else -> {
                    val color = CarouselConstants.BURTON_SHORT_SCREEN_SCRIM_COLOR
                    Brush.verticalGradient(
                        0.00f to color,
                        0.33f to color.copy(alpha = 1.0f),
                        0.66f to color.copy(alpha = 0.5f),
                        1.00f to color.copy(alpha = 0.0f)
                    )
                }
            }

        drawBehind.drawRect(
            brush = brush
        )
    }
}
