/*
 * Scales a row header uniformly by the current value of the animatable.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class GridRowHeaderGraphicsLayer(
    private val rowHeaderScale: Animatable<Float, *>
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Origin (0, 1) is the bottom-left corner, so scaling keeps that corner fixed and the
        // header grows up and to the right.
        graphicsLayer.transformOrigin = TransformOrigin(0f, 1f)
        graphicsLayer.scaleX = rowHeaderScale.value
        graphicsLayer.scaleY = rowHeaderScale.value
    }
}
