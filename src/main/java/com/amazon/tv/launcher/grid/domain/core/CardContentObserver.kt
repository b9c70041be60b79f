/*
 * Turns every content change for one card into a one-item grid update, sent on the shared
 * item-update channel from a coroutine in the given context.
 */
package com.amazon.tv.launcher.grid.domain.core

import android.database.ContentObserver
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LauncherCard
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class CardContentObserver(
    context: CoroutineContext,
    private val itemUpdateChannel: Channel<CDAItemRepository.CDAItemCommandInternal>,
    private val card: LauncherCard
) : ContentObserver(null) {
    private val coroutineScope = CoroutineScope(context)

    override fun onChange(selfChange: Boolean) {
        // launch lets onChange return at once while send suspends if the channel is full.
        coroutineScope.launch {
            // The card must be an ItemCard, and its inner cardId names the card to refresh.
            val cardToUpdate = (card as ItemCard).card.cardId
            val changeList = listOf(
                CDAItemRepository.CDAItemCommandInternal.UpdateCard(cardToUpdate, true, true)
            )
            itemUpdateChannel.send(CDAItemRepository.CDAItemCommandInternal.UpdateCardGridItems(changeList))
        }
    }
}
