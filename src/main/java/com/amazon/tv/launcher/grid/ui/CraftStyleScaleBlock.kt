/*
 * Sets both layer axes to the focus scale times the click scale, read on each layer update so the
 * two animations combine. For example, 1.1 × 0.9 gives 0.99.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Scales the layer by the focus scale multiplied by the click scale.
 */
class CraftStyleScaleBlock(
    private val scaleFromFocus: Animatable<Float, AnimationVector1D>,
    private val clickAnimator: Animatable<Float, AnimationVector1D>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val currentScale = scaleFromFocus.value * clickAnimator.value
        graphicsLayer.scaleY = currentScale
        graphicsLayer.scaleX = currentScale
    }
}
