package com.amazon.tv.launcher.common.ui

object ImagePopConstants {
    /** Whether painters are registered with [ImagePopTracker] and their first visible draw reported. */
    const val IMAGEPOP_TRACKER_ENABLED = true
}
