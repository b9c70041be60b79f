/*
 * A cold Flow that, each time it is collected, collects the upstream grid-item list flow once
 * through a new RowRepositoryBuildRowMap7Collector. It emits one Success per list, in upstream
 * order.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Flow for RowRepository.buildRow(): maps item lists to successful row results
class RowRepositoryBuildRowMap7Flow(
    private val upstream: Flow<List<GridItem>>,
    private val metadata: Row.RowMetadata,
    private val refreshLock: MutableStateFlow<Int>
) : Flow<DataResult<Row>> {
    override suspend fun collect(collector: FlowCollector<DataResult<Row>>) {
        // Returns only when the upstream completes, throws or is cancelled.
        upstream.collect(RowRepositoryBuildRowMap7Collector(collector, metadata, refreshLock))
    }
}
