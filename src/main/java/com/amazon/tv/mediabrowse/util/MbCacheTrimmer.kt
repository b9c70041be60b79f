package com.amazon.tv.mediabrowse.util

import android.util.Log
import androidx.annotation.WorkerThread
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.mediabrowse.cache.TrimmableCache
import com.amazon.tv.util.Utils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A utility class for trimming MbCache levels when requested.
 *
 * @property cacheLevel the level of the cache
 */
class MbCacheTrimmer(
    private val cacheProvider: () -> TrimmableCache?,
    internal val cacheLevel: Int,
    coroutineContextProvider: CoroutineContextProvider,
) {
    /**
     * Registered under CoroutineExceptionHandler.Key so that a failed async trim is logged here
     * instead of reaching the thread's uncaught exception handler.
     */
    private val exceptionHandler = CacheTrimExceptionHandler(CoroutineExceptionHandler.Key, this)
    /**
     * SupervisorJob keeps one failed trim from cancelling the scope, so later trimCacheAsync calls
     * still run.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob()
            .plus(coroutineContextProvider.io)
            .plus(exceptionHandler)
    )

    /**
     * Trim the cache asynchronously
     *
     * @param amount what amount to trim. If no amount is set, it is left to the cache to determine
     * the amount to trim
     * @param postTrimBlock an optional callback that will be invoked after trimming
     */
    @JvmOverloads
    fun trimCacheAsync(amount: Float? = null, postTrimBlock: (() -> Unit)? = null) {
        // Each call launches its own coroutine, so concurrent trims run in no fixed order.
        coroutineScope.launch {
            trimCacheBlocking(amount, postTrimBlock)
        }
    }

    /**
     * Blocking cache trim. This can block the calling thread, so ensure it is not the main thread.
     * Generally it is better to utilize [trimCacheAsync] instead.
     *
     * @param amount what amount to trim. If no amount is set, it is left to the cache to determine
     * the amount to trim
     * @param postTrimBlock an optional callback that will be invoked after trimming
     */
    @WorkerThread
    @JvmOverloads
    fun trimCacheBlocking(amount: Float? = null, postTrimBlock: (() -> Unit)? = null) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Trimming cache, level $cacheLevel, by amount $amount")
        }

        // The provider is queried on every trim. A null cache skips trimming but still runs
        // postTrimBlock. A trim that throws skips postTrimBlock.
        cacheProvider()
            ?.let {
                // A null amount falls back to the cache's no-argument trim, which picks the amount
                // itself.
                amount?.let(it::trim) ?: it.trim()
            }
            ?: if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Cache level $cacheLevel was null during trim")
            } else {
                Unit
            }

        // Invoke the callback, if provided, even when the cache was null
        postTrimBlock?.invoke()
    }

    companion object {
        /**
         * Internal so that CacheTrimExceptionHandler logs under the same tag.
         */
        internal val TAG = Utils.safeTag(MbCacheTrimmer::class.java.simpleName)
    }
}
