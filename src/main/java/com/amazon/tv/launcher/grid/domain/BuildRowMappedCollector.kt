package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.Row

import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces failures and successful rows without items with a new Failure.
 * Every other result is passed through unchanged.
 */
@JvmInline
internal value class BuildRowMappedCollector(
    private val downstream: FlowCollector<DataResult<Row>>
) : FlowCollector<DataResult<Row>> {
    override suspend fun emit(value: DataResult<Row>) {
        val mappedValue = when (value) {
            // A failure and a successfully loaded but empty row both become a fresh Failure.
            is DataResult.Failure -> DataResult.Failure()
            is DataResult.Success -> {
                // An empty item list counts as a failed build, so downstream never receives a
                // Success whose row has no items.
                if (value.obj.items.isEmpty()) {
                    DataResult.Failure()
                } else {
                    value
                }
            }
            else -> value
        }
        downstream.emit(mappedValue)
    }
}
