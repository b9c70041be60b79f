/*
 * Waits until a card's expiry time, then queues a command to delete that single card by its id.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal.DeleteCards
import java.util.Date
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay

internal suspend fun expireCardJob(
    expireAt: Date,
    repository: CDAItemRepository,
    updateChannel: SendChannel<CDAItemCommandInternal>,
    card: LauncherCard
) {
    // If expireAt has already passed, the difference is zero or negative and delay returns at
    // once.
    delay(expireAt.time - repository.getCurrentTimeMillis())
    val cards = listOf(card.card.cardId)
    updateChannel.send(DeleteCards(cards))
}
