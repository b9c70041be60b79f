package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.Row
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Flow for RowRepository.buildRow(): maps item lists to row results with a card click handler
class RowRepositoryBuildRowMap5Flow(
    private val upstream: Flow<List<Any>>,
    private val metadata: Row.RowMetadata,
    private val refreshLock: MutableStateFlow<Int>
) : Flow<DataResult<Row>> {
    /**
     * One result is emitted per upstream list. Each collect starts upstream afresh with a new
     * collector sharing the same refreshLock.
     */
    override suspend fun collect(collector: FlowCollector<DataResult<Row>>) {
        upstream.collect(RowRepositoryBuildRowMap5Collector(collector, metadata, refreshLock))
    }
}
