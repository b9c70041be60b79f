/*
 * Detaches each card's content observer from the repository context's content resolver, and skips
 * cards whose holder has no observer.
 */
package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<*>.unregisterContentObservers(cardData: Map<String, CDAItemRepository.CardMetadataHolder>, itemRepository: CDAItemRepository) {
    cardData.values.forEach {
        it.contentObserver?.let { observer -> itemRepository.context.contentResolver.unregisterContentObserver(observer)}
    }
}
