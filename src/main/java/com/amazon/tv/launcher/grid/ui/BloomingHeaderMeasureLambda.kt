/*
 * Places a blooming header and its content in one layout pass. The header goes at the header
 * offset in its own graphics layer, with its alpha taken from the grid context. The content goes
 * at the bloom offset.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.layout.Placeable

class BloomingHeaderMeasureLambda(
    private val headerPlaceable: Placeable,
    private val headerOffset: Int,
    private val contentPlaceable: Placeable,
    private val bloomOffset: Int,
    private val gridViewContext: GridViewContext,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            // A zIndex of -1 draws the header beneath the content, whatever the placement order.
            headerPlaceable.placeRelativeWithLayer(
                0,
                headerOffset,
                zIndex = -1f,
                layerBlock = BloomingHeaderMeasureAlphaLambda(gridViewContext)
            )
            contentPlaceable.placeRelative(0, bloomOffset)
        }
    }
}
