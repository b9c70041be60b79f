/*
 * Queries Android usage statistics for the package used most recently within a time window and
 * returns it as a RecentlyUsedApp, or null when none qualifies.
 */
package com.amazon.packagerecency

import android.app.usage.UsageStatsManager
import android.content.Context
import android.util.Log

object PackageRecency {
    private val TAG = PackageRecency::class.java.simpleName

    /**
     * Ten minutes; the window never reaches further back than this.
     */
    private const val LAST_TIME_VISIBLE_THRESHOLD_MS  = 10L * 60 * 1000

    fun getRecentlyUsedApp(
        context: Context,
        packagesStartingWithOneOfThesePrefixes: Set<String>?,
        lastTimeUsedThreshold: Long?
    ): RecentlyUsedApp? {
        // Throws IllegalStateException when the usage stats service is unavailable.
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE)
                as? UsageStatsManager
            ?: throw IllegalStateException("UsageStatsManager was null, could not check for recently used apps")

        val now = System.currentTimeMillis()
        // An older caller threshold is raised, e.g. now minus 20 minutes becomes now minus 10
        // minutes; null uses ten minutes ago.
        val since = (lastTimeUsedThreshold?.coerceAtLeast(now - LAST_TIME_VISIBLE_THRESHOLD_MS)
            ?: (now - LAST_TIME_VISIBLE_THRESHOLD_MS))
        val ignoredPackages = packagesStartingWithOneOfThesePrefixes ?: emptySet()

        val recentApp = usageStatsManager
            .queryAndAggregateUsageStats(since, now)
            .values
            .filter {
                // Exclusion is by exact package name, not prefix, and last use must be strictly
                // after since.
                !ignoredPackages.contains(it.packageName) &&
                    it.lastTimeUsed > since
            }
            .maxByOrNull {
                it.lastTimeUsed
            }

        if(null == recentApp) {
            Log.w(TAG, "Last Used App is null, no app recently used")
        } else {
            Log.d(TAG,"Found the last used app: ${recentApp.packageName}")
        }

        return recentApp?.let {
            RecentlyUsedApp(it.packageName)
        }
    }
}
