/*
 * Renders one evergreen row entry in a lazy grid. Only tile items get a focus tracker, a click
 * handler and grid coordinates, and are drawn by BrowseItemTile. Any other item renders nothing.
 */
package com.amazon.tv.launcher.browseV2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

import com.amazon.tv.launcher.grid.model.GridItem

@Composable
fun LazyGridItemScope.EvergreenRowItemContent(
    items: List<@JvmSuppressWildcards Any>,
    index: Int,
    focusRequester: FocusRequester,
    viewInteractionHandler: (BrowseViewInteraction) -> Unit,
) {
    val item = items[index] as GridItem
    // Only tiles go on, which the casts in the tracker and click handler need.
    if (item is GridItem.Tile) {
        // The row is laid out five tiles wide
        val rowIndex = index / 5
        // For example, index 7 gives row 1 and column 2.
        val colIndex = index % 5
        val evergreenModifier = Modifier
            .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged(remember(viewInteractionHandler, item) {
                EvergreenRowFocusTracker(viewInteractionHandler, item)
            })

        // The same handler is kept across recompositions until the item or the handler changes.
        val itemOnClick = remember(item, viewInteractionHandler) {
            EvergreenRowClickHandler(viewInteractionHandler, item)
        }

        BrowseItemTile(
            modifier = evergreenModifier,
            browseItemTile = item,
            rowIndex = rowIndex,
            columnIndex = colIndex,
            onClick = itemOnClick
        )
    }
}
