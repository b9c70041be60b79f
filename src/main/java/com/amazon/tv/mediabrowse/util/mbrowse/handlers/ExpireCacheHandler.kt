/*
 * Expires all cached entries through MediaBrowseCacheContext.expireAllCache for the EXPIRE_CACHE
 * action and returns its boolean as the handler result. It logs the time taken on success and an
 * error otherwise.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers

import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import javax.inject.Inject

/** Handler for broadcasts that tell us to expire all cached entries. */
class ExpireCacheHandler @Inject constructor() : MediaBrowseCacheActionHandler {

    override fun getActionType(): String = "com.amazon.tv.launcher.mediabrowse.EXPIRE_CACHE"

    override fun handle(intent: Intent, mediaBrowseCacheContext: MediaBrowseCacheContext): Boolean {
        val start = System.currentTimeMillis()
        val result = mediaBrowseCacheContext.expireAllCache()

        if (result) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(
                    TAG,
                    "MediaBrowseCacheContext.expireCaches: " +
                        "successfully expired cache in ${System.currentTimeMillis() -
                            start}ms"
                )
            }
        } else {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "MediaBrowseCacheContext.expireCaches: failure " + "trying to expire the caches")
            }
        }

        // The caller sees exactly what expireAllCache returned, and exceptions from it are not
        // caught here.
        return result
    }

    companion object {
        private val TAG = Logger.getTag(ExpireCacheHandler::class.java.simpleName)
    }
}
