/*
 * Applies internal item commands to a shared map of card metadata keyed by card id and publishes
 * sorted grid item lists through the producer scope. AddCards updates or registers holders, then
 * queues UpdateCard commands on the update channel from a launched coroutine. UpdateCardGridItems
 * rebuilds the grid items of the named cards and publishes them only once a home-target card has
 * been seen, which is tracked in the shared atomic flag. DeleteCards removes holders and releases
 * their jobs and observers. A move-to-front command installs an optimistic mediator in the shared
 * reference and publishes its predicted map, and later adds consult that mediator so they can skip
 * cards it already predicted.
 */
package com.amazon.tv.launcher.grid.domain.core

import android.database.ContentObserver
import android.util.Log
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.ItemCardObservable
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CDAItemCommandInternal
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.CardMetadataHolder
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository.Companion.TAG
import com.amazon.tv.launcher.grid.domain.usecase.J2MoveToFrontOptimisticMediator
import com.amazon.tv.launcher.grid.domain.usecase.OptimisticMediator
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * An implementation of [FlowCollector] that receives and internal command from the
 * [CDAItemRepository] and causes an update to the card data.
 */
internal class CdaItemCommandCollector(
    private val scope: CoroutineScope,
    private val haveReceivedHomeTarget: AtomicBoolean,
    private val callbackFlow: ProducerScope<List<GridItem>>,
    private val repository: CDAItemRepository,
    private val cardData: MutableMap<String, CardMetadataHolder>,
    private val target: String,
    private val optimisticMediator: Ref.ObjectRef<OptimisticMediator?>,
    private val itemUpdateChannel: Channel<CDAItemCommandInternal.UpdateCard>,
    private val constructionContext: Row.RowConstructionContext?,
): FlowCollector<CDAItemCommandInternal> {
    override suspend fun emit(value: CDAItemCommandInternal) {
        when(value) {
            is CDAItemCommandInternal.InitialCards -> {
                throw UnsupportedOperationException()
            }
            is CDAItemCommandInternal.AddCards -> {
                val addedCards = value.cards
                val cardData = cardData
                val optimisticMediator = optimisticMediator
                val itemUpdateChannel = itemUpdateChannel

                // Builds one UpdateCard command per card that actually changed. mapNotNull drops
                // skipped cards, and the map is mutated inside the lambda, so every holder is
                // replaced before any command is sent.
                val launchUpdateJobCommands = addedCards.mapNotNull { added ->
                    val holder = cardData[added.card.cardId]

                    // A card equal to the stored one yields no command. For a new card the holder
                    // is null, so null == added is false and processing continues.
                    if (holder?.card == added) {
                        return@mapNotNull null
                    }

                    // We will need to determine whether this add should actually be performed or
                    // if we had already predicted it.
                    val mediator = optimisticMediator.element
                    if (mediator !== null) {
                        // A false result means the mediator already anticipated this add, so
                        // neither the holder nor the update channel is touched.
                        if (!mediator.resolveAddedCard(added, cardData)) {
                            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                                Log.d(TAG, "Optimistic update resolved this as anticipated and will skip update")
                            }
                            return@mapNotNull null
                        }
                    }

                    // Update the existing holder or register the new card
                    val existingHolder = holder
                    if (existingHolder != null) {
                        // Swap the content observer when the added card needs a new one.
                        val contentObserver = existingHolder.contentObserver
                        // copy keeps the holder's observable, callback, jobs and cached itemCard.
                        // Only the card and possibly the content observer change.
                        cardData[added.card.cardId] = existingHolder.copy(
                            card = added,
                            contentObserver = if (repository.shouldReplaceContentObserver(existingHolder.card, added)) {
                                repository.unregisterContentObserver(
                                    contentObserver,
                                    repository.context
                                )
                                repository.getRegisteredContentObserver(
                                    updateChannel = itemUpdateChannel,
                                    itemCard = added,
                                    scopeContext = scope.coroutineContext,
                                )
                            } else contentObserver
                        )

                        // Only the id is queued. The updated holder is already stored in cardData
                        // for whoever handles the command.
                        CDAItemCommandInternal.UpdateCard(
                            cardId = added.card.cardId,
                        )
                    } else {
                        // Only live cards get a live observable and a registered content observer.
                        // All other cards are stored with both set to null.
                        val (liveItemObservable, contentObserver) = if (repository.isLiveCard(added)) {
                            // Smart-casts added for the calls below. It throws ClassCastException
                            // if a card reported as live is not an ItemCard.
                            added as ItemCard
                            repository.getLiveItemObservable(added) to repository.getRegisteredContentObserver(
                                updateChannel = itemUpdateChannel,
                                itemCard = added,
                                scopeContext = scope.coroutineContext,
                            )
                        } else {
                            Pair<ItemCardObservable?, ContentObserver?>(null, null)
                        }

                        val callback = ItemDataCommandCallback(
                            scope = scope,
                            updateChannel = itemUpdateChannel,
                        )
                        // New holders start with no grid item and no jobs. itemCard is only filled
                        // in by a later UpdateCardGridItems pass for this id.
                        cardData[added.card.cardId] = CardMetadataHolder(
                            card = added,
                            itemCard = null,
                            observable = liveItemObservable,
                            contentObserver = contentObserver,
                            callback = callback,
                            jobs = listOf()
                        )

                        CDAItemCommandInternal.UpdateCard(
                            cardId = added.card.cardId,
                        )
                    }
                }

                // Sending happens in a new coroutine, so emit returns without waiting for the
                // channel to accept the commands. The commands are sent in the order of the added
                // list.
                scope.launch {
                    launchUpdateJobCommands.forEach { itemUpdateChannel.send(it) }
                }
            }
            is CDAItemCommandInternal.DeleteCards -> {
                val cardIds = value.cardIds
                val cardData = cardData

                // Ids with no holder are ignored. For each removed holder, its jobs are cancelled
                // and its content observer unregistered.
                for (deleted in cardIds) {
                    cardData.remove(deleted)?.let { cardMetadata ->
                        cardMetadata.jobs.forEach(Job::cancel)
                        repository.unregisterContentObserver(cardMetadata.contentObserver, repository.context)
                    }
                }

                // The list is published after every delete command, even when none of the ids
                // matched.
                callbackFlow.send(repository.sortAndMapToGridItems(cardData.values.toList(), target))
            }
            is CDAItemCommandInternal.UpdateCardGridItems -> {
                val updates = value.updates
                val cardData = cardData
                val constructionContext = constructionContext

                for (update in updates) {
                    // Updates for ids missing from the map are skipped, for example a card deleted
                    // before its update arrived.
                    val holder = cardData[update.cardId] ?: continue

                    if (update.invalidateCache) {
                        // Invalidate the live item cache for this card.
                        repository.liveItemCardCache.getInstance(
                            repository.context,
                            holder.card as ItemCard
                        ).invalidateCache()
                    }
                    // Row key and tile type override come from the construction context and are
                    // null when no context was given.
                    val newGridItem = repository.toGridItem(
                        holder = holder,
                        rowKey = constructionContext?.key,
                        tileTypeOverride = constructionContext?.tileTypeOverride,
                    )

                    // Only itemCard is replaced, and the rest of the holder carries over.
                    cardData[update.cardId] = holder.copy(
                        itemCard = newGridItem,
                    )

                    // Uses the observable of the holder read above, which copy left unchanged.
                    // Cards without an observable, such as non-live cards, get no notification.
                    if (update.notifyDataChanged) {
                        holder.observable?.notifyDataChanged()
                    }
                }

                // Publishing is gated. Until a home-target card is present, updates change the map
                // but nothing is sent, and this code only ever sets the flag to true.
                if (haveReceivedHomeTarget.get()) {
                    callbackFlow.send(repository.sortAndMapToGridItems(cardData.values.toList(), target))
                } else if(cardData.values.any { it.card.card.target == "home @@ myAppsAndGames" }) {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "We have received a list from home @@ myAppsAndGames")
                    }
                    haveReceivedHomeTarget.set(true)
                    callbackFlow.send(repository.sortAndMapToGridItems(cardData.values.toList(), target))
                } else {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "We have not had a response from home @@ myAppsAndGames yet, attempting to wait...")
                    }
                }
            }
            is CDAItemCommandInternal.UpdateCard -> {
                // A single card update needs no action here.
            }
            is CDAItemCommandInternal.RefreshCards -> {
                throw NotImplementedError()
            }
            is CDAItemCommandInternal.HydrateCards -> {
                throw NotImplementedError()
            }
            is CDAItemCommandInternal.MoveCardToFrontAndUpdate -> {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Triggered MoveToFront for ${value.cardToMove.title}")
                }

                // Only one optimistic mediation is supported at a time.
                if (optimisticMediator.element !== null) {
                    Log.wtf(
                        TAG,
                        "We are trying to perform a second optimistic mediation when one is already in affect",
                    )
                } else {
                    // The mediator is stored in the shared reference before the prediction is
                    // computed. MoveToFrontCallback gets that same reference.
                    val mediator = J2MoveToFrontOptimisticMediator(
                        itemCardFactory = repository.itemCardFactory,
                        callback = MoveToFrontCallback(optimisticMediator),
                    ).also {
                        optimisticMediator.element = it
                    }

                    // The prediction is a complete map built from the current data, so the map is
                    // cleared and refilled rather than merged.
                    val predictedState = mediator.createPredictedState(
                        moveToFrontIcon = value.cardToMove,
                        currentData = cardData,
                    )

                    // Replace the current card data with the predicted state.
                    cardData.clear()
                    cardData.putAll(predictedState)

                    // This publish ignores the home-target flag and sends the predicted state at
                    // once.
                    callbackFlow.send(
                        repository.sortAndMapToGridItems(
                            cardData.values.toList(),
                            target,
                        )
                    )
                }
            }
        }
    }
}
