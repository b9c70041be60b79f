/*
 * Builds the single IMetricsReporter for the app. A MetricRecorderSelector gets the Minerva
 * service on the MINERVA_ONLY channel and a CompoundMetricsService over a recorder list on the ALL
 * channel. The selector is then wrapped by DiebusMetricsReporter and started.
 */
package com.amazon.tv.metrics

import com.amazon.tv.firetvdevicemetricslibrary.CompoundMetricsService
import com.amazon.tv.firetvdevicemetricslibrary.DiebusMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricRecorderSelector
import com.amazon.tv.firetvdevicemetricslibrary.minerva.MinervaMetricsService
import com.amazon.tv.launcher.util.Util
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MetricsModule {
    @Singleton
    @Provides
    fun provideMetrics(minervaMetricsService: MinervaMetricsService): IMetricsReporter {
        val metricsService = MetricRecorderSelector()
        // The same Minerva instance also sits inside the compound recorder below, so both channels
        // reach it.
        metricsService.addMetricRecorder(IMetricsReporter.MetricChannel.MINERVA_ONLY, minervaMetricsService)
        val metricsServiceList = if (Util.isTiramisuOrHigher()) {
            // Both branches currently record to Minerva only
            listOf(minervaMetricsService)
        } else {
            listOf(minervaMetricsService)
        }
        metricsService.addMetricRecorder(
            IMetricsReporter.MetricChannel.ALL, CompoundMetricsService(metricsServiceList)
        )

        // apply calls start() before returning, so every consumer receives a reporter that has
        // already been started.
        return DiebusMetricsReporter.create(metricsService).apply { start() }
    }

    companion object
}
