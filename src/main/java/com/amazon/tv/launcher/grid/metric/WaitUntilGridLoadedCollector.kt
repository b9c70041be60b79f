package com.amazon.tv.launcher.grid.metric

import com.amazon.tv.launcher.grid.viewmodel.ScreenMetadata
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemsSnapshot

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the visible items snapshot of each emitted screen metadata to the downstream collector.
 */
class WaitUntilGridLoadedCollector(private val collector: FlowCollector<VisibleItemsSnapshot>) :
    FlowCollector<ScreenMetadata> {
    override suspend fun emit(value: ScreenMetadata) {
        // Suspends until the downstream collector has handled the snapshot, so the upstream waits
        // for each one in turn.
        collector.emit(value.visibleItemsSnapshot)
    }
}
