package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Applies [scale] to both axes of the placed layer.
 */
internal class JarvisScaleBlock(
    private val scale: Float,
) : (GraphicsLayerScope) -> Unit {
    /**
     * Scaling uses the layer's default transform origin, its center, so the layer grows evenly
     * around its placed position.
     */
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = scale
        graphicsLayer.scaleY = scale
    }
}
