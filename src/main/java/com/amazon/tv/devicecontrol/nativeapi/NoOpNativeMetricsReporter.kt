/*
 * Implements INativeMetricsReporter with empty bodies, so every counter and duration metric call
 * is discarded.
 */
package com.amazon.tv.devicecontrol.nativeapi

class NoOpNativeMetricsReporter: INativeMetricsReporter {
    override fun recordCounterMetric(name: String) {}
    override fun recordCounterMetric(name: String, operation: String) {}
    override fun recordDurationMetric(name: String, duration: Long) {}
}
