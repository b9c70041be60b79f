package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.cardflow.model.LiveItemCardWrapper
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal.UpdateCard
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal.UpdateCardGridItems
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Repeats until cancelled. Each pass asks for this card's row to be rebuilt. A send suspends while
 * the channel is full.
 */
internal suspend fun CoroutineScope.liveCardUpdateJob(
    wrapper: LiveItemCardWrapper,
    repository: CDAItemRepository,
    updateChannel: SendChannel<CDAItemCommandInternal>,
    card: LauncherCard
) {
    // Wait 20 seconds before the first update of a live card.
    delay(20_000)
    if (!isActive) {
        // We were cancelled in the meantime.
        return
    }

    // Returns the delay until the current program ends, with a minimum period
    // that is longer for content that doesn't return a program end time
    fun nextDelay(): Long {
        val programEndTime: Long = wrapper.getProgramEndTime(0)
        // End 90 s ahead gives 90_000 ms; ended 5 s ago gives 1_000 ms; a negative end time always
        // yields 60_000 ms.
        val fallbackOffsetMillis: Long = if (programEndTime < 0) {
            60_000L // 1min fallback for anything without end time
        } else {
            1_000L // 1s minimum delay
        }
        // Ping after end delay, with a minimum delay in case the end time is already passed/soon
        return max(programEndTime-repository.getCurrentTimeMillis(), fallbackOffsetMillis)
    }

    delay(nextDelay())
    while (true) {
        updateChannel.send(
            UpdateCardGridItems(
                listOf(UpdateCard(card.card.cardId, buildRow = true, cardSelected = true))
            )
        )
        if (!isActive) {
            // We were cancelled in the meantime.
            return
        }
        delay(nextDelay())
    }
}
