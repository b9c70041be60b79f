package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.model.DataResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataResult>.emitFailure() {
    emit(DataResult.Failure())
}
