/*
 * Sets a graphics layer's alpha to the grid context's current header bloom alpha each time it
 * runs.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

class BloomingHeaderMeasureAlphaLambda(
    private val gridViewContext: GridViewContext,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = gridViewContext.headerBloomAlpha
    }

}
