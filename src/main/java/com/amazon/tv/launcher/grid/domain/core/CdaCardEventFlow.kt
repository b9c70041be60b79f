/*
 * Exposes a flow of card events as a flow of internal item commands by wrapping each downstream
 * collector in a CdaCardEventCollector.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.cardflow.repository.CdaCardEvent
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CdaCardEventFlow(
    private val source: Flow<CdaCardEvent>
) : Flow<CDAItemCommandInternal> {
    override suspend fun collect(collector: FlowCollector<CDAItemCommandInternal>) {
        // Each collect call collects the source again with a new wrapper.
        source.collect(CdaCardEventCollector(collector))
    }
}
