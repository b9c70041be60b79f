/*
 * Draws a full-screen scrim that fades in over the top 18% of the area and stays opaque below it.
 * The whole scrim is scaled by the alpha held in scrimAlpha, and it is hidden whenever
 * isVideoStreaming reports true for the transition.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

class FullScreenScrimDrawer(
    private val videoPlayStateTransition: Transition<*>,
    private val scrimAlpha: State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        @Suppress("MagicNumber")
        val scrimAlpha = when  {
            videoPlayStateTransition.isVideoStreaming() -> 0f
            else -> scrimAlpha.value
        }

        @Suppress("MagicNumber")
        val brush = Brush.verticalGradient(
            0.0f to FRComponentConstants.BACKGROUND_COLOR.copy(alpha = 0.0f),
            0.07f to FRComponentConstants.BACKGROUND_COLOR.copy(alpha = 0.2f),
            0.11f to FRComponentConstants.BACKGROUND_COLOR.copy(alpha = 0.4f),
            0.15f to FRComponentConstants.BACKGROUND_COLOR.copy(alpha = 0.8f),
            0.18f to FRComponentConstants.BACKGROUND_COLOR.copy(alpha = 1.0f),
            1.0f to FRComponentConstants.BACKGROUND_COLOR.copy(alpha = 1.0f)
        )
        drawBehind.drawRect(
            brush = brush,
            alpha = scrimAlpha
        )
    }
}
