/*
 * Adds to the metrics reporter an emit call taking a metric and optional duration.
 */
package com.amazon.tv.launcher.common.metrics

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef

interface IMetricalytics : IMetricsReporter {
    fun emit(metric: MetricDef, duration: Long? = null)
}
