/*
 * Forwards the system's device-storage low and OK broadcasts to the featured-video cache. The
 * cache is held as a Dagger Lazy, so it is not created until the first broadcast arrives. That
 * only happens after registerReceiver has been called.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.amazon.tv.caching.ResourceCachingSystem
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Named

class StorageBroadcastReceiver @Inject constructor(
    @Named("featuredVideoCache")
    private val featuredVideoCache: Lazy<ResourceCachingSystem>
) : BroadcastReceiver() {

    /**
     * A null intent, or an action other than the two registered ones, falls through the when and
     * does nothing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_DEVICE_STORAGE_LOW -> {
                featuredVideoCache.get().notifyDeviceStorageMemoryLow()
            }

            Intent.ACTION_DEVICE_STORAGE_OK -> {
                featuredVideoCache.get().notifyDeviceStorageMemoryOK()
            }
        }
    }

    fun registerReceiver(context: Context) {
        // One filter carries both actions, so a single registration covers both states.
        IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW).also {
            it.addAction(Intent.ACTION_DEVICE_STORAGE_OK)
            context.registerReceiver(this, it)
        }
    }
}
