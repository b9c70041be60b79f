/*
 * Wraps a flow of item lists so that collecting it yields PagedSnapshotList values.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class PagedSnapshotMapFlow(
    private val upstream: Flow<List<LauncherGridCardItem>>,
    private val windowUpdates: MutableStateFlow<IPager.Window>
) : Flow<PagedSnapshotList<LauncherGridCardItem>> {

    override suspend fun collect(collector: FlowCollector<PagedSnapshotList<LauncherGridCardItem>>) {
        // Upstream is collected anew on every collection, wrapped around the caller's collector.
        upstream.collect(PagedSnapshotMapCollector(collector, windowUpdates))
    }
}
