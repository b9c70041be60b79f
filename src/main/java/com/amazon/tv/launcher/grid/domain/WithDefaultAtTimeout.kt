package com.amazon.tv.launcher.grid.domain

import android.util.Log
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetrics
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Passes every value on; when nothing arrives within [timeout], [default] is emitted first and the
 * timeout is counted, with [context] logged. Later values still follow.
 */
internal fun <T> Flow<T>.withDefaultAtTimeout(
    timeout: Duration,
    default: T,
    metricsReporter: IMetricsReporter,
    context: String,
): Flow<T> = channelFlow {
    val timer = launch {
        delay(timeout)
        metricsReporter.recordCounterMetric(LauncherMetrics.HomeRowLoadTimeReporter.RowsLoadTimeoutCounter)
        if (Logger.isLogEnabled(RowRepository.TAG, Log.WARN)) {
            Log.w(RowRepository.TAG, "No row data within $timeout for $context")
        }
        send(default)
    }
    collect {
        timer.cancel()
        send(it)
    }
}
