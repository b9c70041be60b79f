/*
 * Applies a state-backed alpha to the grid's graphics layer each time the layer block runs.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GridAlphaGraphicsLayer(private val gridAlpha: State<Float>) : (GraphicsLayerScope)->Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope): Unit = with(graphicsLayer) {
        // ModulateAlpha applies the alpha to each draw call rather than to an offscreen buffer.
        compositingStrategy = CompositingStrategy.ModulateAlpha
        // Reading the state inside the layer block lets alpha changes redraw the layer without
        // recomposition.
        alpha = gridAlpha.value
    }
}
