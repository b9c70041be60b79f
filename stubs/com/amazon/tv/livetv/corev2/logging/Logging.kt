// Stand-in for the live TV library's logging helpers (outside code): each writes its lazily built
// message to the Android log under one tag, at its level.
package com.amazon.tv.livetv.corev2.logging

import android.util.Log

const val LIVE_TV_LOG_TAG = "LiveTv"

fun logDebug(throwable: Throwable? = null, message: () -> String) {
    if (Log.isLoggable(LIVE_TV_LOG_TAG, Log.DEBUG)) Log.d(LIVE_TV_LOG_TAG, message(), throwable)
}

fun logInfo(throwable: Throwable? = null, message: () -> String) {
    Log.i(LIVE_TV_LOG_TAG, message(), throwable)
}

fun logWarning(throwable: Throwable? = null, message: () -> String) {
    Log.w(LIVE_TV_LOG_TAG, message(), throwable)
}

fun logError(throwable: Throwable? = null, message: () -> String) {
    Log.e(LIVE_TV_LOG_TAG, message(), throwable)
}

fun logWtf(throwable: Throwable? = null, message: () -> String) {
    Log.wtf(LIVE_TV_LOG_TAG, message(), throwable)
}
