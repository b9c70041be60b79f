/*
 * A cold Flow that collects the upstream snapshot flow once per collect call, through a new
 * RowRepositoryBuildRowMap6Collector. The caller gets exactly one Success per upstream snapshot,
 * in order.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Flow for RowRepository.buildRow(): maps paged snapshots to successful row results
class RowRepositoryBuildRowMap6Flow(
    private val upstream: Flow<PagedSnapshotList<Any>>,
    private val metadata: Row.RowMetadata,
    private val refreshLock: MutableStateFlow<Int>
) : Flow<DataResult<Row>> {
    override suspend fun collect(collector: FlowCollector<DataResult<Row>>) {
        // Completion, exceptions and cancellation of the upstream pass straight through to the
        // caller.
        upstream.collect(RowRepositoryBuildRowMap6Collector(collector, metadata, refreshLock))
    }
}
