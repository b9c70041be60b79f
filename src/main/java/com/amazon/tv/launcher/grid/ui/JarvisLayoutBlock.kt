/*
 * Places the measured child centred within scaledWidth, shifted right by half the border size and
 * down by the top padding, in a layer scaled by scale.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.layout.Placeable

internal class JarvisLayoutBlock(
    private val scaledWidth: Int,
    private val placeable: Placeable,
    private val borderSize: Int,
    private val paddingTopPx: Int,
    private val scale: Float,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(layout: Placeable.PlacementScope) {
        with(layout) {
            // For example, scaledWidth 220, child width 200 and border 10 give baseX 10 and x 15.
            val baseX = (scaledWidth - placeable.width) / 2
            placeable.placeRelativeWithLayer(
                x = baseX + borderSize / 2,
                y = paddingTopPx,
                zIndex = 0f,
                layerBlock = JarvisScaleBlock(scale),
            )
        }
    }
}
