/*
 * Adapts FeaturedRotatorMetricalytics to a (MetricDef, Long) function, forwarding each metric and
 * its value unchanged to emit.
 */
package com.amazon.tv.launcher.featuredrotator.metrics

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef

class FeaturedRotatorMetricEmitter(
    private val metricalytics: FeaturedRotatorMetricalytics
) : (MetricDef, Long) -> Unit {
    override fun invoke(metric: MetricDef, value: Long) {
        metricalytics.emit(metric, value)
    }
}
