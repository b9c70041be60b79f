/*
 * Where a moment falls against a window; only DuringDefinite and Before carry the time left until
 * the next change.
 */
package com.amazon.tv.launcher.common

sealed class TimeWindowState(open val durationUntilTransition: Long? = null) {
    data class DuringDefinite(override val durationUntilTransition: Long, val endEpochMs: Long) : TimeWindowState()
    object DuringIndefinite : TimeWindowState()
    data class Before(override val durationUntilTransition: Long, val startEpochMs: Long) : TimeWindowState()
    object After : TimeWindowState()
}
