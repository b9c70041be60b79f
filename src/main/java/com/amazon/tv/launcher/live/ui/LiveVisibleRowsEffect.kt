/*
 * Turns a grid state snapshot into a visible-rows report for the view model, with the work done
 * off the main thread.
 */
package com.amazon.tv.launcher.live.ui

import com.amazon.tv.launcher.grid.ui.GridStateContainer
import com.amazon.tv.launcher.grid.viewmodel.IGridViewModel
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveVisibleRowsEffect(
    private val viewModel: IGridViewModel,
) : suspend (GridStateContainer) -> Unit {

    override suspend fun invoke(container: GridStateContainer) {
        // Both the snapshot and the view model call run on the Default dispatcher. The caller
        // resumes on its own context only after both finish.
        withContext(Dispatchers.Default) {
            val snapshot = computeVisibleItemsSnapshot(
                container.lazyColumnListState,
                container.rowListStates,
                container.visibleGridPixelsOverride,
                container.gridTargetState,
                container.gridData,
            )
            viewModel.onViewInteraction(
                ViewInteraction.OnVisibleRowsChange(snapshot)
            )
        }
    }
}
