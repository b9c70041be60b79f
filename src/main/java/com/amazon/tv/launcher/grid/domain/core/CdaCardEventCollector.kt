/*
 * Turns each card event into one internal item command and forwards it to the wrapped collector.
 * Initialized and added events both become AddCards with their card lists, and deleted events
 * become DeleteCards.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.cardflow.repository.CdaCardEvent
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal.AddCards
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal.DeleteCards
import kotlinx.coroutines.flow.FlowCollector

// Maps card events to internal item commands.
class CdaCardEventCollector(
    private val collector: FlowCollector<CDAItemCommandInternal>
) : FlowCollector<CdaCardEvent> {
    override suspend fun emit(value: CdaCardEvent) {
        // The command is built and forwarded in the same call, so this emit suspends until the
        // downstream collector finishes handling it, one event at a time.
        collector.emit(
            when(value) {
                is CdaCardEvent.OnCardsInitialized -> {
                    AddCards(value.initialCards)
                }
                is CdaCardEvent.OnCardsAdded -> {
                    AddCards(value.addedCards)
                }
                is CdaCardEvent.OnCardsRefreshed -> {
                    throw NotImplementedError()
                }
                is CdaCardEvent.OnCardsDeleted -> {
                    DeleteCards(value.deletedCards)
                }
            }
        )
    }
}
