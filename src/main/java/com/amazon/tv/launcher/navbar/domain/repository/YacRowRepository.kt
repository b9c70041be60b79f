/*
 * Keeps the YAC row's card cache filled from two content targets and exposes it as a flow of UI
 * states. Subscribing to the cache starts a one-shot fetch, which merges both targets and replaces
 * the cache, plus a long-running observation of the active profile that applies card add and
 * delete events to the cache. Two mutexes are taken with tryLock and released in onCompletion, so
 * at most one fetch and one observation run at a time, and extra callers simply return. A profile
 * switch resets the cache and fetches again. Move-to-front stores a start time per card id, and
 * the matching add event later reports the elapsed latency.
 */
package com.amazon.tv.launcher.navbar.domain.repository

import androidx.tracing.Trace
import com.amazon.firecard.Card
import com.amazon.firecard.consumer.CardConsumerClient
import com.amazon.tv.analytics.ItemAnalyticsFactorySelectorWrapper
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.TileStyle
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.launcher.grid.util.getActiveProfile
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.navbar.domain.converter.CardConverter
import com.amazon.tv.launcher.navbar.domain.converter.CardExtensions
import com.amazon.tv.launcher.navbar.domain.entity.YacRowModel
import com.amazon.tv.launcher.navbar.ui.common.launcherList
import com.amazon.tv.launcher.navbar.viewmodel.YacRowState
import com.amazon.tv.util.Utils
import java.util.Collections
import java.util.concurrent.ThreadLocalRandom
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.sync.Mutex

/**
 * Repository responsible for data retrieval operations for the YacRow.
 */
class YacRowRepository @Inject constructor(
    private val dataSource: CdaDataSource,
    private val profileDataRepository: ProfileDataRepository,
    private val cardConsumerClient: CardConsumerClient,
    private val yacRowCache: YacRowCache,
    private val cardConverter: CardConverter,
    private val metricsReporter: IMetricsReporter,
    private val factorySelector: ItemAnalyticsFactorySelectorWrapper,
    coroutineContextProvider: CoroutineContextProvider,
    @Named("IsCraftExperienceEnabled") private val isCraftExperienceEnabled: StateFlow<Boolean>,
) {

    /**
     * SupervisorJob keeps a failed fetch from cancelling a running observation launched in the
     * same scope, and the other way round.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + coroutineContextProvider.default)

    /**
     * Written by moveToFront callers and the context menu's receiver, and read by the coroutine
     * handling card events, hence the synchronized map.
     */
    private val latencyMetricMap: MutableMap<String, Long> =
        Collections.synchronizedMap(mutableMapOf())

    /**
     * Set for each profile from inside the observing coroutine. Its profileId is how a profile
     * switch is detected, and it is cleared when observation ends.
     */
    private var multiTargetObserverManager: CdaMultiTargetObserverManager? = null
    /**
     * Used only through tryLock, never a suspending lock, so overlapping calls are dropped instead
     * of queued.
     */
    private val fetchInProgress = Mutex()
    private val observeInProgress = Mutex()

    /**
     * Observes changes in the active profile and updates the YAC cache accordingly.
     * Resets the cache when the profile changes and triggers a remote fetch to refresh the data.
     * This function launches a coroutine to handle profile changes and manage data updates.
     */
    fun observeForChanges() {
        // A held lock means an observation is running; it is released in onCompletion.
        if (!observeInProgress.tryLock()) {
            Logger.d(TAG, "Already observing, skipping")
            return
        }
        coroutineScope.launch {
            // flatMapLatest cancels the previous profile's event flow whenever a new profile id
            // arrives and starts collecting the new one.
            getFromProfileRepository().flatMapLatest { profileIdResult ->
                    val profileId = profileIdResult.getOrElse { e ->
                        Logger.e(TAG, "Error getting profileId: ${e.message}")
                        // Throwing here ends the whole observation. The catch below logs it and
                        // onCompletion frees the lock, and nothing observes again until
                        // observeForChanges is called anew.
                        throw Exception("Error getting profileId: ${e.message}")
                    }
                    // Reset our data if we see this profileId has changed
                    multiTargetObserverManager?.let {
                        // The first profile finds a null manager and skips the reset. A later
                        // emission with a different id clears the cache and refetches.
                        if (it.profileId != profileId) {
                            Logger.i(TAG, "Profile changed, clearing our current Cache")
                            clearAndResetCache()
                        }
                    }
                    val manager = CdaMultiTargetObserverManager(cardConsumerClient, profileId)
                    multiTargetObserverManager = manager
                    manager.observeForChanges()
                }.map { cdaEvent ->
                when (cdaEvent) {
                    is CdaConsumerEvent.OnAdded -> {
                        Logger.v(
                            TAG,
                            "Cda callback for onAdded: ${with(CardExtensions) { cdaEvent.addedCards.toShortString() }}"
                        )
                        // The latency timers are stopped as the event arrives, before the cache
                        // absorbs the cards.
                        checkAndApplyMetrics(cdaEvent.addedCards.map { it.cardId })
                        yacRowCache.updateData(cdaEvent.addedCards)
                    }

                    is CdaConsumerEvent.OnDeleted -> {
                        Logger.v(
                            TAG,
                            "Cda callback for onDeleted: ${cdaEvent.deletedCards}"
                        )
                        yacRowCache.removeData(cdaEvent.deletedCards)
                    }

                    // A refresh leaves the cache untouched.
                    CdaConsumerEvent.OnRefreshed -> {
                        Logger.d(TAG, "Cda callback for onRefreshed")
                    }
                }
            }.catch { e ->
                Logger.e(TAG, "Error observing Cda changes", e)
            }.onCompletion {
                Logger.d(TAG, "CdaObserver onCompletion")
                // Without the unlock the next observeForChanges call would always skip. Nulling
                // the manager keeps a later run from comparing against a stale profile.
                multiTargetObserverManager = null
                observeInProgress.unlock()
            }.collect {}
        }
    }

    /**
     * The timestamp must come from System.nanoTime, because checkAndApplyMetrics subtracts it from
     * a nanoTime reading.
     */
    fun updateLatencyMetricMap(timestamp: Long, cardId: String, action: String) {
        latencyMetricMap[cardId] = timestamp
    }

    private fun checkAndApplyMetrics(addedCards: List<String>) {
        // Only ids that have a pending start time are reported. With added [a, b] and keys {b, c},
        // only b is reported and c waits for its own add event. remove() ensures each start is
        // reported at most once.
        val cardIdsToRemove = addedCards.intersect(latencyMetricMap.keys)
        cardIdsToRemove.forEach { cardId ->
            latencyMetricMap.remove(cardId)?.let { duration ->
                val timerEnd = System.nanoTime()
                // Nanoseconds: a start of 1_000 and an end of 5_000 give 4_000.
                val calculatedDuration = timerEnd - duration
                Logger.d(
                    TAG,
                    "MoveToFrontLatency for $cardId: $calculatedDuration"
                )
                metricsReporter.recordDurationMetric(
                    LauncherMetricsGroup2.YACRow.MoveToFrontLatency, calculatedDuration
                )
            }
        }
    }

    /**
     * Moves a card to the front of the YAC row cache and records the start time
     * for the move-to-front latency metric.
     *
     * @param card The card object to be moved to the front.
     */
    fun moveToFront(card: Card) {
        Logger.i(TAG, "Moving card to front: ${card.cardId}")
        // The cache is reordered at once, and the timer starts after that. It stops only when an
        // add event arrives for the rewritten id.
        yacRowCache.moveCardToFront(card)
        // The moved card comes back under the myAppsAndGames target
        latencyMetricMap[card.cardId.replace("home @@ overflowPeekCDA1", "home @@ myAppsAndGames")] =
            System.nanoTime()
    }

    /**
     * Shared by the fetch and the observation, so both follow the same active profile.
     */
    fun getFromProfileRepository(): Flow<Result<String>> =
        getActiveProfile(profileDataRepository)

    fun fetchFromCda() {
        Logger.d(TAG, "Getting initial data")
        if (!fetchInProgress.tryLock()) {
            Logger.d(TAG, "Fetch already in progress, skipping")
            return
        }

        coroutineScope.launch {
            // The random id pairs this begin with the endAsyncSection in onCompletion.
            val id = ThreadLocalRandom.current().nextInt()
            Trace.beginAsyncSection("FTVL.YacRowRepository#fetchFromCda", id)
            // take(1) below means only the first merged list is stored. Upstream is then
            // cancelled, which also runs onCompletion.
            getFromProfileRepository().flatMapConcat { profileIdResult ->
                val profileId = profileIdResult.getOrThrow()
                combine(
                    dataSource.get(profileId, "home @@ myAppsAndGames"),
                    dataSource.get(profileId, "home @@ overflowPeekCDA1")
                ) { result1, result2 ->
                    // If both results are failures, we throw an error
                    if (result1.isFailure && result2.isFailure) {
                        // If both targets fail, the first available exception is thrown. It is
                        // caught below, so the cache is left as it was.
                        throw result1.exceptionOrNull() ?: result2.exceptionOrNull()
                            ?: Exception("Unknown Exception when fetching from CDA")
                    }

                    // If only one target fails, it counts as empty and the other's cards are still
                    // stored. Failure plus three cards gives three cards.
                    val cards1 = result1.getOrDefault(emptyList())
                    val cards2 = result2.getOrDefault(emptyList())

                    // My-apps cards come first. Display order is set later by the rank sort in
                    // getAndObserve.
                    cards1 + cards2
                }
            }.catch { e ->
                Logger.e(TAG, "Unexpected error in flow", e)
                Result.failure<Unit>(e)
            }.onCompletion {
                // Runs on success, error or cancellation, so the lock cannot stay held after a
                // fetch ends.
                fetchInProgress.unlock()
                Trace.endAsyncSection("FTVL.YacRowRepository#fetchFromCda", id)
                Logger.d(TAG, "Fetch from CDA completed")
            }.take(1).collect { cards ->
                yacRowCache.setData(cards)
            }
        }
    }

    /**
     * Retrieves the YacRow state as a flow.
     */
    fun get(takeItems: Int = Int.MAX_VALUE): Flow<YacRowState> =
        getAndObserve()
            .map { result ->
                result.fold(
                    onSuccess = { cards ->
                        YacRowState.Success(
                            YacRowModel(
                                items = CardExtensions.toGridItems(
                                    cards = cards.take(takeItems),
                                    analyticsItemFactorySelector = factorySelector.itemAnalyticsFactorySelector,
                                    isCraftEnabled = isCraftExperienceEnabled.value
                                ).launcherList(),
                                cards = cards.take(takeItems).launcherList()
                            )
                        )
                    },
                    onFailure = { error ->
                        YacRowState.Error(error.message ?: "Unknown error")
                    }
                )
            }

    /**
     * Every new subscriber to the cached data calls fetchFromCda and observeForChanges, and the
     * mutexes turn repeated subscriptions into no-ops. Raw cards become carousel item cards sorted
     * by ascending rank.
     */
    private fun getAndObserve(): Flow<Result<List<ItemCard>>> =
        FlowExtensions.mapResult(
            yacRowCache.cachedData
                .onSubscription {
                    Logger.d(TAG, "A new subscription was added, fetching data and observing changes...")
                    fetchFromCda()
                    // Single observer, the yacRowCache is a shared resource.
                    observeForChanges()
                }
        ) { cards ->
            CardExtensions.toItemCards(
                cards = cards,
                cardConverter = cardConverter,
                tileStyle = TileStyle.CAROUSEL_COLLAGE_TILE
            ).sortedBy { it.rank }
        }

    private fun clearAndResetCache() {
        // If a fetch is already running, the fetchFromCda call after this reset skips. The cache
        // then gets that fetch's result, which may belong to the previous profile.
        yacRowCache.reset()
        fetchFromCda()
    }

    companion object {
        /**
         * Used as the tag for every log call in the repository.
         */
        val TAG: String = Utils.safeTag(YacRowRepository::class.java.simpleName)
    }
}
