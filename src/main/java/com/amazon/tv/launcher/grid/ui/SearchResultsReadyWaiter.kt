package com.amazon.tv.launcher.grid.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Waits until the search results grid has been fully drawn.
 */
internal class SearchResultsReadyWaiter(
    private val fragment: SearchResultsFragment
) {

    /**
     * Suspends until the grid is marked as fully drawn.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // If either view model is null this returns at once without waiting.
        fragment.pageViewModel?.gridViewModel?.waitUntilFullyDrawn()
    }
}
