/*
 * Handles an intent whose "payload" extra holds JSON for a ClearCacheRequest. It parses that JSON
 * with the injected Gson, then removes matching entries from the given MediaBrowseCacheContext,
 * first by tags, then by refs, then by each ref type. It returns true only when parsing succeeded
 * and at least one of the three fields was present.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers

import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.mediabrowse.util.mbrowse.payloads.ClearCacheRequest
import com.google.gson.Gson
import javax.inject.Inject

/** Handler for clearing cached media browse entities by tags, refs and ref types. */
class ClearCacheForEntityHandler
@Inject
constructor(
    private val gson: Gson,
) : MediaBrowseCacheActionHandler {

    override fun getActionType(): String = "com.amazon.tv.launcher.mediabrowse.CLEAR_CACHE_FOR_ENTITY"

    override fun handle(intent: Intent, mediaBrowseCacheContext: MediaBrowseCacheContext): Boolean {
        var success = false
        val payloadJson = intent.getStringExtra("payload")
        // A missing extra is logged as a warning and returns false without touching the cache.
        if (payloadJson != null) {
            try {
                val payload = gson.fromJson(payloadJson, ClearCacheRequest::class.java)
                // Only reported as a success once every requested removal has gone through.
                var removed = false

                // A present but empty list still sets removed, so {"tags":[]} returns true while
                // {} returns false.
                payload.tags?.let {
                    mediaBrowseCacheContext.removeAllWithTags(it, null, null) {}
                    removed = true
                }
                payload.refs?.let {
                    mediaBrowseCacheContext.removeListFromCaches(it, null)
                    removed = true
                }
                payload.refTypes?.let {
                    it.forEach { refType -> mediaBrowseCacheContext.removeAllWithType(refType) }
                    removed = true
                }
                success = removed
            } catch (e: Exception) {
                // An exception from parsing or from any removal call lands here and leaves success
                // false, even if earlier removals already ran.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Failed to parse payload", e)
            }
        } else {
            if (Logger.isLogEnabled(TAG, Log.WARN)) Log.w(TAG, "No payload in the intent")
        }

        return success
    }

    companion object {
        private val TAG = Logger.getTag(ClearCacheForEntityHandler::class.java.simpleName)
    }
}
