package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.model.GridData

/**
 * Captures the column and per-row layout info, so visible items can later be computed from a fixed
 * copy.
 */
internal class LauncherGridStateProvider(
    private val lazyColumnListState: LazyListState,
    private val gridData: State<GridData>,
    private val visibleGridPixelsOverrideState: State<Int?>,
    private val gridViewContext: GridViewContext,
) : () -> GridStateContainer {
    // Snapshots the layout info of every composed row into a list indexed by row position.
    override fun invoke(): GridStateContainer {
        val lazyColumnListStateLayoutInfo = lazyColumnListState.layoutInfo
        // Has one slot per grid source entry, and rows that are not composed stay null. Only valid
        // while gridData is LoadSuccess; another state makes the cast throw.
        val rowListLayoutInfoList = MutableList<LazyListLayoutInfo?>(
            (gridData.value as GridData.LoadSuccess).gridMetaData.gridSource.size,
        ) { null }
        for ((index, listState) in gridViewContext.rowStates) {
            // Row indices at or beyond the grid source size are left over from earlier data and skipped.
            if (index.intValue < rowListLayoutInfoList.size) {
                rowListLayoutInfoList[index.intValue] = listState.value.layoutInfo
            }
        }
        return GridStateContainer(
            lazyColumnListStateLayoutInfo,
            rowListLayoutInfoList,
            visibleGridPixelsOverrideState.value,
            gridViewContext.gridTransition.targetState,
            gridData.value,
        )
    }
}
