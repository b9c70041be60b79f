/*
 * Turns a cold flow of parsed rows into row metadata; each collection wraps the downstream
 * collector so every row is converted with the shared refresh lock and the repository's current
 * craft-experience flag.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.Row
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class RowRepositoryMapLatestRowFlow(
    private val upstream: Flow<ParsedRow>,
    private val refreshLock: MutableStateFlow<Any>,
    private val repository: RowRepository
) : Flow<Row.RowMetadata> {

    override suspend fun collect(collector: FlowCollector<Row.RowMetadata>) {
        // The flag is read again for each emitted row, so a change during collection affects only
        // later rows.
        upstream.collect(
            RowRepositoryMapLatestRowCollector(
                collector = collector,
                refreshLock = refreshLock,
                repository = repository
            )
        )
    }
}
