/*
 * Deletes one provider's Continue Watching items once its stored item is older than a remotely
 * configured number of days. init hands cleanUp to BackgroundTaskManager with a remote delay and
 * period, so the check repeats in the background. Each run reads one item for the provider and
 * compares its lastUpdated age with the TTL setting. On expiry it deletes the provider's items and
 * records a counter metric. Database exceptions are logged and end the run.
 */
package com.amazon.tv.launcher.startup.task

import android.util.Log
import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.ContinueWatchingRow
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.util.BackgroundTaskManager
import com.amazon.tv.util.Utils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Cleans up expired Continue Watching items from its database
 * - Source database: [ContinueWatchingItemDatabase]
 *
 */
class ContinueWatchingDatabaseCleanupTask @Inject constructor(
    private val remoteSettings: dagger.Lazy<RemoteSettings>,
    private val metricsReporter: dagger.Lazy<IMetricsReporter>,
    private val continueWatchingItemDatabase: ContinueWatchingItemDatabase
) {

    companion object {
        private val TAG: String = Utils.safeTag(ContinueWatchingDatabaseCleanupTask::class.java.simpleName)
    }

    fun cleanUp(provider: String) {
        Log.i(TAG, "Executing ContinueWatchingDatabaseCleanupTask")

        // A failed lookup is logged and treated like a missing item, so the lookup exception does
        // not propagate to the background task.
        val item = try {
            continueWatchingItemDatabase.getItemForProvider(provider)
        } catch (e: Exception) {
            Log.wtf(TAG, "Failed to fetch item for provider ${Util.redact(provider)}", e)
            null
        }

        if (item == null) {
            Log.i(TAG, "No matching items for provider ${Util.redact(provider)}")
            return
        }

        // Age is truncated to whole days: with a TTL of 30, an item 29.9 days old is kept and one
        // 30 days old is deleted.
        val elapsedTime = System.currentTimeMillis() - item.lastUpdated
        if (TimeUnit.MILLISECONDS.toDays(elapsedTime) >= remoteSettings.get().NETFLIX_CWR_ITEMS_TTL_IN_DAYS.value) {
            try {
                continueWatchingItemDatabase.deleteAllItemsForProvider(provider)
            } catch (e: Exception) {
                Log.wtf(TAG, "Failed to delete CW items from the provider ${Util.redact(provider)}", e)
                // Returning here skips the success log and metric, so the counter only counts
                // completed deletions.
                return
            }

            Log.i(TAG, "Deleted stale records from Continue Watching Database for the provider: ${Util.redact(provider)}")
            metricsReporter.get().recordCounterMetric(ContinueWatchingRow.ContinueWatchingPayloadClearTTLExpiry)
        }
    }

    /**
     * The delay and period are read once at registration, while the TTL is re-read on every run.
     */
    fun init(provider: String) {
        BackgroundTaskManager.getInstance().registerBackgroundTask(
            { cleanUp(provider) },
            remoteSettings.get().CONTINUE_WATCHING_DATABASE_CLEANUP_DELAY_MSEC.value,
            remoteSettings.get().CONTINUE_WATCHING_DATABASE_CLEANUP_PERIOD_MSEC.value
        )
    }
}
