/*
 * Emits a single Failure result, with default arguments, into the grid flow.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataResult<GridItem>>.emitFailure() {
    emit(DataResult.Failure())
}
