/*
 * Sorts submitted items by where the current time falls in their visibility window and uses
 * delayed coroutines to move them forward as windows open and close. submit maps an item to a
 * window state, keeps Before and definite During items in two lists, and arms at most one pending
 * job per list, aimed at the earliest transition. When the Before job fires,
 * transitionBeforeToDuring re-evaluates every waiting item, hands opened ones to during and
 * expired ones to after, then reschedules. transitionDuringToAfter does the same for open items,
 * passing expired ones to after.
 */
package com.amazon.tv.launcher.ui.datacontroller

import com.amazon.tv.launcher.common.TimeWindowState
import com.amazon.tv.launcher.common.getState
import com.amazon.tv.launcher.data.model.VisibilityWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * An item whose windowMapper result is null is never stored by submit, and a stored item that
 * later maps to null stays in its list without moving.
 */
class VisibilityWindowCoordinator<T>(
    private val coroutineScope: CoroutineScope,
    private val windowMapper: (T) -> VisibilityWindow?,
    val during: suspend (List<T>) -> Unit,
    val after: suspend (List<T>) -> Unit,
    private val timeProducer: () -> Long = { System.currentTimeMillis() }
) {
    private val beforeItems: MutableList<T> = mutableListOf()
    private val duringItems: MutableList<T> = mutableListOf()

    // Earliest pending transition time per list; null means no job is armed, so the next state of
    // that kind always arms one.
    private var nextBeforeUpdateEpochMs: Long? = null
    private var nextDuringUpdateEpochMs: Long? = null

    private var nextBeforeUpdateJob: Job? = null
    private var nextDuringUpdateJob: Job? = null

    private fun addToList(item: T, visibilityState: TimeWindowState) {
        when (visibilityState) {
            is TimeWindowState.Before -> beforeItems.add(item)
            is TimeWindowState.DuringDefinite -> duringItems.add(item)
            is TimeWindowState.DuringIndefinite, is TimeWindowState.After -> Unit
        }
    }

    private fun scheduleUpdate(visibilityState: TimeWindowState) {
        when (visibilityState) {
            is TimeWindowState.Before -> {
                // Only an earlier start replaces the job: with 5000 pending, a start of 3000
                // cancels and relaunches, while 7000 is left alone because the run at 3000
                // reschedules later items.
                if (nextBeforeUpdateEpochMs == null || nextBeforeUpdateEpochMs!! > visibilityState.startEpochMs) {
                    nextBeforeUpdateEpochMs = visibilityState.startEpochMs
                    nextBeforeUpdateJob?.cancel()
                    nextBeforeUpdateJob = coroutineScope.launch {
                        delay(visibilityState.durationUntilTransition)
                        transitionBeforeToDuring()
                    }
                }
            }
            is TimeWindowState.DuringDefinite -> {
                if (nextDuringUpdateEpochMs == null || nextDuringUpdateEpochMs!! > visibilityState.endEpochMs) {
                    nextDuringUpdateEpochMs = visibilityState.endEpochMs
                    nextDuringUpdateJob?.cancel()
                    nextDuringUpdateJob = coroutineScope.launch {
                        delay(visibilityState.durationUntilTransition)
                        transitionDuringToAfter()
                    }
                }
            }
            is TimeWindowState.DuringIndefinite, is TimeWindowState.After -> Unit
        }
    }

    internal suspend fun transitionBeforeToDuring(){
        val time = timeProducer()
        // All states are read against one timestamp, so every item is judged at the same instant.
        val beforeWindowStates = beforeItems.map { windowMapper.invoke(it) }.map {
            it?.let { window -> getState(window, time) }
        }
        val toDuring = mutableListOf<T>()
        val toDuringIndefinite = mutableListOf<T>()
        val toAfter = mutableListOf<T>()
        beforeItems.forEachIndexed { index, item ->
            when (beforeWindowStates[index]) {
                is TimeWindowState.Before, null -> Unit
                is TimeWindowState.DuringDefinite -> toDuring.add(item)
                is TimeWindowState.DuringIndefinite -> toDuringIndefinite.add(item)
                is TimeWindowState.After -> toAfter.add(item)
            }
        }
        toDuring.forEach { beforeItems.remove(it) }
        toDuringIndefinite.forEach { beforeItems.remove(it) }
        toAfter.forEach { beforeItems.remove(it) }
        // during and after run concurrently, and awaitAll holds back the list update and
        // rescheduling until both finish.
        val duringJob = coroutineScope.async { during.invoke(toDuring + toDuringIndefinite) }
        val afterJob = coroutineScope.async { after.invoke(toAfter) }
        listOf(duringJob, afterJob).awaitAll()
        // We add items transitioning to DURING to be considered for future transition to AFTER
        duringItems.addAll(toDuring)
        // Reset next update time to avoid triggering before items to be invoked by keeping earlier state
        nextBeforeUpdateEpochMs = null
        // States of items just moved are included, so newly opened definite windows can lower the
        // During deadline, while remaining Before items re-arm the Before job.
        beforeWindowStates.filterNotNull().forEach {
            scheduleUpdate(it)
        }
    }

    internal suspend fun transitionDuringToAfter(){
        val time = timeProducer()
        val duringDefiniteWindowStates = duringItems.map { windowMapper.invoke(it) }.map {
            it?.let { window -> getState(window, time) }
        }
        val durationDefiniteToAfter = mutableListOf<T>()
        duringItems.forEachIndexed { index, item ->
            val state = duringDefiniteWindowStates[index]
            if(state != null && state is TimeWindowState.After) {
                durationDefiniteToAfter.add(item)
            }
        }
        durationDefiniteToAfter.forEach { duringItems.remove(it) }
        // Clearing first lets scheduleUpdate pick the earliest end among items still open.
        nextDuringUpdateEpochMs = null
        duringDefiniteWindowStates.filterNotNull().forEach {
            scheduleUpdate(it)
        }
        // after is called even when nothing expired, with an empty list.
        after.invoke(durationDefiniteToAfter)
    }

    // Returns the state, or null when no window maps; DuringIndefinite and After items are
    // reported but not stored, and neither callback runs here.
    fun submit(item: T): TimeWindowState? {
        return windowMapper.invoke(item)?.let { getState(it, timeProducer()) }?.also { state ->
            addToList(item, state)
            scheduleUpdate(state)
        }
    }
}
