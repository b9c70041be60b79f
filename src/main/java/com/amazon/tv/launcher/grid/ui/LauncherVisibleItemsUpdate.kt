/*
 * Turns one captured grid state into a visible-items snapshot and reports it to the view model as
 * an OnVisibleRowsChange interaction.
 */
package com.amazon.tv.launcher.grid.ui

import com.amazon.tv.launcher.grid.viewmodel.IGridViewModel
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction

internal class LauncherVisibleItemsUpdate(
    private val container: GridStateContainer,
    private val viewModel: IGridViewModel,
) {
    fun update() {
        // Runs on the calling thread; LauncherGridStateUpdate calls this on Dispatchers.Default.
        viewModel.onViewInteraction(
            ViewInteraction.OnVisibleRowsChange(
                computeVisibleItemsSnapshot(
                    container.lazyColumnListState,
                    container.rowListStates,
                    container.visibleGridPixelsOverride,
                    container.gridTargetState,
                    container.gridData,
                ),
            ),
        )
    }
}
