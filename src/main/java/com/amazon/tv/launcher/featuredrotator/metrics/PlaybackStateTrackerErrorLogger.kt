/*
 * Logs a flow error's stack trace under the FeaturedRotatorMetricalytics tag.
 */
package com.amazon.tv.launcher.featuredrotator.metrics

import android.util.Log

import com.amazon.tv.launcher.common.Logger

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<*>.logFlowError(e: Throwable) {
    val tag = FeaturedRotatorMetricalytics.TAG
    // The message string is built only when error logging is enabled for that tag.
    if (Logger.isLogEnabled(tag, Log.ERROR)) {
        Log.e(tag, "Error in PlaybackStateTracker flow: ${e.stackTrace.contentToString()}")
    }
}
