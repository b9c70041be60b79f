package com.amazon.podium.session

import java.util.UUID

class Session(val experienceId: String){
    val sessionId : String = UUID.randomUUID().toString()

    private val sessionDurationTimer : Timer = Timer()
    private val currentContentWatchedTimer : Timer = Timer()
    private val videoWatchTimeSinceLastAdTimer : Timer = Timer()

    /**
     * Duration is measured from construction. stop() returns it in milliseconds, and 0 if called
     * again.
     */
    init{
        sessionDurationTimer.start()
    }

    fun stop() : Long{
        return sessionDurationTimer.stop()
    }
}
