package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.common.TimeWindowState
import com.amazon.tv.launcher.common.getState
import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.mediabrowse.model.Tile

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ItemRepository.collectTileFlow(
    collector: FlowCollector<DataResult<GridItem>>,
    item: Tile,
    rowConstructionContext: Row.RowConstructionContext?,
    contextMenuMetadata: Row.ContextMenuMetadata?,
) {
    // A row-level override wins. Otherwise the common type follows the craft-experience flag, read
    // once per call.
    val tileType = rowConstructionContext?.tileTypeOverride ?: TileType.Common(isCraftExperienceEnabled.value)

    val itemTile = item

    // Null means always visible: the tile is emitted once and the method returns.
    val itemTimeWindow = item.visibilityWindow

    // Actually emit the mediaItem
    if (itemTimeWindow == null) {
        // No time window, so just forward the Data Result
        emitItemTile(
            itemTile,
            collector,
            item,
            contextMenuMetadata,
            rowConstructionContext,
            tileTypeOverride = tileType
        )
    } else {
        // Stop flow with a failure if we go past the window end,
        // Emit a placeholder while we are before the window start

        while (true) {
            // The state is re-read on each pass, so one tile may emit a placeholder, then the
            // tile, then a failure as time passes.
            val currentState = getState(itemTimeWindow)
            when (currentState) {
                is TimeWindowState.Before -> {
                    emitPlaceholder(collector)
                    // Sleeps until the window opens, then loops to emit the real tile.
                    delay(currentState.durationUntilTransition)
                }

                is TimeWindowState.DuringDefinite -> {
                    emitItemTile(
                        itemTile,
                        collector,
                        item,
                        contextMenuMetadata,
                        rowConstructionContext,
                        tileTypeOverride = tileType
                    )
                    // Wakes at the window end. The next pass re-checks and, once past the end,
                    // emits a failure.
                    delay(currentState.durationUntilTransition)
                }

                is TimeWindowState.DuringIndefinite -> {
                    emitItemTile(
                        itemTile,
                        collector,
                        item,
                        contextMenuMetadata,
                        rowConstructionContext,
                        tileTypeOverride = tileType
                    )
                    //Do NOT loop - now we are in an indefinite state, so we cannot then transition to before
                    //Emit the mediaItem, then exit this method, closing the underlying Flow
                    return
                }

                is TimeWindowState.After -> {
                    // Past the end the tile is replaced by a failure and the flow completes.
                    emitFailure(collector)
                    return
                }
            }
        }
    }
}
