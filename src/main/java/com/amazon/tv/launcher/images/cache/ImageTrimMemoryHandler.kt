/*
 * Registers a ComponentCallbacks2 at construction that maps Android trim levels to release
 * priorities for the MemoryCache. The release runs on innerHandler's thread, not inside the
 * callback. One second later, on the same handler, it logs the resulting sizes, records a trim
 * metric through ImageMetrics and trims the SICS cache. Levels outside the four handled ones are
 * logged and dropped.
 */
package com.amazon.tv.launcher.images.cache

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Handler
import android.util.Log
import com.amazon.sics.ISicsCache
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import org.apache.commons.io.FileUtils

/**
 * Registers interest in memory trim events for our application and, in response, releases images
 * held by the MemoryCache and trims the SICS cache.
 */
class ImageTrimMemoryHandler(
    app: Application,
    innerHandler: Handler,
    memoryCache: MemoryCache,
    sics: ISicsCache,
    private val metrics: ImageMetrics,
) {
    companion object {
        internal val TAG = Utils.safeTag(ImageTrimMemoryHandler::class.java.simpleName)
        /**
         * Human-readable sizes used only in the log messages.
         */
        internal fun prettyBytes(size: Long) = FileUtils.byteCountToDisplaySize(size)
    }

    init {
        app.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // No-op.
            }

            override fun onLowMemory() {
                // No-op.
            }

            override fun onTrimMemory(level: Int) {
                // Stays null for the lighter trim levels.
                var availablePriority: Int? = null

                // UI_HIDDEN and BACKGROUND set only the cached priority (1). MODERATE and COMPLETE
                // set both priorities, to 2 and 3. Any other level returns from onTrimMemory
                // before anything is posted.
                val cachedPriority = when (level) {
                    ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> 1
                    ComponentCallbacks2.TRIM_MEMORY_MODERATE -> 2.also { availablePriority = it }
                    ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> 3.also { availablePriority = it }
                    else -> {
                        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Ignoring trimMemory level=$level")
                        return
                    }
                }

                innerHandler.post {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG,
                            "Processing trimMemory level=$level, availablePriority=$availablePriority, cachedPriority=$cachedPriority, bytesInMemoryCache=${prettyBytes(memoryCache.getBytesInMemoryCache())}, bytesInUse=${prettyBytes(memoryCache.getBytesInMemoryUse())}")

                    // The accept-all predicate leaves the choice of images to the two priority
                    // arguments.
                    memoryCache.releaseImageRefs({ true }, availablePriority, cachedPriority)

                    // The sizes logged and reported here are read one second after the release,
                    // not right after it.
                    innerHandler.postDelayed({
                        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG,
                            "Processed trimMemory level=$level, bytesInMemoryCache=${prettyBytes(memoryCache.getBytesInMemoryCache())}, bytesInUse=${prettyBytes(memoryCache.getBytesInMemoryUse())}")

                        // The level becomes part of the metric profile, as "trim_<level>".
                        metrics.reportTrimEvent(level, memoryCache.getBytesInMemoryCache(), memoryCache.getBytesInMemoryUse())

                        // Also trim the SICS cache once it is ready.
                        if (sics.isReady) sics.trimMemory()
                    }, 1000)
                }
            }
        })
    }
}
