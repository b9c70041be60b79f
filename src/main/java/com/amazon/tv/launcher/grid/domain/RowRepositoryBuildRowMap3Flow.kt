/*
 * A cold Flow: each collect call collects the upstream snapshot flow once through a new
 * RowRepositoryBuildRowMap3Collector. The caller gets one result per snapshot, in upstream order.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Flow for RowRepository.buildRow(): maps paged snapshots to row results
class RowRepositoryBuildRowMap3Flow(
    private val upstream: Flow<PagedSnapshotList<Any>>,
    private val metadata: Row.RowMetadata,
    private val refreshLock: MutableStateFlow<Int>
) : Flow<DataResult<Row>> {
    override suspend fun collect(collector: FlowCollector<DataResult<Row>>) {
        // Upstream completion, exceptions and cancellation pass out of this call unchanged,
        // because nothing here catches them.
        upstream.collect(RowRepositoryBuildRowMap3Collector(collector, metadata, refreshLock))
    }
}
