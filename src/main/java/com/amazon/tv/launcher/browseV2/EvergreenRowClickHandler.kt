/*
 * A click callback for one evergreen row item that logs the item when debug logging is on, then
 * reports a click on it.
 */
package com.amazon.tv.launcher.browseV2

import android.util.Log

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.grid.model.GridItem

internal class EvergreenRowClickHandler(
    private val viewInteractionHandler: (BrowseViewInteraction) -> Unit,
    private val item: GridItem
) : () -> Unit {
    override fun invoke() {
        if (Logger.isLogEnabled(BrowseComponent.TAG, Log.DEBUG)) {
            Log.d(BrowseComponent.TAG, "onClick: $item")
        }
        // The item must be a GridItem.Tile, or this cast fails.
        viewInteractionHandler(BrowseViewInteraction.Click(item as GridItem.Tile))
    }
}
