package com.amazon.tv.launcher.grid.metric

import com.amazon.tv.launcher.grid.viewmodel.ScreenMetadata
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemsSnapshot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of screen metadata to a flow of their visible items snapshots.
 */
class WaitUntilGridLoadedFlow(private val upstream: Flow<ScreenMetadata>) :
    Flow<VisibleItemsSnapshot> {
    override suspend fun collect(collector: FlowCollector<VisibleItemsSnapshot>) {
        // The upstream is collected only when this flow is collected, and again for each separate
        // collector.
        upstream.collect(WaitUntilGridLoadedCollector(collector))
    }
}
