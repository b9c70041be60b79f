/*
 * Registers for status update broadcasts restricted to a publish permission. On each broadcast it
 * records a cache-busting counter metric and then clears media browse caches. All dependencies are
 * Lazy, so each one is created only when it is first needed.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.routing.IEndpointConfig
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController
import dagger.Lazy
import javax.inject.Inject

/**
 * Broadcast receiver for listening to Naatyam status update event
 * In this subscriber, the caches are being cleared
 */
class NaatyamStatusUpdateBroadcastReceiver @Inject constructor(
    private val metrics: Lazy<IMetricsReporter>,
    private val endpointConfig: Lazy<IEndpointConfig>,
    private val referenceFetchController: Lazy<ReferenceFetchController>,
    private val smartlistManager: Lazy<SmartlistManager>,
    private val mediaBrowseCacheContext: Lazy<MediaBrowseCacheContext>
) :
    BroadcastReceiver() {

    companion object {
        private val TAG = NaatyamStatusUpdateBroadcastReceiver::class.safeTag()
    }

    fun registerReceiver(
        context: Context
    ) {
        val intentFilter = IntentFilter("com.amazon.naatyam.STATUS_UPDATE")

        // Delivery is limited to senders holding this permission, and with a null handler
        // onReceive runs on the main thread.
        context.registerReceiver(
            this,
            intentFilter,
            "com.amazon.naatyam.permission.CONFIG_CHANGE_PUBLISH",
            null
        )
    }

    private fun refreshMB() {
        // Outside the full experience nothing is cleared, yet onReceive still logs and records the
        // metric.
        if (endpointConfig.get().isFullExperience) {
            // The media browse cache, the reference fetch cache and the smartlist caches are
            // cleared in turn on the calling thread.
            mediaBrowseCacheContext.get().clearCaches()
            referenceFetchController.get().clearCaches()
            smartlistManager.get().refreshSmartlistCaches()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG, "Naatyam status update received, clearing MB cache")
        metrics.get().recordCounterMetric(LauncherMetrics.Launcher.LauncherCacheBustingEvent)
        refreshMB()
    }
}
