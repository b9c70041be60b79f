/*
 * Adapts a CdaCardEvent flow into internal commands by wrapping each downstream collector in
 * CardEventCommandCollector at collect time.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.cardflow.repository.CdaCardEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardEventCommandFlow(private val flow: Flow<CdaCardEvent>) :
    Flow<CDAItemRepository.CDAItemCommandInternal> {
    override suspend fun collect(collector: FlowCollector<CDAItemRepository.CDAItemCommandInternal>) {
        flow.collect(CardEventCommandCollector(collector))
    }


}
