package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.channels.Channel

/*
    Sends the updates to the itemUpdateChannel as a single grid update
 */
private suspend fun sendUpdates(
    itemUpdateChannel: Channel<CDAItemRepository.CDAItemCommandInternal>,
    updates: List<CDAItemRepository.CDAItemCommandInternal.UpdateCard>
) {
    // Suspends while the channel has no free capacity; an empty list is still sent.
    itemUpdateChannel.send(CDAItemRepository.CDAItemCommandInternal.UpdateCardGridItems(updates))
}
