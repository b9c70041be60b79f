/*
 * Reacts to a custom sync broadcast by clearing and refreshing launcher state. registerReceiver
 * registers it behind a broadcaster permission. Each delivery records a cache-busting counter
 * metric, then runs five refresh steps in a fixed order: comrade rehydration, Prime status,
 * media-browse caches, images and the next-up config expiry. Every dependency is a Dagger Lazy, so
 * none is built before the first broadcast.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.amazon.tv.configuration.NextUpConfig
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.content.ComradeService
import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.launcher.images.cache.ImageCache
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.routing.IEndpointConfig
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager
import com.amazon.tv.launcher.util.ServiceCompatUtil
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController
import dagger.Lazy
import javax.inject.Inject

class SyncEventBroadcastReceiver @Inject constructor(
    private val context: Lazy<Context>,
    private val metrics: Lazy<IMetricsReporter>,
    private val endpointConfig: Lazy<IEndpointConfig>,
    private val mediaBrowseCacheContext: Lazy<MediaBrowseCacheContext>,
    private val referenceFetchController: Lazy<ReferenceFetchController>,
    private val smartlistManager: Lazy<SmartlistManager>,
    private val nextUpConfig: Lazy<NextUpConfig>,
    private val userAccountManager: Lazy<UserAccountManager>,
    private val imageCache: Lazy<ImageCache>

) : BroadcastReceiver() {

    /**
     * Neither the intent's action nor its extras are read. Any delivery through the registered
     * filter triggers the full refresh.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG, "SYNC event received, clearing MB cache")
        metrics.get().recordCounterMetric(LauncherMetrics.Launcher.LauncherCacheBustingEvent)
        refreshComrades()
        refreshPrimeStatus()
        refreshMB()
        refreshImages()
        refreshArcusConfig()
    }

    fun registerReceiver(context: Context) {
        // The third argument is a broadcast permission, so only senders holding it can reach this
        // receiver. The null scheduler means onReceive runs on the main thread.
        context.registerReceiver(
            this,
            IntentFilter("com.amazon.intent.SYNC"),
            "com.amazon.tv.permission.SEND_SYNC_EVENT",
            null
        )
    }

    private fun refreshArcusConfig() {
        // Uses the injected Lazy context, not the context passed to onReceive.
        nextUpConfig.get().clearConfigExpiryTime(context.get())
    }

    private fun refreshComrades() {
        // Rehydration is requested through a service intent with a custom action, not a direct
        // call. The work therefore happens in ComradeService, not in this receiver.
        ServiceCompatUtil.startService(
            context.get(),
            Intent(context.get(), ComradeService::class.java).setAction("com.amazon.tv.launcher.comrades.rehydrate")
        )
    }

    private fun refreshImages() {
        imageCache.get().resetAllImages()
    }

    private fun refreshMB() {
        // Media-browse, reference-fetch and smartlist caches are touched only when the endpoint
        // config reports the full experience. Otherwise this whole step is skipped, while the
        // other four steps still run.
        if (endpointConfig.get().isFullExperience) {
            mediaBrowseCacheContext.get().clearCaches()
            referenceFetchController.get().clearCaches()
            smartlistManager.get().refreshSmartlistCaches()
        }
    }

    private fun refreshPrimeStatus() {
        userAccountManager.get().refreshUserPrimeStatus()
    }

    companion object {
        private val TAG = SyncEventBroadcastReceiver::class.safeTag()
    }
}
