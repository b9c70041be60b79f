/*
 * Function object giving the current system time in milliseconds since the epoch.
 */
package com.amazon.tv.launcher.featuredrotator.metrics

object PlaybackStateTrackerTimeProvider : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
