/*
 * Serves card lists for each profile and target pair from the card consumer client, and remembers
 * pairs that returned no cards so that later requests for them get an empty list at once, without
 * a query. Each remembered pair lives in an in-memory map with a listener registered on the
 * client. When that listener reports added cards, the pair is dropped from the map and from a
 * database table. On construction, stored pairs are reloaded, and a collector starts that
 * re-queries every remembered pair after each sleep event other than screen-on, then trims the
 * table.
 */
package com.amazon.tv.launcher.navbar.domain.repository

import android.util.Log
import androidx.tracing.Trace
import com.amazon.firecard.Card
import com.amazon.firecard.consumer.CardConsumerClient
import com.amazon.firecard.consumer.ConsumerEventListener
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.SleepStateRepository
import com.amazon.tv.launcher.database.EmptyCdaListEntity
import com.amazon.tv.launcher.database.LauncherPersistentDatabase
import com.amazon.tv.util.Utils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadLocalRandom
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class CdaDataSource @Inject constructor(private val cardConsumerClient : CardConsumerClient, private val sleepStateRepository: SleepStateRepository, private val launcherPersistentDatabase: LauncherPersistentDatabase) {

    companion object {
        private val TAG: String = Utils.safeTag(CdaDataSource::class.java.simpleName)
        /**
         * Wait after a sleep event before refreshing. Because the events are collected with
         * collectLatest, a newer event during this wait cancels the pending refresh.
         */
        private val SLEEP_REFRESH_DELAY = 5.seconds
        /**
         * Time limit for each single pair during a refresh, so with N remembered pairs one refresh
         * can take up to N times 10 seconds.
         */
        private val SLEEP_REFRESH_ABORT_TIMEOUT = 10.seconds
        // Upper bound of rows kept in the empty cda lists table
        private const val MAX_EMPTY_CDA_LIST_ENTRIES = 500
    }

    /**
     * SupervisorJob keeps a failing child, such as a database write, from cancelling the load, the
     * sleep collector or other writes.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob())

    // Lists known to be empty, each watched by a listener that reports newly added cards
    private val emptyCdaLists = ConcurrentHashMap<Pair<String, String>, ConsumerEventListener>()

    /**
     * Both jobs run concurrently with callers. A get issued before loading finishes still queries
     * the client for a stored empty pair.
     */
    init {
        coroutineScope.launch {
            loadEmptyCandidates()
        }

        coroutineScope.launch {
            initSleepStateCollector()
        }
    }

    fun get(profileId: String, targetString: String): Flow<Result<List<Card>>> {

        val keys = Pair(profileId, targetString)
        // A remembered pair gets a flow that emits one successful empty list and completes.
        if (emptyCdaLists.containsKey(keys)) {
            return channelFlow {
                trySend(Result.success(emptyList()))
                close()
            }
        }

        return getInternal(keys)
    }

    /**
     * Emits exactly one Result and then completes. It emits success when the client callback
     * fires, or failure if getCards throws synchronously.
     */
    private fun getInternal(keys: Pair<String, String>): Flow<Result<List<Card>>> = callbackFlow {

        try {
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Requesting launcher cards for ${keys.second}")
            // The random id pairs this begin call with the matching end call in the callback, so
            // concurrent requests do not share a trace section.
            val tracingId = ThreadLocalRandom.current().nextInt()
            Trace.beginAsyncSection("FTVL.CdaDatasource#targetString", tracingId)
            cardConsumerClient.getCards(keys.first, keys.second) {
                if (Logger.isLogEnabled(TAG, Log.WARN)) Log.w(TAG, "Returned ${it?.size ?: 0} launcher cards for ${keys.second}")
                // A null card list from the client counts as empty.
                val cards = it ?: emptyList()
                trySend(Result.success(cards))
                Trace.endAsyncSection("FTVL.CdaDatasource#targetString", tracingId)
                // The pair is marked empty in memory before the database write, so a get that
                // follows right away already takes the short path.
                if (cards.isEmpty()) {
                    considerAsEmpty(keys.first, keys.second)
                    coroutineScope.launch {
                        addToStorage(keys.first, keys.second)
                    }
                }
                // Closing ends awaitClose, which lets collectors such as updateEmptyCdaLists
                // return.
                close()
            }
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR))
                Log.e(TAG, "Error getting cards from CDA: ${e.message}")
            trySend(Result.failure(e))
            close()
        }

        // callbackFlow requires awaitClose; the block is empty because there is nothing to
        // unregister here.
        awaitClose { }
    }

    private fun considerAsEmpty(profileId: String, targetString: String) {
        val keys = Pair(profileId, targetString)
        // computeIfAbsent registers at most one listener per pair, even when both the loader and a
        // fresh empty result mark the same pair.
        emptyCdaLists.computeIfAbsent(keys) {
            val cardListener = object : ConsumerEventListener()  {
                override fun onAdded(cards: MutableList<Card>?) {
                    // The listener passes itself so that considerAsNotEmpty can unregister it from
                    // the client.
                    considerAsNotEmpty(keys, this)
                }
            }
            cardConsumerClient.addEventListener(profileId, targetString, cardListener)
            cardListener
        }
    }

    /**
     * The listener is nullable because the map lookup in updateEmptyCdaLists can find nothing. In
     * that case only the map and database entries are removed.
     */
    private fun considerAsNotEmpty(keys: Pair<String, String>, cardListener: ConsumerEventListener?) {
        cardListener?.let {
            cardConsumerClient.removeEventListener(keys.first, keys.second, it)
        }
        emptyCdaLists.remove(keys)
        coroutineScope.launch {
            removeFromStorage(keys.first, keys.second)
        }
    }

    private suspend fun addToStorage(profileId: String, targetString: String) = withContext(Dispatchers.IO) {
        val emptyList = EmptyCdaListEntity(profileId = profileId, targetString = targetString)
        val id = launcherPersistentDatabase.emptyCdaListDao().insert(emptyList)
        if (id > 0 && Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Saved empty candidate to database: $profileId, $targetString")
        }
    }

    private suspend fun removeFromStorage(profileId: String, targetString: String) = withContext(Dispatchers.IO) {
        launcherPersistentDatabase.emptyCdaListDao().delete(profileId, targetString)
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Removed empty candidate from database: $profileId, $targetString")
        }
    }

    internal suspend fun initSleepStateCollector() {
        // Screen-on events do nothing, and a screen-on event that arrives during the delay cancels
        // that pending refresh.
        sleepStateRepository.sleepEvents.collectLatest {
            when (it) {
                SleepStateRepository.SleepEvent.SCREEN_ON -> return@collectLatest
                else -> {
                    delay(SLEEP_REFRESH_DELAY)
                    updateEmptyCdaLists()
                }
            }
        }
    }

    internal suspend fun loadEmptyCandidates() {
        val tracingId = ThreadLocalRandom.current().nextInt()
        Trace.beginAsyncSection("FTVL.LauncherDb#emptyCdaListLoad", tracingId)

        // This local list shadows the field of the same name. The field is filled only through
        // considerAsEmpty.
        val emptyCdaLists = arrayListOf<EmptyCdaListEntity>()
        withContext(Dispatchers.IO) {
            emptyCdaLists.addAll(launcherPersistentDatabase.emptyCdaListDao().getAll())
        }
        emptyCdaLists.forEach { emptyCda ->
            considerAsEmpty(emptyCda.profileId, emptyCda.targetString)
        }

        Trace.endAsyncSection("FTVL.LauncherDb#emptyCdaListLoad", tracingId)
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Loaded ${emptyCdaLists.size} empty candidates from database")
        }
    }

    /**
     * Example: a count of 530 against the limit of 500 passes 30 to trimOldest. Errors are logged
     * and swallowed, so the refresh still completes.
     */
    internal suspend fun trimEmptyCdaListTable() {
        try {
            val count = launcherPersistentDatabase.emptyCdaListDao().count()
            if (count > MAX_EMPTY_CDA_LIST_ENTRIES) {
                val toDelete = count - MAX_EMPTY_CDA_LIST_ENTRIES
                launcherPersistentDatabase.emptyCdaListDao().trimOldest(toDelete)
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Trimmed $toDelete oldest entries from empty cda lists table")
                }
            }
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Error trimming empty cda lists table", e)
            }
        }
    }

    /**
     * Queries the remembered pairs one at a time, and removes those that now have cards only after
     * the loop. The weakly consistent ConcurrentHashMap iterator tolerates changes made by
     * listeners while the loop runs.
     */
    internal suspend fun updateEmptyCdaLists() {
        val notEmptyCdaLists = arrayListOf<Pair<String, String>>()
        val iterator = emptyCdaLists.iterator()
        while (iterator.hasNext()) {
            val keyPair = iterator.next()
            // A null result means the timeout hit before the flow closed. A pair in that case
            // stays remembered.
            val success = withTimeoutOrNull(SLEEP_REFRESH_ABORT_TIMEOUT) {
                getInternal(keyPair.key).collect {
                    // A failure or an empty list leaves the pair remembered. An empty list also
                    // makes getInternal launch another database insert for that pair.
                    if (it.isSuccess && !it.getOrNull().isNullOrEmpty()) {
                        notEmptyCdaLists.add(keyPair.key)
                    }
                }
            }
            if (success == null && Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Timeout $SLEEP_REFRESH_ABORT_TIMEOUT while refreshing ${keyPair.key}")
            }
        }
        notEmptyCdaLists.forEach { keyPair ->
            considerAsNotEmpty(keyPair, emptyCdaLists[keyPair])
        }
        trimEmptyCdaListTable()
    }
}
