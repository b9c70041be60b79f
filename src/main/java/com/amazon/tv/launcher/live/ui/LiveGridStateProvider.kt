package com.amazon.tv.launcher.live.ui

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.ui.GridStateContainer
import com.amazon.tv.launcher.grid.ui.GridViewContext

class LiveGridStateProvider (
    private val lazyColumnListState: LazyListState,
    private val gridData: State<GridData>,
    private val visibleGridPixelsOverrideState: State<Int?>,
    private val gridViewContext: GridViewContext,
) : () -> GridStateContainer {

    /**
     * Throws a ClassCastException unless the grid is LoadSuccess. Rows with no registered state
     * stay null. Row indices at or beyond the gridSource size are left over from earlier data and
     * skipped.
     */
    override fun invoke(): GridStateContainer {
        return GridStateContainer(
            lazyColumnListState = lazyColumnListState.layoutInfo,
            rowListStates = MutableList<LazyListLayoutInfo?>((gridData.value as GridData.LoadSuccess).gridMetaData.gridSource.size) { null }.also { rowListStates ->
                gridViewContext.rowStates.forEach { (index, rowState) ->
                    if (index.intValue < rowListStates.size) {
                        rowListStates[index.intValue] = rowState.value.layoutInfo
                    }
                }
            },
            visibleGridPixelsOverride = visibleGridPixelsOverrideState.value,
            gridTargetState = gridViewContext.gridTransition.targetState,
            gridData = gridData.value
        )
    }
}
