/*
 * Metrics sink for the native caller: counters, optionally tagged by operation, and durations.
 */
package com.amazon.tv.devicecontrol.nativeapi

interface INativeMetricsReporter {
    fun recordCounterMetric(name: String)
    fun recordCounterMetric(name: String, operation: String)
    fun recordDurationMetric(name: String, duration: Long)
}
