package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.model.DataResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a bare failure; the time-window loop returns right after it.
 */
internal suspend fun emitFailure(collector: FlowCollector<DataResult>) {
    collector.emit(DataResult.Failure())
}
