/*
 * Merges three sources into one command stream for a row's CDA cards: each new pager window,
 * commands queued on the item channel, and card lists from the CDA repository for the target. One
 * collector from cardItemCollector handles them all, sharing cardData and the producer scope it
 * emits into. However the stream ends, destroyAllAndCleanup then runs over cardData.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal
import com.amazon.tv.launcher.grid.model.Row
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion

/**
 * Suspends until the merged stream completes or is cancelled; consumeAsFlow lets the channel be
 * collected only once, and cancelling this collection cancels the channel.
 */
internal suspend fun collectCdaItemUpdates(
    scope: CoroutineScope,
    producerScope: ProducerScope<LauncherGridCardItem>,
    windowUpdates: StateFlow<IPager.Window>,
    itemUpdateChannel: Channel<CDAItemCommandInternal>,
    repository: CDAItemRepository,
    target: String,
    cardData: MutableMap<String, CardData>,
    inactiveFullList: Iterator<LauncherGridCardItem>,
    constructionContext: Row.RowConstructionContext
) {
    // Window changes, queued item commands and CDA card updates are handled as one stream
    merge(
        windowUpdates.map { window -> CDAItemCommandInternal.UpdateWindow(window) },
        itemUpdateChannel.consumeAsFlow(),
        repository.cdaRepository.get(target, repository.getCdaListenerType(target))
            .map { cards -> CDAItemCommandInternal.UpdateCards(cards) }
    )
        .onCompletion { destroyAllAndCleanup(cardData, repository) }
        .collect(
            cardItemCollector(
                inactiveFullList, itemUpdateChannel, windowUpdates.value.range.endInclusive, cardData,
                scope, true, repository, target, producerScope, constructionContext
            )
        )
}
