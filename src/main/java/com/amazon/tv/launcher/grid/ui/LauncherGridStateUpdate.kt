/*
 * Runs the visible-items computation for a grid state snapshot off the main thread, suspending the
 * caller until the view model has been notified.
 */
package com.amazon.tv.launcher.grid.ui

import com.amazon.tv.launcher.grid.viewmodel.IGridViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LauncherGridStateUpdate(
    private val viewModel: IGridViewModel,
) {
    // Computes the visible items snapshot on the default dispatcher.
    suspend operator fun invoke(container: GridStateContainer) {
        withContext(Dispatchers.Default) {
            LauncherVisibleItemsUpdate(container, viewModel).update()
        }
    }
}
