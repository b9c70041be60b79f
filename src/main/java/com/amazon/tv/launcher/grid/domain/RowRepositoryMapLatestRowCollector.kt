package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.Row
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class RowRepositoryMapLatestRowCollector(
    private val collector: FlowCollector<Row.RowMetadata>,
    private val refreshLock: MutableStateFlow<Any>,
    private val repository: RowRepository
) : FlowCollector<ParsedRow> {

    // Maps each upstream row to its metadata using the refresh lock and the current craft-experience flag.
    override suspend fun emit(value: ParsedRow) {
        // The flag is read as each row arrives, so rows already emitted keep the value they were
        // mapped with when it changes.
        collector.emit(
            value.toRowMetadata(
                refreshLock,
                repository.isCraftExperienceEnabled.value,
            )
        )
    }
}
