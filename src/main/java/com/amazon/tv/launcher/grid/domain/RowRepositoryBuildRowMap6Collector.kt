/*
 * Wraps each upstream paged snapshot as the items of a new PagedSnapshotList. It then emits a
 * Success Row holding the fixed metadata and a callback that increments refreshLock.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Collector for RowRepository.buildRow(): rewraps paged snapshots and always emits a success
class RowRepositoryBuildRowMap6Collector(
    private val collector: FlowCollector<DataResult<Row>>,
    private val metadata: Row.RowMetadata,
    private val refreshLock: MutableStateFlow<Int>
) : FlowCollector<PagedSnapshotList<Any>> {
    override suspend fun emit(pagedSnapshot: PagedSnapshotList<Any>) {
        // There is no emptiness check here, so unlike the Map3 collector, an empty snapshot still
        // produces a Success.
        collector.emit(DataResult.Success(Row(metadata, PagedSnapshotList(0, 0, pagedSnapshot, { }), { refreshLock.value++ })))
    }
}
