/*
 * Converts each upstream list of grid items into one DataResult. An empty list yields a Failure.
 * Any other list goes into a new PagedSnapshotList with a no-op lambda, inside a Success Row built
 * with the fixed metadata.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Collector for RowRepository.buildRow(): wraps item lists in a snapshot, empty lists become a failure
class RowRepositoryBuildRowMap4Collector(
    private val collector: FlowCollector<DataResult<Row>>,
    private val metadata: Row.RowMetadata,
    private val refreshLock: MutableStateFlow<Int>
) : FlowCollector<List<GridItem>> {
    override suspend fun emit(itemList: List<GridItem>) {
        // The Row's lambda increments the shared refreshLock value each time it is invoked.
        val result = if (itemList.isEmpty()) DataResult.Failure() else DataResult.Success(Row(metadata, PagedSnapshotList(0, 0, itemList, { }), { refreshLock.value++ }))
        collector.emit(result)
    }
}
