/*
 * Draws the offline On Now row by delegating to GridRow with edge-tile fading off and isBurton
 * set. It passes the list state and craft flag through unchanged and converts GridRow's
 * ViewInteraction events into OfflineModeViewInteraction values for viewModel.onViewInteraction.
 */
package com.amazon.tv.launcher.usermode.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.GridRow
import com.amazon.tv.launcher.grid.ui.GridViewContext
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.usermode.viewmodel.OfflineModeViewModel
import com.amazon.tv.launcher.usermode.viewmodel.OfflineModeViewModel.OfflineModeViewInteraction

/**
 * The On Now row of the offline screen: a grid row whose tile clicks, tile and row focus and
 * context menus go to the offline view model; other grid interactions are not used offline.
 */
@Composable
internal fun LazyItemScope.OfflineOnNowRowItem(
    viewModel: OfflineModeViewModel,
    row: Row,
    gridViewContext: GridViewContext,
    listState: LazyListState,
    isCraft: Boolean,
) {
    // Tile focus changes carry the focus flag, the item's miniDetails reference and its grid
    // coordinate, while row focus and context-menu events pass only their single field. Any other
    // interaction type reaches the empty else branch and is dropped.
    GridRow(
        row = row,
        shouldFadeEdgeTiles = false,
        onViewInteraction = { interaction ->
            when (interaction) {
                is ViewInteraction.TileClicked -> (interaction.tile as? GridItem.Tile)?.let {
                    // The safe cast drops clicks on items that are not GridItem.Tile, so those
                    // clicks send nothing to the view model.
                    viewModel.onViewInteraction(OfflineModeViewInteraction.TileClick(it))
                }
                is ViewInteraction.TileFocusChanged -> viewModel.onViewInteraction(
                    OfflineModeViewInteraction.TileFocusChange(
                        isFocused = interaction.isFocused,
                        miniDetailsRef = interaction.item.miniDetails,
                        gridCoordinate = interaction.gridCoordinate,
                    )
                )
                is ViewInteraction.RowFocusChanged -> viewModel.onViewInteraction(
                    OfflineModeViewInteraction.RowFocusChange(interaction.isFocused)
                )
                is ViewInteraction.ShowContextMenu -> viewModel.onViewInteraction(
                    OfflineModeViewInteraction.ShowContextMenu(interaction.contextMenuReference)
                )
                else -> {}
            }
        },
        gridViewContext = gridViewContext,
        rowListState = listState,
        isCraft = isCraft,
        isBurton = true,
    )
}
