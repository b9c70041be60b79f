/*
 * Lazily adapts a row-result flow: nothing runs until collect, and each collection routes the
 * source through the collector that turns failures and empty rows into fresh Failures.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.Row

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every value emitted by the source through BuildRowMappedCollector
 */
@JvmInline
internal value class BuildRowMappedFlow(
    private val source: Flow<DataResult<Row>>
) : Flow<DataResult<Row>> {
    override suspend fun collect(collector: FlowCollector<DataResult<Row>>) {
        // Each collect call collects the source again; nothing is cached between collections.
        source.collect(BuildRowMappedCollector(collector))
    }
}
