/*
 * Runs the CDA item pipeline for one target inside a producer: it sets up empty state and a
 * command channel, launches the collecting coroutine, then keeps the producer open.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal
import com.amazon.tv.launcher.grid.model.Row
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<LauncherGridCardItem>.produceCdaItems(
    windowUpdates: StateFlow<IPager.Window>,
    repository: CDAItemRepository,
    target: String,
    constructionContext: Row.RowConstructionContext
) {
    val inactiveFullList: Iterator<LauncherGridCardItem> = emptyList<LauncherGridCardItem>().iterator() // start with "no items"
    val cardData: MutableMap<String, CardData> = mutableMapOf()
    // Holds up to 25 queued commands; beyond that, senders suspend rather than drop commands.
    val itemUpdateChannel = Channel<CDAItemCommandInternal>(25, BufferOverflow.SUSPEND)

    // This child is cancelled with the producer, which ends the merged stream and runs its
    // cleanup.
    launch {
        collectCdaItemUpdates(
            this, this@produceCdaItems, windowUpdates, itemUpdateChannel, repository, target, cardData, inactiveFullList, constructionContext
        )
    }
    // Keep producing until the consumer closes or cancels the flow
    awaitClose()
}
