/*
 * Clears every media browse cache through MediaBrowseCacheContext.clearCaches when the CLEAR_CACHE
 * action arrives, and logs the elapsed time at warn level.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers

import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import javax.inject.Inject

/** Handler for broadcasts that tell us to clear the entire cache. */
class ClearCacheHandler @Inject constructor() : MediaBrowseCacheActionHandler {

    override fun getActionType(): String = "com.amazon.tv.launcher.mediabrowse.CLEAR_CACHE"

    override fun handle(intent: Intent, mediaBrowseCacheContext: MediaBrowseCacheContext): Boolean {
        val start = System.currentTimeMillis()
        mediaBrowseCacheContext.clearCaches()

        if (Logger.isLogEnabled(TAG, Log.WARN)) {
            Log.w(
                TAG,
                "MediaBrowseCacheContext.clearCaches: successfully " +
                    "cleared cache in ${System.currentTimeMillis() - start}ms"
            )
        }

        // The result does not depend on what clearCaches did, and any exception thrown by it is
        // not caught here.
        return true
    }

    companion object {
        private val TAG = Logger.getTag(ClearCacheHandler::class.java.simpleName)
    }
}
