package com.amazon.tv.mediabrowse.util

import android.util.Log
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Manages TTK expiry timers, one per channel.
 */
class TtkTimerManager {
    /**
     * SupervisorJob keeps one failed timer from cancelling the timers of other channels.
     */
    private val ttkTimerScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Holds at most one pending timer per channel reference.
     */
    internal val activeTtkTimerJobs = ConcurrentHashMap<String, Job>()
    private val tag = "TtkTimerManager"
    /**
     * Schedules a timer for TTK expiry for a specific channel.
     *
     * @param channelRef the channel reference
     * @param expiryTimestamp the timestamp when TTK expires
     * @param ttkDuration the TTK duration for logging
     */
    fun scheduleTtkExpiryTimer(channelRef: String?, expiryTimestamp: Long, ttkDuration: Long) {
        // A null or empty reference schedules nothing.
        if (channelRef.isNullOrEmpty()) return

        val currentTime = System.currentTimeMillis()
        // For example, an expiry of 1_000_060_000 with a current time of 1_000_000_000 waits
        // 60_000 ms. An expiry at or before now schedules nothing and leaves any existing timer
        // running.
        val timeUntilExpiry = expiryTimestamp - currentTime

        if (timeUntilExpiry <= 0) {
            return
        }

        // Cancel any existing timer for this channel
        cancelActiveTtkTimer(channelRef)

        val timerJob = ttkTimerScope.launch {
            try {
                delay(timeUntilExpiry)
                // Log how far the actual expiry is from the scheduled one
                val actualExpiryTime = System.currentTimeMillis()
                // A positive value means the timer fired late.
                val timeDifference = actualExpiryTime - expiryTimestamp

                Log.i(tag, "TTK TIMER EXPIRED for channel: $channelRef " +
                         "(scheduled: $expiryTimestamp, actual: $actualExpiryTime, difference: ${timeDifference}ms, TTK duration: ${ttkDuration}ms)")

            } catch (e: CancellationException) {
                // Coroutine cancellation lands here because kotlinx's CancellationException is
                // this JVM type.
                Log.i(tag, "TTK timer cancelled for channel: $channelRef")
            } finally {
                // Remove this timer from the active timers map after it completes
                activeTtkTimerJobs.remove(channelRef, coroutineContext.job)
            }
        }

        // The job's finally block removes the entry only while it still maps to that job, so an
        // older timer ending never removes its replacement.
        activeTtkTimerJobs[channelRef] = timerJob
    }

    private fun cancelActiveTtkTimer(channelRef: String) {
        val existingJob = activeTtkTimerJobs.remove(channelRef)
        existingJob?.cancel()
    }
}
