/*
 * Keeps the largest size passed to reportSize in peakCount and, on publishMetrics, records it as a
 * "peak" count metric and resets it, so the two calls share that state; trim events are recorded
 * at once.
 */
package com.amazon.tv.mediabrowse.cache

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import javax.inject.Inject

class MediaBrowseMemoryCacheMetrics @Inject constructor(private val metrics: IMetricsReporter) {
    private var peakCount: Int = 0

    fun publishMetrics() {
        // A zero peak means no nonzero size was reported since the last publish, so nothing is
        // recorded.
        if (peakCount == 0) return

        metrics.recordDiscreteValueMetric(
            LauncherMetricsGroup2.MediaBrowseMemoryCache.MbInCacheItems
                .get("peak")
                .withUnit(MetricDef.Unit.COUNT),
            MetricDef.Unit.COUNT,
            peakCount.toDouble()
        )

        // The reset makes each publish cover only sizes reported after the previous one.
        peakCount = 0
    }

    fun reportSize(size: Int) {
        peakCount = maxOf(peakCount, size)
    }

    fun reportTrimEvent(level: Int, count: Int) {
        // The level goes into the metric name, so level 20 is recorded under "trim_20".
        metrics.recordDiscreteValueMetric(
            LauncherMetricsGroup2.MediaBrowseMemoryCache.MbInCacheItems
                .get("trim_$level")
                .withUnit(MetricDef.Unit.COUNT),
            MetricDef.Unit.COUNT,
            count.toDouble()
        )
    }
}
