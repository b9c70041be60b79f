/*
 * Works out where a moment falls against a visibility window and uses that to pick a tile's
 * action. Both getState overloads treat a missing start as 0 and share getStateInternal,
 * isInWindow turns the state into a yes or no, and currentAction takes the first override whose
 * window holds the time.
 */
package com.amazon.tv.launcher.common

import com.amazon.tv.launcher.data.model.VisibilityWindow
import com.amazon.tv.mediabrowse.model.BaseAction
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.mediabrowse.model.TimeWindow

fun getState(window: VisibilityWindow, timeMs: Long): TimeWindowState =
    getStateInternal(window.startTimeEpochMs ?: 0L, timeMs, window.endTimeEpochMs)

fun getState(window: TimeWindow, timeMs: Long = System.currentTimeMillis()): TimeWindowState =
    getStateInternal((window.startTimeEpochMillis ?: 0L).toLong(), timeMs, window.endTimeEpochMillis)

private fun getStateInternal(startMs: Long, timeMs: Long, endMs: Long?) =
    when {
        // For start 1000, end 5000 and time 3000, this is skipped and the third branch gives
        // DuringDefinite(2000, 5000).
        timeMs < startMs -> {
            TimeWindowState.Before(startMs - timeMs, startMs)
        }
        // A null end means the window stays open once it has started.
        endMs == null -> TimeWindowState.DuringIndefinite
        timeMs < endMs -> {
            TimeWindowState.DuringDefinite(endMs - timeMs, endMs)
        }
        else -> {
            TimeWindowState.After
        }
    }

fun isInWindow(state: TimeWindowState?) =
    when (state) {
        is TimeWindowState.Before,
        TimeWindowState.After,
        -> false
        // A null state counts as inside the window.
        TimeWindowState.DuringIndefinite,
        is TimeWindowState.DuringDefinite,
        null,
        -> true
    }

fun Tile.currentAction(timeMs: Long): BaseAction =
    tileAction.overrides?.firstOrNull {
        isInWindow(getState(it.visibilityWindow, timeMs))
    }?.action
        ?: tileAction.defaultAction
