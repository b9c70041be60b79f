/*
 * Exposes pager windows as internal commands, wrapping each collector in HydrateCardsCollector so
 * every window becomes a HydrateCards command.
 */
package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HydrateCardsFlow(private val flow: Flow<IPager.Window>) : Flow<CDAItemRepository.CDAItemCommandInternal> {
    override suspend fun collect(collector: FlowCollector<CDAItemRepository.CDAItemCommandInternal>) {
        flow.collect(HydrateCardsCollector(collector))
    }

}
