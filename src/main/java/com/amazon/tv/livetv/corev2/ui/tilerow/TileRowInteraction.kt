package com.amazon.tv.livetv.corev2.ui.tilerow

import android.content.Context
import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.tv.livetv.corev2.ui.tilerow.model.StationTileData

/**
 * Represents the interactions emitted by the tile row, such as tile clicks, menu button presses,
 * focus changes and egress from the row. The componentId identifies the component the
 * interaction came from.
 */
sealed class TileRowInteraction : ViewInteraction {

    /**
     * Equality and hashCode include the private context as well as the tile.
     */
    data class TileClicked(
        private val context: Context,
        val tile: StationTileData
    ) : TileRowInteraction()

    data class TileMenuButtonInteraction(private val tile: StationTileData) : TileRowInteraction()

    data class TileRowEgress(val direction: TileRowEgressDirection, val componentId: String) :
        TileRowInteraction()

    /**
     * Two focus changes are equal only if tile, focus flag and componentId all match.
     */
    data class TileFocusChanged(
        private val tile: StationTileData,
        val hasFocus: Boolean,
        val componentId: String
    ) : TileRowInteraction()
}
