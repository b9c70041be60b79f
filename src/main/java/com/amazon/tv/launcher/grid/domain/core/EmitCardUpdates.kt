/*
 * Sends a delete for the removed card ids, then an add for the cards found under the added ids, on
 * the repository's command channel.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.cardflow.model.LauncherCard

import kotlinx.coroutines.channels.SendChannel

internal suspend fun emitCardUpdates(
    itemUpdateChannel: SendChannel<CDAItemRepository.CDAItemCommandInternal>,
    deletedIds: List<String>,
    addedIds: List<String>,
    newCardMap: Map<String, LauncherCard>
) {
    itemUpdateChannel.send(CDAItemRepository.CDAItemCommandInternal.DeleteCards(deletedIds))
    // Ids missing from newCardMap are dropped, so AddCards can be shorter than addedIds.
    val addedCards = addedIds.mapNotNull { newCardMap[it] }
    itemUpdateChannel.send(CDAItemRepository.CDAItemCommandInternal.AddCards(addedCards))
}
