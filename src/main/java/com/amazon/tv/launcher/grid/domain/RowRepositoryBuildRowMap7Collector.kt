/*
 * Wraps each upstream list of grid items in a new PagedSnapshotList. It then emits a Success Row
 * holding the fixed metadata and a callback that increments refreshLock.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Collector for RowRepository.buildRow(): wraps item lists in a snapshot and always emits a success
class RowRepositoryBuildRowMap7Collector(
    private val collector: FlowCollector<DataResult<Row>>,
    private val metadata: Row.RowMetadata,
    private val refreshLock: MutableStateFlow<Int>
) : FlowCollector<List<GridItem>> {
    override suspend fun emit(cards: List<GridItem>) {
        // Empty lists are not filtered out, so downstream can receive a Success whose snapshot
        // holds no items.
        collector.emit(DataResult.Success(Row(metadata, PagedSnapshotList(0, 0, cards, { }), { refreshLock.value++ })))
    }
}
