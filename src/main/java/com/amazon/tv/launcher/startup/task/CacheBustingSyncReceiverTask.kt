/*
 * Startup task that binds to the cloud messaging service and, once connected, subscribes a
 * synchronous cache-busting receiver to one fixed topic. Run records a bind counter and creates
 * the client with a callback whose connect and disconnect events go to the two private handlers.
 * Subscription work runs on the named serial executor rather than on the callback's thread. Each
 * attempt records one start counter with value 1 or 0, and an exception adds a failure counter.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import com.amazon.device.messaging.CloudMessagingClient
import com.amazon.device.messaging.ConnectionCallback
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.LauncherCache
import com.amazon.tv.launcher.startup.CloudMessagingClientConstructor
import com.amazon.tv.launcher.util.PreemptivePreloader
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.mediabrowse.CacheBustingNotificationFactory
import com.amazon.tv.mediabrowse.CacheBustingNotificationManager
import com.amazon.tv.mediabrowse.CacheBustingSynchronousReceiver
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import dagger.Lazy
import java.util.concurrent.ExecutorService
import javax.inject.Inject
import javax.inject.Named
import org.greenrobot.eventbus.EventBus

class CacheBustingSyncReceiverTask @Inject constructor(
        private val context: Lazy<Context>,
        @Named("LongLivedSerial") private val executorService: Lazy<ExecutorService>,
        private val metrics: Lazy<IMetricsReporter>,
        private val cloudMessagingClientConstructor: Lazy<CloudMessagingClientConstructor>,
        private val mediaBrowseCacheContext: Lazy<MediaBrowseCacheContext>,
        private val preemptivePreloader: Lazy<PreemptivePreloader>,
        private val remoteSettings: Lazy<RemoteSettings>,
        private val eventBus: Lazy<EventBus>) : Runnable {

    companion object {

        private val TAG = CacheBustingSyncReceiverTask::class.safeTag()
    }

    /**
     * Builds the notification manager and receiver on the executor. The preloader, settings and
     * bus are passed as Lazy handles, while the cache context and metrics are passed as resolved
     * instances.
     */
    private fun onServiceConnected(client: CloudMessagingClient?) {
        Log.i(TAG, "Subscribing to CacheBustingNotificationReceiver topic: com.amazon.dcp.messaging.topic.ftvlauncher.cache.expire.sync")
        executorService.get().execute {
            // Success is set only after the subscribe step returns. A null client skips subscribe,
            // yet the attempt still counts as success (1).
            var success = false
            try {
                val notificationManager = CacheBustingNotificationManager(
                        mediaBrowseCacheContext.get(),
                        metrics.get(),
                        preemptivePreloader,
                        remoteSettings,
                        eventBus,
                        CacheBustingNotificationFactory()
                )
                val receiver = CacheBustingSynchronousReceiver(
                        client,
                        metrics.get(),
                        notificationManager
                )
                client?.subscribe("com.amazon.dcp.messaging.topic.ftvlauncher.cache.expire.sync", receiver)
                success = true
            } catch (e: Exception) {
                metrics.get().recordCounterMetric(LauncherCache.CacheBustingSubscriptionFail)
                Log.e(TAG, "Exception with CacheBustingSynchronousReceiver startup: " + e.message, e)
            } finally {
                // Records 1 on success and 0 on failure, so each attempt emits exactly one start
                // counter whatever the outcome.
                metrics.get().recordCounterMetric(LauncherCache.CacheBustingSyncSubscriptionStart, if (success) 1 else 0)
            }
        }
    }

    /**
     * On disconnect this handler only records a counter and logs; it does not attempt to subscribe
     * again.
     */
    private fun onServiceDisconnected() {
        metrics.get().recordCounterMetric(LauncherCache.CloudMessagingServiceDisconnected)
        Log.i(TAG, "CloudMessagingService disconnected.")
    }

    override fun run() {
        // The bind counter is recorded before the client is created, so it counts bind attempts,
        // not successful connections.
        metrics.get().recordCounterMetric(LauncherCache.CacheBustingSyncSubscriptionBind)
        cloudMessagingClientConstructor.get().createClient(
                ContextWrapper(context.get()),
                object : ConnectionCallback {
                    // The labeled this names the outer task explicitly from inside the anonymous
                    // callback object.
                    override fun serviceConnected(client: CloudMessagingClient) {
                        this@CacheBustingSyncReceiverTask.onServiceConnected(client)
                    }

                    override fun serviceDisconnected(client: CloudMessagingClient) {
                        this@CacheBustingSyncReceiverTask.onServiceDisconnected()
                    }
                })
    }
}
