/*
 * Adapts each list of grid items into a PagedSnapshotList with no placeholders and forwards it to
 * the wrapped collector.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class PagedSnapshotMapCollector(
    private val collector: FlowCollector<PagedSnapshotList<LauncherGridCardItem>>,
    private val windowUpdates: MutableStateFlow<IPager.Window>
) : FlowCollector<List<LauncherGridCardItem>> {

    override suspend fun emit(value: List<LauncherGridCardItem>) {
        // Each snapshot gets a new listener over the same windowUpdates, so any snapshot's bound
        // window lands in that shared flow.
        collector.emit(
            PagedSnapshotList(
                placeholdersBefore = 0,
                placeholdersAfter = 0,
                items = value,
                bindWindow = PagedSnapshotWindowListener(windowUpdates)
            )
        )
    }
}
