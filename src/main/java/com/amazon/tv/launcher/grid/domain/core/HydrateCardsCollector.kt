package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each requested pager window into a hydrate command for the downstream collector.
 */
class HydrateCardsCollector(
    private val collector: FlowCollector<CDAItemRepository.CDAItemCommandInternal>,
) : FlowCollector<IPager.Window> {
    /**
     * Each window becomes one HydrateCards command; emit suspends until the downstream collector
     * has handled it.
     */
    override suspend fun emit(value: IPager.Window) {
        return collector.emit(
            CDAItemRepository.CDAItemCommandInternal.HydrateCards(
                value
            )
        )
    }

}
