/*
 * Keeps the row's card state in the shared cardData map and Ref holders, and turns each internal
 * command into either a follow-up command on itemUpdateChannel or a sorted grid item list on
 * callbackFlow. Initial, refresh and hydrate commands draw cards from the stored iterator and
 * queue AddCards. AddCards creates or updates each card's metadata, with its live observers and
 * jobs, and queues UpdateCardGridItems, which builds grid items and publishes the full sorted
 * list. DeleteCards tears down a card's jobs and observer and republishes. The Refs let the caller
 * share the iterator, requested index and first-emission flag with this collector.
 */
package com.amazon.tv.launcher.grid.domain.core

import android.database.ContentObserver
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.cardflow.model.LiveItemCardWrapper
import com.amazon.tv.cardflow.repository.takeUpto
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.launcher.grid.model.Row
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * [FlowCollector] that observes internal commands and manifests them
 * downstream as [GridItem]s. Has hooks for subscribing to the live wrapper for live items.
 */
internal class CDAItemCommandCollector(
    private val inactiveFullList: Ref.ObjectRef<Iterator<LauncherCard>>,
    private val itemUpdateChannel: Channel<CDAItemRepository.CDAItemCommandInternal>,
    private val lastIndexRequested: Ref.IntRef,
    private val cardData: MutableMap<String, CDAItemRepository.CardMetadataHolder>,
    private val launchScope: CoroutineScope,
    private val isFirstEmission: Ref.BooleanRef,
    private val repository: CDAItemRepository,
    private val target: String,
    private val callbackFlow: ProducerScope<FlowExtensions.DebounceableItem<List<GridItem<IGridItemView>>>>,
    private val constructionContext: Row.RowConstructionContext?
) : FlowCollector<CDAItemRepository.CDAItemCommandInternal> {
    override suspend fun emit(value: CDAItemRepository.CDAItemCommandInternal) {
        when (value) {
            is CDAItemRepository.CDAItemCommandInternal.InitialCards -> {
                // Replaces any previous iterator; later HydrateCards commands continue from this
                // same stored iterator.
                inactiveFullList.element = value.cards.iterator()
                // lastIndexRequested is an index, so adding 1 turns it into a count: if index 9
                // has been requested so far, 10 is passed here.
                val subList = inactiveFullList.element.takeUpto(lastIndexRequested.element + 1)
                itemUpdateChannel.send(
                    CDAItemRepository.CDAItemCommandInternal.AddCards(
                        cards = subList,
                        allowDebounce = false
                    )
                )
            }
            is CDAItemRepository.CDAItemCommandInternal.RefreshCards -> {
                inactiveFullList.element = value.cards.iterator()
                val subList = inactiveFullList.element.takeUpto(lastIndexRequested.element + 1)

                // Keys the new window by card id for the membership test below.
                val indexedNewCards = subList.associateBy {
                    it.card.cardId
                }

                // Splits the current card ids by whether they reappear in the new window: with
                // stored A and B and a new window of B and C, removedIds is [A] and retainedIds is
                // [B]; C appears only in indexedNewCards.
                val (removedIds, retainedIds) = cardData.values.map {
                    it.card.card.cardId
                }.partition {
                    !indexedNewCards.containsKey(it)
                }

                // Launched rather than awaited, so emit returns without suspending on the refresh
                // sends.
                launchScope.launch {
                    sendRefreshUpdates(itemUpdateChannel, removedIds, retainedIds, indexedNewCards)
                }
            }
            is CDAItemRepository.CDAItemCommandInternal.AddCards -> {
                val updates = mutableListOf<CDAItemRepository.CDAItemCommandInternal.UpdateCard>()
                // Each card has one of three outcomes: no update when the repository declines the
                // change, an in-place update of an existing entry, or a new entry.
                value.cards.forEach {
                    // This local shadows the cardData field; the writes below go through
                    // this.cardData.
                    val cardData = cardData[it.card.cardId]
                    val update = if (
                        !repository.shouldUpdateCard(
                            cardType = target,
                            oldLauncherCard = cardData?.card,
                            newLauncherCard = it
                        )
                    ) {
                        null
                    } else if (cardData != null) {
                        val contentObserver = if (
                            repository.shouldReplaceContentObserver(
                                cardData.card,
                                it
                            )
                        ) {
                            // The old observer is unregistered before a new one is registered for
                            // the incoming card.
                            repository.unregisterContentObserver(
                                cardData.contentObserver,
                                repository.context
                            )
                            repository.getRegisteredContentObserver(
                                itemUpdateChannel,
                                it,
                                launchScope.coroutineContext
                            )
                        } else {
                            cardData.contentObserver
                        }
                        // A fresh live observable is fetched only if the old entry already had one
                        // and the new card is an ItemCard; otherwise the observable becomes null.
                        val observable = if (cardData.observable != null && it is ItemCard) {
                            repository.getLiveItemObservable(it)
                        } else {
                            null
                        }
                        // copy keeps the entry's jobs, wrapper, callback and previous gridItem;
                        // the gridItem is rebuilt when the queued UpdateCardGridItems is handled.
                        this.cardData[it.card.cardId] = cardData.copy(
                            card = it,
                            observable = observable,
                            contentObserver = contentObserver
                        )
                        CDAItemRepository.CDAItemCommandInternal.UpdateCard(it.card.cardId)
                    } else {
                        // Non-live cards keep all four of these null, so they get no observer,
                        // wrapper or live update job.
                        var liveCardUpdateJob: Job? = null
                        var liveItemObservable: LiveItemCardWrapper.LiveItemCardObservable? = null
                        var contentObserver: ContentObserver? = null
                        var wrapper: LiveItemCardWrapper? = null
                        if (repository.isLiveCard(it)) {
                            // Smart-casts it to ItemCard for the live calls below; this relies on
                            // isLiveCard being true only for ItemCard instances.
                            it as ItemCard
                            liveItemObservable = repository.getLiveItemObservable(it)
                            contentObserver = repository.getRegisteredContentObserver(
                                itemUpdateChannel,
                                it,
                                launchScope.coroutineContext
                            )
                            wrapper = repository.liveItemCardCache.getInstance(repository.context, it)
                            liveCardUpdateJob =
                                repository.getLiveCardUpdateJob(launchScope, it, itemUpdateChannel, wrapper)
                        }

                        val dataCommandCallback =
                            ItemDataCommandCallback(launchScope, itemUpdateChannel)

                        // gridItem starts null and is filled in by UpdateCardGridItems;
                        // listOfNotNull drops the null live job for non-live cards and any null
                        // expire job.
                        this.cardData[it.card.cardId] = CDAItemRepository.CardMetadataHolder(
                            card = it,
                            gridItem = null,
                            jobs = listOfNotNull(
                                liveCardUpdateJob,
                                repository.getExpireJob(launchScope, it, itemUpdateChannel)
                            ),
                            observable = liveItemObservable,
                            contentObserver = contentObserver,
                            itemDataCommandCallback = dataCommandCallback,
                            wrapper = wrapper
                        )
                        CDAItemRepository.CDAItemCommandInternal.UpdateCard(it.card.cardId)
                    }

                    if (update != null) {
                        updates.add(update)
                    }
                }
                // After the first dispatch, an AddCards whose cards were all declined sends
                // nothing.
                if (isFirstEmission.element || !updates.isEmpty()) {
                    val dispatch =
                        CDAItemRepository.CDAItemCommandInternal.UpdateCardGridItems(
                            updates = updates,
                            // we always emit the first item even if empty since downstream needs to know that
                            // the launcher card source has emitted items.
                            isFirstEmission.element,
                            value.allowDebounce
                        )

                    // Cleared before sending, so only the first qualifying AddCards carries the
                    // first-emission flag.
                    isFirstEmission.element = false

                    itemUpdateChannel.send(
                        dispatch
                    )
                }
            }
            is CDAItemRepository.CDAItemCommandInternal.UpdateCardGridItems -> {
                // Ids deleted since the update was queued have no entry and are skipped.
                value.updates.forEach {
                    val origItem = cardData[it.cardId]
                    if (origItem != null) {
                        // The cache is invalidated before toGridItem, so the rebuilt item reads
                        // from a cleared wrapper cache.
                        if (it.invalidateCache) {
                            origItem.wrapper?.invalidateCache()
                        }

                        cardData[it.cardId] = origItem.copy(
                            gridItem = repository.toGridItem(
                                origItem.card,
                                origItem.observable,
                                constructionContext?.key,
                                target,
                                constructionContext?.tileTypeOverride,
                                null,
                                origItem.wrapper,
                                false
                            )
                        )

                        // Observers are notified only after the new grid item has been stored.
                        if (it.notifyDataChanged) {
                            origItem.observable?.notifyDataChanged()
                        }
                    }
                }

                // The whole map is sorted and sent, not only the updated cards, so each emission
                // is a complete row.
                val cards = cardData.values
                val activeCards = repository.sortAndMapToGridItems(cards.toList(), target)
                callbackFlow.send(
                    FlowExtensions.DebounceableItem(
                        activeCards,
                        value.allowDebounce
                    )
                )
            }
            is CDAItemRepository.CDAItemCommandInternal.DeleteCards -> {
                // An empty id list returns without sending anything.
                if (value.cardIds.isEmpty()) {
                    return
                }
                var shouldDispatch = false
                value.cardIds.forEach {
                    // Unknown ids are ignored; only a removal that finds an entry cancels its
                    // jobs, unregisters its observer and triggers a new list.
                    val removed = cardData.remove(it)
                    if (removed != null) {
                        removed.jobs.forEach {
                            it.cancel()
                        }
                        repository.unregisterContentObserver(removed.contentObserver, repository.context)
                        shouldDispatch = true
                    }
                }
                if (shouldDispatch) {
                    val activeCards =
                        repository.sortAndMapToGridItems(cardData.values.toList(), target)
                    // Deletions are always sent with debouncing allowed.
                    callbackFlow.send(
                        FlowExtensions.DebounceableItem(
                            activeCards,
                            true
                        )
                    )
                }
            }
            is CDAItemRepository.CDAItemCommandInternal.MoveCardToFrontAndUpdate -> {
                throw NotImplementedError()
            }
            is CDAItemRepository.CDAItemCommandInternal.HydrateCards -> {
                // Counts only positions past the highest index already requested: with 9 requested
                // and a window ending at 14, desiredItems is 5, and a window ending at or below 9
                // returns early.
                val desiredItems = value.window.range.endInclusive - lastIndexRequested.element
                if (desiredItems <= 0) {
                    return
                }
                // Advances the high-water mark, so overlapping windows don't request the same
                // positions twice.
                lastIndexRequested.element = value.window.range.endInclusive.coerceAtLeast(
                    minimumValue = lastIndexRequested.element
                )
                val subList = inactiveFullList.element.takeUpto(desiredItems)
                itemUpdateChannel.send(
                    CDAItemRepository.CDAItemCommandInternal.AddCards(
                        cards = subList,
                        allowDebounce = false
                    )
                )
            }
        }
    }
}
