package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Collector for RowRepository.buildRow(): wraps item lists in a snapshot with a card click handler, empty lists become a failure
class RowRepositoryBuildRowMap5Collector(
    private val collector: FlowCollector<DataResult<Row>>,
    private val metadata: Row.RowMetadata,
    private val refreshLock: MutableStateFlow<Int>
) : FlowCollector<List<Any>> {
    override suspend fun emit(itemList: List<Any>) {
        // This matches the plain list mapping, plus a card click lambda that ignores both
        // arguments and does nothing. Empty lists still produce Failure rather than an empty row.
        val result = if (itemList.isEmpty()) DataResult.Failure() else DataResult.Success(Row(metadata, PagedSnapshotList(0, 0, itemList, { }), { refreshLock.value++ }, { _, _ -> }))
        collector.emit(result)
    }
}
