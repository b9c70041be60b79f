/*
 * Handles a tile click in the grid view model. The tile's click action is always emitted as a view
 * command first. Then, if grid data has loaded, the click is reported to metrics with its row and
 * item positions.
 */
package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.util.getRowWithKey

internal suspend fun GridViewModel.processTileClick(viewInteraction: ViewInteraction.TileClicked) {
    when (val item = viewInteraction.tile) {
        is GridItem.Tile -> {
            // Emitted before any metrics check, so the action runs even without loaded data, a
            // parent key or a matching row.
            _viewCommand.emit(ViewCommand.HandleAction(item.clickAction))

            val gridData = _gridData.value
            if (gridData !is GridData.LoadSuccess) {
                return
            }

            val parentKey = item.parentKey ?: return

            // The pair holds the parent row and its position in the grid; a missing row or a
            // negative item index skips tracking.
            val pair = getRowWithKey(parentKey, gridData) ?: return
            val itemIndex = getItemIndexWithRow(pair.first, item.key)
            if (itemIndex > -1) {
                gridMetricalytics.trackItemClicked(
                    container = pair.first,
                    containerPosition = pair.second,
                    gridItem = item,
                    itemPosition = itemIndex
                )
            }
        }
        // Only tiles react to clicks.
        is GridItem.Billboard -> {}
        is GridItem.FilterPill -> {}
        is GridItem.SearchBar -> {}
    }
}
