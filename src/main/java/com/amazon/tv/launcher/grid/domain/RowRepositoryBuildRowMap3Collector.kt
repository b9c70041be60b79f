/*
 * Maps each paged snapshot from upstream to one DataResult, in arrival order. An empty snapshot
 * becomes a Failure. Any other snapshot becomes a Success wrapping a Row built from the fixed
 * metadata and that snapshot.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Collector for RowRepository.buildRow(): maps paged snapshots to row results, empty snapshots to a failure
class RowRepositoryBuildRowMap3Collector(
    private val collector: FlowCollector<DataResult<Row>>,
    private val metadata: Row.RowMetadata,
    private val refreshLock: MutableStateFlow<Int>
) : FlowCollector<PagedSnapshotList<Any>> {
    override suspend fun emit(pagedSnapshot: PagedSnapshotList<Any>) {
        // The lambda increments refreshLock when it is invoked, and every Row emitted here shares
        // that one counter.
        val result = if (pagedSnapshot.isEmpty()) DataResult.Failure() else DataResult.Success(Row(metadata, pagedSnapshot, { refreshLock.value++ }))
        collector.emit(result)
    }
}
