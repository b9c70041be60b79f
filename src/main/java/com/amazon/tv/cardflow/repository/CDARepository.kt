/*
 * Turns the cards stored for a target into a flow of card events. get opens a callback flow,
 * starts a listener for that target and then sends an initial snapshot. A TARGET listener watches
 * changes for the active profile and forwards added and deleted cards. A PRODUCER listener
 * registers with the producer receiver and refetches the whole set on each callback, until the
 * flow closes and it is unregistered. fetchFromCDA feeds the active profile ID into the data
 * source, awaits the first result, and returns it sorted and mapped through the card converter.
 */
package com.amazon.tv.cardflow.repository

import androidx.tracing.Trace
import com.amazon.firecard.consumer.CardConsumerClient
import com.amazon.tv.cardflow.CdaProducerReceiverRepository
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.WorkTracker
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.launcher.common.entity.Result as EntityResult
import com.amazon.tv.launcher.navbar.domain.converter.CardConverter
import com.amazon.tv.launcher.navbar.domain.converter.CardExtensions
import com.amazon.tv.launcher.navbar.domain.repository.CdaConsumerEvent
import com.amazon.tv.launcher.navbar.domain.repository.CdaDataSource
import com.amazon.tv.launcher.navbar.domain.repository.CdaObserverDataSource
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository
import com.amazon.tv.util.Utils
import java.util.UUID
import java.util.concurrent.ThreadLocalRandom
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class CDARepository @Inject constructor(
    private val dataSource: CdaDataSource,
    private val profileDataRepository: ProfileDataRepository,
    private val cardConsumerClient: CardConsumerClient,
    private val cardConverter: CardConverter,
    private val cdaProducerReceiverRepository: CdaProducerReceiverRepository,
) {
    /**
     * Any state changes that alter [LauncherCard] can trigger an update
     * Publishing initial data followed by any updates or refreshes
     *
     * @return -> initial state -> flow of state changes
     */
    fun get(
        target: String,
        cdaListenerType: CdaListenerType = CdaListenerType.TARGET,
    ): Flow<CdaCardEvent> = callbackFlow {
        // A unique ID per collection, so awaitClose unregisters only this collector's producer
        // registration.
        val listenerId = UUID.randomUUID().toString()

        launch {
            when (cdaListenerType) {
                is CdaListenerType.TARGET -> launchTargetListener(target)
                is CdaListenerType.PRODUCER -> {
                    cdaProducerReceiverRepository.registerListener(cdaListenerType.producerId, target, listenerId) {
                        // Each producer callback triggers a full refetch, sent as a refresh rather
                        // than as a delta.
                        send(CdaCardEvent.OnCardsRefreshed(fetchFromCDA(target)))
                    }
                }
            }

            // Sent only after the listener is started, so nothing that changes after that point is
            // missed; a TARGET listener runs concurrently, so its add or delete events may arrive
            // before this initial snapshot.
            send(CdaCardEvent.OnCardsInitialized(fetchFromCDA(target)))
        }

        // Keeps the channel open until the collector cancels. The TARGET job is a child of this
        // producer scope, so it is cancelled with the flow and needs no explicit cleanup.
        awaitClose {
            when (cdaListenerType) {
                is CdaListenerType.PRODUCER -> {
                    cdaProducerReceiverRepository.unregisterListener(listenerId)
                }
                else -> {}
            }
        }
    }

    /**
     *  Fetches [LauncherCard] from CDA directly, without any listeners.
     */
    internal suspend fun fetchFromCDA(target: String): Iterable<LauncherCard> {
        // A random cookie pairs the begin and end of the async trace, so concurrent fetches for
        // the same target do not close each other's section.
        val asyncTraceId = ThreadLocalRandom.current().nextInt()
        Trace.beginAsyncSection("FTVL.CdaRowRepository#fetch-$target", asyncTraceId)
        // transformLatest cancels the data-source flow of the previous profile when a new ID
        // arrives. A failed profile result throws through getOrThrow and is handled by catch
        // below.
        val resultFlow = getFromProfileRepository()
            .transformLatest { emitAll(dataSource.get(it.getOrThrow(), target)) }
            .catch { e ->
                Logger.e(TAG, "Unexpected error in profile repository flow: $e")
                // Any upstream error becomes a failure value, so first() still receives an item
                // and getOrDefault yields an empty list.
                emit(Result.failure(e))
            }
            .onCompletion {
                // This also runs when first() cancels the flow after one item, so the trace
                // section is always ended.
                Trace.endAsyncSection("FTVL.CdaRowRepository#fetch-$target", asyncTraceId)
                Logger.d(TAG) { "Fetch from CDA completed for targets: $target" }
            }

        // Keep the work tracker busy while the first result is awaited
        val tracker = coroutineContext[WorkTracker.Key]
        // release sits in finally, so the tracker is freed even if first() throws, for example
        // when the flow completes empty, or if the caller is cancelled.
        val cards = try {
            tracker?.acquire()
            resultFlow
                .first()
                .getOrDefault(emptyList())
                .sortForCDATarget(target) { it }
        } finally {
            tracker?.release()
        }
        return LazyMappedIterable(cards) { cardConverter.toLauncherCard(it) }
    }

    private fun getFromProfileRepository(): Flow<Result<String>> =
        profileDataRepository.getActiveProfileID().map {
            // Any non-Success profile result becomes an IllegalStateException whose message is
            // that result's string form.
            if (it is EntityResult.Success) Result.success(it.data) else Result.failure(IllegalStateException("$it"))
        }

    /**
     * Declared on ProducerScope so that trySend writes into the callbackFlow's channel. trySend
     * does not suspend, and its result is ignored, so an event is dropped if the buffer is full.
     */
    fun ProducerScope<CdaCardEvent>.launchTargetListener(
        target: String,
    ): Job = launch {
        getFromProfileRepository()
            .transformLatest { result ->
                result.fold(
                    onSuccess = {
                        with(FlowExtensions) {
                            // A new observer is opened for each profile ID. transformLatest
                            // cancels the observer of the previous profile when the ID changes.
                            mapResult(getObserverDataSource(it, target)) { event ->
                                    when (event) {
                                        is CdaConsumerEvent.OnAdded -> {
                                            Logger.v(TAG) {
                                                "Cda row callback for onAdded: ${with(CardExtensions) { event.addedCards.toShortString() }}"
                                            }
                                            this@launchTargetListener.trySend(
                                                CdaCardEvent.OnCardsAdded(
                                                    cardConverter.toLauncherCards(event.addedCards),
                                                ),
                                            )
                                        }
                                        is CdaConsumerEvent.OnDeleted -> {
                                            Logger.v(TAG) { "Cda row callback for onDeleted: ${event.deletedCards}" }
                                            this@launchTargetListener.trySend(CdaCardEvent.OnCardsDeleted(event.deletedCards))
                                        }
                                        is CdaConsumerEvent.OnRefreshed -> {
                                            // Refresh callbacks are only logged; no event reaches
                                            // the collector.
                                            Logger.d(TAG) { "Cda callback for onRefreshed" }
                                        }
                                    }
                                }
                        }
                    },
                    onFailure = {
                        Logger.e(TAG, "Error getting profileId: ${it.message}")
                        flowOf(Result.failure(it))
                    },
                ).let {
                    // The emitted values are thrown away by collect(). The flow is run only for
                    // the trySend side effects in the mapping above.
                    emitAll(it)
                }
            }.collect()
    }

    /**
     * Observes card changes of the given profile for the given target.
     */
    internal fun getObserverDataSource(profileId: String, target: String): Flow<Result<CdaConsumerEvent>> =
        CdaObserverDataSource(cardConsumerClient, profileId, target).observeForChanges.map { Result.success(it) }

    companion object {
        val TAG: String = Utils.safeTag(CDARepository::class.java.simpleName)
    }
}
