/*
 * Paints a bottom scrim gradient across the draw area, in a dark color when isCraft is set and in
 * the short-screen scrim color otherwise.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.amazon.tv.launcher.common.ui.BurtonColors

class BottomScrimBurtonDrawer(private val isCraft: Boolean) : (DrawScope) -> Unit {
    override fun invoke(thisDrawScope: DrawScope) {
        val color = when {
            isCraft -> BurtonColors.SUPER_DARK
            else -> CarouselConstants.BURTON_SHORT_SCREEN_SCRIM_COLOR
        }
        // The scrim is transparent at the top and opaque from half height down; at 20% height the
        // alpha falls between 0.1 and 0.5, giving 0.3.
        val brush = Brush.verticalGradient(
            0.0f to color.copy(alpha = 0.0f),
            0.1f to color.copy(alpha = 0.1f),
            0.3f to color.copy(alpha = 0.5f),
            0.5f to color.copy(alpha = 1.0f),
            1.0f to color.copy(alpha = 1.0f)
        )
        thisDrawScope.drawRect(
            brush = brush
        )
    }
}
