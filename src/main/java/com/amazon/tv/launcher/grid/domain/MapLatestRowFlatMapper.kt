/*
 * Turns row metadata into the stream of row results that the repository builds, passing the same
 * pager command and refresh lock flows to every build.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.domain.core.IPager
import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.Row

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll

internal class MapLatestRowFlatMapper(
    private val repository: RowRepository,
    private val pagerCommand:  MutableStateFlow<IPager.Command>,
    private val refreshLock: MutableStateFlow<Boolean>,
) {
    suspend operator fun invoke(
        collector: FlowCollector<DataResult<Row>>,
        value: Row.RowMetadata,
    ) {
        // emitAll suspends until the built flow completes and forwards each result in order;
        // cancelling the caller stops collection.
        collector.emitAll(
            repository.buildRow(
                value,
                pagerCommand,
                refreshLock
            )
        )
    }
}
