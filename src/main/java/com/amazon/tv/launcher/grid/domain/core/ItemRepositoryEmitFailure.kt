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
