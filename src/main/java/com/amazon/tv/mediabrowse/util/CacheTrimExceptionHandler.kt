/*
 * Logs failures from cache-trim coroutines at error level, naming the trimmer's cache level;
 * MbCacheTrimmer installs it in its coroutine scope under the exception handler key.
 */
package com.amazon.tv.mediabrowse.util

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A [CoroutineExceptionHandler] implementation to handle any failures during trimming
 */
internal class CacheTrimExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val trimmer: MbCacheTrimmer,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Only logs and never rethrows, so a failed trim passes silently when error logging for the
     * trimmer's tag is off.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Logger.isLogEnabled(MbCacheTrimmer.TAG, Log.ERROR)) {
            Log.e(MbCacheTrimmer.TAG, "Failed to trim cache, level ${trimmer.cacheLevel}", exception)
        }
    }
}
