/*
 * Maps each CdaCardEvent to the matching internal command and forwards it to the wrapped
 * collector, suspending until that collector's emit returns.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.cardflow.repository.CdaCardEvent
import kotlinx.coroutines.flow.FlowCollector

class CardEventCommandCollector(
    private val collector: FlowCollector<CDAItemRepository.CDAItemCommandInternal>,
) : FlowCollector<CdaCardEvent> {
    override suspend fun emit(value: CdaCardEvent) {
        // Used as a value, this when must cover every event type, so each event yields exactly one
        // command.
        val command = when (value) {
            is CdaCardEvent.OnCardsAdded -> {
                CDAItemRepository.CDAItemCommandInternal.AddCards(value.addedCards)
            }

            is CdaCardEvent.OnCardsInitialized -> {
                CDAItemRepository.CDAItemCommandInternal.InitialCards(value.initialCards)
            }

            is CdaCardEvent.OnCardsDeleted -> {
                CDAItemRepository.CDAItemCommandInternal.DeleteCards(value.deletedCards)
            }

            is CdaCardEvent.OnCardsRefreshed -> {
                CDAItemRepository.CDAItemCommandInternal.RefreshCards(value.newCards)
            }
        }
        collector.emit(command)
    }

}
