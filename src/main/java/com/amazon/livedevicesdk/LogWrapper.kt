/*
 * Passes error, info and warning messages straight to android.util.Log and returns its int result.
 */
package com.amazon.livedevicesdk

import android.util.Log

internal class LogWrapper {
    fun logError(tag: String, message: String, e: Throwable? = null): Int = Log.e(tag, message, e)

    fun logInfo(tag: String, message: String): Int = Log.i(tag, message)

    fun logWarning(tag: String, message: String, e: Throwable? = null): Int = Log.w(tag, message, e)
}
