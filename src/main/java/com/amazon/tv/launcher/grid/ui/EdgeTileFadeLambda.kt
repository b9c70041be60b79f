/*
 * Sets one tile's layer alpha from whether its index is among the fully visible indices.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

import com.amazon.tv.launcher.navbar.ui.common.LauncherList

internal class EdgeTileFadeLambda(
    private val itemIndex: Int,
    private val shouldFadeEdgeTiles: Boolean,
    private val fullyVisibleIndices: State<LauncherList<Int>?>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val fullyVisible = fullyVisibleIndices.value
        // The tile stays opaque when the list is still null, when its index is listed, or when
        // fading is off. Otherwise its alpha is 0.
        graphicsLayer.alpha = if (fullyVisible == null || itemIndex in fullyVisible || !shouldFadeEdgeTiles) {
            1f
        } else {
            0f
        }
    }
}
