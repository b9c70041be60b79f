/*
 * Suspends the caller until the grid appears fully loaded on screen. waitUntilGridLoaded pairs the
 * latest set of loaded image URLs with the latest visible-items snapshot. It keeps waiting while
 * the grid is loading or while the image URL of any sufficiently visible item is missing from the
 * set. It stops at once on a failed or empty grid, then waits for one more drawn frame.
 */
package com.amazon.tv.launcher.grid.load

import android.view.Choreographer
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemsSnapshot
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile

class GridLoadTracker @Inject constructor(
    private val choreographer: Choreographer
) {

    companion object

    private suspend fun listenToChoreographer() = suspendCoroutine<Unit> { cont ->
        choreographer.postFrameCallback {
            choreographer.postFrameCallback { // resume only after one more frame has been drawn
                cont.resume(Unit)
            }
        }
    }

    private fun visibleGridItems(snapshot: VisibleItemsSnapshot, gridLoadSuccess: GridData.LoadSuccess) =
        snapshot.visibleRows.mapNotNull {
            // Rows and items with less than 10% visibility are ignored.
            if (it.visibility < 0.1f) null else it.rowIndex
        }.flatMap { rowIndex ->
            val visibleRow = gridLoadSuccess.rows[rowIndex]?.items ?: return@flatMap listOf(null)
            val visibleItems = snapshot.visibleItems[rowIndex] ?: return@flatMap listOf(null)
            visibleItems.mapNotNull {
                if (it.visibility < 0.1f) null else it.itemIndex
            }.map {
                visibleRow[it]
            }
        }

    suspend fun waitUntilGridLoaded(
        loadedUrls: Flow<Set<String>>,
        gridData: Flow<VisibleItemsSnapshot>
    ) {
        // takeWhile ends collection at the first true value, so this returns once the grid is
        // ready, or earlier if the combined flow completes.
        FlowExtensions.combineLatest(loadedUrls, gridData) { urls, snapshot ->
            when (val loadSuccess = snapshot.gridData) {
                is GridData.Loading -> false
                is GridData.LoadFailure, is GridData.LoadSuccessWithEmptyGrid -> true
                is GridData.LoadSuccess ->
                    visibleGridItems(snapshot, loadSuccess).all {
                        it != null && it.imageUrl in urls
                    }
            }
        }.takeWhile { !it }.collect()
        listenToChoreographer()
    }
}
