package com.amazon.ftv.profilepickersharedlib.utils

import android.os.SystemClock
import android.util.Log

object TimeUtils {
    private val TAG = TimeUtils::class.java.simpleName.safeTag()

    /**
     * @return the current elapsed realtime time in milliseconds.
     * This timer is based on time since device boot and is not heavily affected by wall clock.
     */
    val currentTime:Long
        get() = SystemClock.elapsedRealtime()

    /**
     * @return the time elapsed from now to the given startTime
     */
    fun getElapsedTime(startTime: Long): Long {
        // A start of zero or below yields 0.
        if (startTime <= 0) {
            Log.e(TAG, "startTime is negative")
            return 0
        }
        // startTime must come from currentTime; a start later than now is clamped to 0.
        return (currentTime - startTime).coerceAtLeast(0)
    }
}
