/*
 * Deletes expired Continue Watching entries for one provider from the item database, on a schedule
 * set up by init. init hands BackgroundTaskManager a runnable, with delay and period taken from
 * remote settings. Each run calls cleanUp, which fetches the provider's items and deletes them in
 * list order until it reaches one that has not expired.
 */
package com.amazon.tv.launcher.util

import android.util.Log
import com.amazon.tv.alberto.db.ContinueWatchingEntity
import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.util.BackgroundTaskManager
import com.amazon.tv.util.Utils
import dagger.Lazy
import javax.inject.Inject

class ContinueWatchingDatabaseCleanupTask @Inject constructor(
    private val remoteSettings: Lazy<RemoteSettings>,
    private val metricsReporter: Lazy<IMetricsReporter>,
    private val continueWatchingItemDatabase: ContinueWatchingItemDatabase,

) {

    companion object {
        private val TAG = Utils.safeTag(ContinueWatchingDatabaseCleanupTask::class.java.simpleName)
    }

    fun cleanUp(provider: String) {

        Log.i(TAG, "Executing ContinueWatchingDatabaseCleanupTask")

        // Stays null if the fetch throws, so a failed read is treated like an empty result and the
        // run ends without deleting anything.
        var continueWatchingItems: List<ContinueWatchingEntity>? = null

        try {
            continueWatchingItems = continueWatchingItemDatabase.getItemsForProvider(provider)
        } catch (e: Exception) {
            Log.wtf(TAG, "Failed to fetch items for provider ${Util.redact(provider)}", e)
        }

        if (continueWatchingItems == null || continueWatchingItems.isEmpty()) {
            Log.i(TAG, "No matching items for provider ${Util.redact(provider)}")
            return
        }

        // Stop at the first item whose TTL has not yet expired
        continueWatchingItems.forEach {
            // ttl is compared against the current epoch-millisecond clock as an absolute expiry
            // time; an item whose ttl equals now counts as expired.
            if (System.currentTimeMillis() >= it.ttl) {
                try {
                    // A failed delete is logged, and the loop still goes on to the next item
                    // instead of stopping.
                    continueWatchingItemDatabase.deleteItem(it)
                } catch (ex: Exception) {
                    Log.wtf(TAG, "Failed to delete the Continue Watching item ${it.opaqueID} from the provider ${Util.redact(provider)}", ex)
                }

                Log.i(TAG, "Deleted stale records from Continue Watching Database for the provider: ${Util.redact(provider)}")
                // The counter is incremented once for each expired item handled.
                metricsReporter.get().recordCounterMetric(
                    LauncherMetricsGroup2.ContinueWatchingRow.ContinueWatchingPayloadClearTTLExpiry
                )
            } else {
                // forEach is inline, so this return exits cleanUp itself, not just the current
                // item.
                return
            }
        }
    }

    fun init(provider: String) {
        // Delay and period are read when the task is registered, so later remote changes don't
        // affect a task that is already registered.
        BackgroundTaskManager.getInstance().registerBackgroundTask(
            Runnable {
                cleanUp(provider)
            },
            remoteSettings.get().CONTINUE_WATCHING_DATABASE_CLEANUP_DELAY_MSEC.value,
            remoteSettings.get().CONTINUE_WATCHING_DATABASE_CLEANUP_PERIOD_MSEC.value
        )
    }

}
