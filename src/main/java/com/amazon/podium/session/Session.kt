/*
 * Tracks one viewing session with three timers: total duration runs from construction, while the
 * current-content and since-last-ad timers start together through startContentWatchedTimers. The
 * since-last-ad timer can be paused and restarted, so its time adds up across videos until
 * resetVideosCountAndTimer clears it along with the video count.
 */
package com.amazon.podium.session

import java.util.UUID

class Session(val experienceId: String){
    val sessionId : String = UUID.randomUUID().toString()

    private val sessionDurationTimer : Timer = Timer()
    private val currentContentWatchedTimer : Timer = Timer()
    private val videoWatchTimeSinceLastAdTimer : Timer = Timer()

    init{
        sessionDurationTimer.start()
    }

    // Videos watched (more than 5 s each) since the last ad
    var noOfVideosWatchedSinceLastAd : Long = 0
        private set

    fun stop() : Long{
        currentContentWatchedTimer.stop()
        videoWatchTimeSinceLastAdTimer.stop()
        return sessionDurationTimer.stop()
    }

    fun startContentWatchedTimers() {
        currentContentWatchedTimer.start()
        videoWatchTimeSinceLastAdTimer.start()
    }

    fun stopCurrentContentWatchedTimer() : Long = currentContentWatchedTimer.stop()

    fun getCurrentContentWatchedTimeInMs() : Long = currentContentWatchedTimer.getElapsedTimeInMs()

    fun pauseVideoWatchTimeSinceLastAdTimer() = videoWatchTimeSinceLastAdTimer.pause()

    fun getVideoWatchTimeSinceLastAdInMs() : Long = videoWatchTimeSinceLastAdTimer.getElapsedTimeInMs()

    fun incrementNoOfVideosWatchedSinceLastAd() {
        noOfVideosWatchedSinceLastAd++
    }

    /**
     * Timer.stop() sets the stored time back to zero even when the timer is paused, so the next
     * start counts from 0.
     */
    fun resetVideosCountAndTimer() {
        noOfVideosWatchedSinceLastAd = 0
        videoWatchTimeSinceLastAdTimer.stop()
    }
}
