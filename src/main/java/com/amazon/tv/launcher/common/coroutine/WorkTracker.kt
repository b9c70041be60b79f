/*
 * Counts in-flight work as a coroutine context element and reports whether any work is running.
 * Each acquire must be matched by a release. For each true value, isWorking waits 30 seconds and
 * then logs an error when error logging is on for the tag.
 */
package com.amazon.tv.launcher.common.coroutine

import android.util.Log

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.util.Utils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class WorkTracker : AbstractCoroutineContextElement(Key) {
    private val workCounter = MutableStateFlow(0)

    val isWorking: Flow<Boolean> = with(FlowExtensions) {
        workCounter.map { it != 0 }
            .effectOnEach {
                if (it) {
                    delay(WORK_TRACKER_TIMEOUT)
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Work Tracker Timeout!!!")
                    }
                }
            }
    }

    companion object Key : CoroutineContext.Key<WorkTracker> {
        internal val TAG = Utils.safeTag(WorkTracker::class.java.simpleName)

        private const val WORK_TRACKER_TIMEOUT: Long = 30 * 1000L
    }

    fun acquire() {
        workCounter.update { it + 1 }
    }

    fun release() {
        // update may retry this lambda when another thread changes the count, so the check always
        // sees the current value. Releasing at zero throws IllegalStateException and leaves the
        // count unchanged.
        workCounter.update {
            check(it > 0) { "Cannot release without acquiring" }
            it - 1
        }
    }
}
