package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.util.getRowWithKey

/**
 * Reports a focused tile or billboard with its parent row and index; a grid not in LoadSuccess
 * reports nothing.
 */
fun GridViewModel.trackGridItemFocus(gridItem: GridItem, gridSnapshot: GridData) {
    // Only tiles and billboards belong to a parent row
    val parentKey = when (gridItem) {
        is GridItem.Tile -> gridItem.parentKey
        is GridItem.Billboard -> gridItem.parentKey
        else -> return // Ignore other item types
    }

    // Look up the parent row and its index by the row key
    val gridLoadSuccess = gridSnapshot as? GridData.LoadSuccess ?: return
    // A null parent key and a row key that finds no row both end here without tracking.
    val rowWithKey = parentKey?.let { key ->
        getRowWithKey(key, gridLoadSuccess)
    } ?: return

    getItemIndexWithRow(rowWithKey.first, gridItem.key).takeIf { it > -1 }
        ?.let { itemIndex ->
            // Report the selection only when the item is found in its row
            gridMetricalytics.trackItemSelection(
                rowWithKey.first,
                rowWithKey.second,
                gridItem,
                itemIndex
            )
        }
}
