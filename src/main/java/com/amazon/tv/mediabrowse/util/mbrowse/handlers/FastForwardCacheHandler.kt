/*
 * Checks the ff_amount_mins extra and, only when it is positive, asks
 * MediaBrowseCacheContext.fastForwardCache to advance the cache by that many minutes, returning
 * its boolean result.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers

import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import javax.inject.Inject

/**
 * Handler for broadcasts that fast forward the cache by the amount of minutes passed in the
 * intent.
 */
class FastForwardCacheHandler @Inject constructor() : MediaBrowseCacheActionHandler {

    override fun getActionType(): String = "com.amazon.tv.launcher.mediabrowse.FF_CACHE"

    override fun handle(intent: Intent, mediaBrowseCacheContext: MediaBrowseCacheContext): Boolean {
        // The extra defaults to 0, so an absent value and an explicit 0 both take the first
        // rejection branch.
        val ffAmountMinutes = intent.getIntExtra("ff_amount_mins", 0)

        if (ffAmountMinutes == 0) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) Log.w(TAG, "$actionType was called without a value for ff_amount_mins")
            return false
        }

        // Negative amounts are refused before the cache is touched, so -15 returns false with a
        // warning.
        if (ffAmountMinutes < 0) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) Log.w(TAG, "$actionType was called with negative value: $ffAmountMinutes")
            return false
        }

        // Timing starts only after validation, so the logged duration covers just the
        // fastForwardCache call.
        val start = System.currentTimeMillis()
        val fastForwardCacheResult = mediaBrowseCacheContext.fastForwardCache(ffAmountMinutes)

        if (fastForwardCacheResult) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "MediaBrowseCacheContext.fastForward: successfully fast forwarded cache " +
                        "by $ffAmountMinutes min in ${System.currentTimeMillis() - start}ms"
                )
            }
        } else {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "MediaBrowseCacheContext.fastForward: failure to fast forward cache by $ffAmountMinutes min")
            }
        }

        return fastForwardCacheResult
    }

    companion object {
        private val TAG = Logger.getTag(FastForwardCacheHandler::class.java.simpleName)
    }
}
