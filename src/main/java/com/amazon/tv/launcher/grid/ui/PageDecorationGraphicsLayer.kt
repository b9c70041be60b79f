/*
 * Copies an Animatable's current alpha into a graphics layer, so the page decoration follows that
 * value as it animates.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class PageDecorationGraphicsLayer(private val animatedAlpha: Animatable<Float, AnimationVector1D>) : (GraphicsLayerScope)->Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        with(graphicsLayer) {
            compositingStrategy = CompositingStrategy.ModulateAlpha
            // Reading animatedAlpha.value inside the layer block means each animation frame only
            // updates the layer's drawing.
            this.alpha = animatedAlpha.value
        }
    }
}
