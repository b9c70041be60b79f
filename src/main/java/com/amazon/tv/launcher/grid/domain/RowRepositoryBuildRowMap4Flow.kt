/*
 * A cold Flow adapter: each collect call collects the upstream item-list flow once. Every list
 * passes through a fresh RowRepositoryBuildRowMap4Collector into the caller's collector.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Flow for RowRepository.buildRow(): maps item lists to row results
class RowRepositoryBuildRowMap4Flow(
    private val upstream: Flow<List<GridItem>>,
    private val metadata: Row.RowMetadata,
    private val refreshLock: MutableStateFlow<Int>
) : Flow<DataResult<Row>> {
    override suspend fun collect(collector: FlowCollector<DataResult<Row>>) {
        // Suspends until the upstream completes, and each emit waits for the downstream before the
        // next list is taken.
        upstream.collect(RowRepositoryBuildRowMap4Collector(collector, metadata, refreshLock))
    }
}
