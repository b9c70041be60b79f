/*
 * Unregisters every content observer held in the card metadata map from the content resolver of
 * the repository's context.
 */
package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<*>.unregisterCardObservers(
    cardData: MutableMap<String, CDAItemRepository.CardMetadataHolder>,
    repository: CDAItemRepository,
    cause: Throwable?
) {
    // Cleanup observers
    cardData.values.forEach { holder ->
        holder.contentObserver?.let { observer ->
            repository.context.contentResolver.unregisterContentObserver(observer)
        }
    }
}
