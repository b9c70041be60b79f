package com.amazon.tv.launcher.navigation

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.coroutine.DefaultCoroutineContextProvider
import com.amazon.tv.launcher.common.data.FlowExtensions.combineLatest
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile

class WorkPoolOrchestrator @Inject constructor(
    coroutineContextProvider: CoroutineContextProvider
) {
    private val defaultContextProvider = coroutineContextProvider as DefaultCoroutineContextProvider

    companion object

    /**
     * Returns every directory entry except the active one, with tabs of the active destination
     * first, nearest tab index first, then all remaining entries in map order. Example: tabs
     * A,B,C,D with active C at index 2 give distances 2,1,0,1, so the stable sort yields C,B,D,A.
     * C was already removed, so the result starts B,D,A. If the active tab is absent, indexOfFirst
     * gives -1 and the tabs keep their own order.
     */
    private fun extraDirectoryEntriesOrderedByDistance(
        state: NavigationController.NavigationState
    ): List<NavigationController.ViewModelContainer> {
        val activeKey = NavigationController.NavigationState.activeKey(state)
        val directoryEntriesOrderedByDistance = state.viewModelDirectory.toMutableMap()

        directoryEntriesOrderedByDistance.remove(activeKey)

        val tabs = state.activeInternalDestination.tabs
        val currentTabIndexInDestination = tabs.indexOfFirst { tab -> tab.tabId == activeKey.tabId }
        val directoryKeysOrderedByDistance = tabs.mapIndexed { index, tab ->
            index to NavigationController.ViewModelDirectoryKey(activeKey.destinationId, tab.tabId)
        }
            .sortedBy { abs(it.first - currentTabIndexInDestination) }
            .map { it.second }

        // Each remove takes its entry out of the working copy, so no entry appears twice in the
        // result.
        return directoryKeysOrderedByDistance.mapNotNull { directoryEntriesOrderedByDistance.remove(it) } +
                directoryEntriesOrderedByDistance.values
    }

    private suspend fun preload(
        state: NavigationController.NavigationState
    ) {
        val directoryEntriesOrderedByDistance = extraDirectoryEntriesOrderedByDistance(state)
        // Non-overlapping batches of three, with a shorter final batch kept: seven entries give
        // batches of 3, 3 and 1.
        directoryEntriesOrderedByDistance.windowed(
            3,
            3,
            true
        ).forEach { batch ->
            batch.forEach { container ->
                container.launcherContext.coroutineContextProvider.resumeDefault()
            }
            // takeWhile stops at the first false value, so a container that has not yet reported
            // work counts as finished. The 100 ms wait comes before that check.
            delay(100)
            // Wait until every container in the batch has finished its work
            coroutineScope {
                batch
                    .map { container ->
                        async {
                            // Completes once this container's isWorking emits false.
                            container.launcherContext.workTracker
                                .isWorking
                                .takeWhile { it }
                                .collect()
                        }
                    }
                    .awaitAll()
            }
        }
    }

    suspend fun orchestrateWork(
        stateFlow: StateFlow<NavigationController.NavigationState?>,
        keyEvents: Flow<Unit>
    ) {
        // A new state cancels the block for the previous one, including any pending delay or
        // preload.
        stateFlow.collectLatest { state ->
            if (state == null) return@collectLatest
            val activeKey = NavigationController.NavigationState.activeKey(state)
            val activeEntry = state.viewModelDirectory[activeKey] ?: return@collectLatest

            activeEntry.launcherContext.coroutineContextProvider.resumeDefault()

            val workEvent = activeEntry.launcherContext.workTracker.isWorking
            // Each key event becomes the time it arrived, so the lambda can measure how long ago
            // the latest key event happened.
            combineLatest(workEvent, keyEvents.map { System.currentTimeMillis() }) { isWorking, keyEventTime ->
                    // Background work stays paused for two seconds after the latest key event
                    val remainingDelay = keyEventTime - System.currentTimeMillis() + 2000

                    // Example: a key event at 1000 ms handled at 1500 ms gives 1000 - 1500 + 2000
                    // = 1500 ms of waiting. Handled at 3500 ms, it gives -500, and the pause is
                    // skipped.
                    if (remainingDelay > 0) {
                        state.viewModelDirectory.forEach { (key, value) ->
                            if (key != activeKey) {
                                value.launcherContext.coroutineContextProvider.pauseDefault()
                            }
                        }

                        // The shared provider's deferrable work is paused during the wait and
                        // resumed afterwards, whether or not the wait happened.
                        defaultContextProvider.pauseDefaultDeferrable()

                        delay(remainingDelay)
                    }
                    defaultContextProvider.resumeDefaultDeferrable()
                    // While the active entry works, all other entries stay paused. Once it goes
                    // idle, they are resumed in distance order after a further two seconds.
                    if (isWorking) {
                        state.viewModelDirectory.forEach { (key, value) ->
                            if (key != activeKey) {
                                value.launcherContext.coroutineContextProvider.pauseDefault()
                            }
                        }

                    } else {
                        delay(2000)
                        preload(state)
                    }
                }
                .collect()
        }
    }

}
