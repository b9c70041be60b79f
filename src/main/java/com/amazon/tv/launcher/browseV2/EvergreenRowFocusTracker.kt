/*
 * A focus-change callback for one evergreen row item that reports each change with the tile and
 * whether it or a child has focus.
 */
package com.amazon.tv.launcher.browseV2

import androidx.compose.ui.focus.FocusState

import com.amazon.tv.launcher.grid.model.GridItem

internal class EvergreenRowFocusTracker(
    private val viewInteractionHandler: (BrowseViewInteraction) -> Unit,
    private val item: GridItem
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        viewInteractionHandler(BrowseViewInteraction.FocusTile(item as GridItem.Tile, focusState.hasFocus))
    }
}
