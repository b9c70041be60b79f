package com.amazon.podium.session

import android.util.Log

class Timer {
    private var startTime : Long = 0
    private var isTimerRunning : Boolean = false
    private var previouslyElapsedTimeInMs : Long = 0

    companion object {
        private val TAG = "[EdsAdsPodiumSessionManager]: ${Timer::class.simpleName}"
    }

    /**
     * Starts the timer if not already running. Stores the system time of the start.
     */
    @Synchronized
    public fun start(){
        // A second start() while running keeps the first start time.
        if(isTimerRunning){
            Log.d(TAG, "Timer.start() called on running timer.")
            return
        }
        startTime = System.currentTimeMillis()
        isTimerRunning = true
    }

    /**
     * Stops the currently active timer and returns the total elapsed time in milliseconds.
     */
    @Synchronized
    public fun stop() : Long {
        // previouslyElapsedTimeInMs is never set above 0 here, so stopping an idle timer returns
        // 0.
        if(!isTimerRunning){
            Log.d(TAG, "Timer.stop() called on an idle timer.")
            val lastElapsedTimeInMs = previouslyElapsedTimeInMs
            previouslyElapsedTimeInMs = 0
            return lastElapsedTimeInMs
        }

        isTimerRunning = false
        // For example, a timer started at 1000 ms and stopped at 4500 ms returns 3500.
        val newElapsedTimeSinceStartInMs = System.currentTimeMillis() - startTime
        val totalElapsedTimeInMs = newElapsedTimeSinceStartInMs + previouslyElapsedTimeInMs
        previouslyElapsedTimeInMs = 0
        return totalElapsedTimeInMs
    }

    /** Stops the timer but keeps its time; a later start() goes on from there. */
    @Synchronized
    fun pause() {
        if (isTimerRunning) {
            previouslyElapsedTimeInMs += System.currentTimeMillis() - startTime
            isTimerRunning = false
        }
    }

    /** Time so far, without stopping the timer. */
    @Synchronized
    fun getElapsedTimeInMs(): Long {
        return previouslyElapsedTimeInMs + if (isTimerRunning) System.currentTimeMillis() - startTime else 0
    }
}
