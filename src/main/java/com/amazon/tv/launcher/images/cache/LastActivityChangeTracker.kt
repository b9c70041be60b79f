package com.amazon.tv.launcher.images.cache

import android.content.Context
import android.os.SystemClock

/**
 * Tracks for changes of Activity / screen.
 */
class LastActivityChangeTracker(activityListener: ActivityLifecycleEvent) {
    var lastChangeUptimeMs = 0L
        private set

    // Weak reference to the most recently resumed Activity.
    var lastResumedActivity: WeakRefFuzzyRefEquality<Context>? = null
        private set

    init {
        // A pause also counts as a change, so leaving a screen updates the time before any resume.
        activityListener.registerOnPaused { _ ->
            lastChangeUptimeMs = SystemClock.uptimeMillis()
        }

        // lastResumedActivity is replaced only here and never cleared on pause.
        activityListener.registerOnResumed { activity ->
            lastResumedActivity = WeakRefFuzzyRefEquality(activity)
            lastChangeUptimeMs = SystemClock.uptimeMillis()
        }
    }
}
