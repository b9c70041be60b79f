package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a bare failure; the time-window loop returns right after it.
 */
internal suspend fun emitFailure(collector: FlowCollector<DataResult<GridItem>>) {
    collector.emit(DataResult.Failure())
}

/**
 * Holds the slot of a tile whose time window has not opened yet: nothing is shown in it until the
 * tile itself is emitted.
 */
internal suspend fun emitPlaceholder(collector: FlowCollector<DataResult<GridItem>>) {
    collector.emit(DataResult.Failure())
}
