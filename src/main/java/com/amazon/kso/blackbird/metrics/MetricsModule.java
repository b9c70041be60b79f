/*
 * Wires up the metrics types. The constructor must run first, because it stores the app name and
 * context that provideMetricsService reads and that Metrics.init requires before it builds the
 * reporter.
 */
package com.amazon.kso.blackbird.metrics;

import android.content.Context;

import androidx.annotation.Keep;

import javax.inject.Singleton;

@Keep
public class MetricsModule {

    public MetricsModule(final String appName, final Context context) {
        Metrics.setContext(context, appName);
    }

    @Singleton
    public IMetricsReporter provideMetrics(final PeriodicMetricsService metricsService) {
        return Metrics.getMetrics(metricsService);
    }

    @Singleton
    public PeriodicMetricsService provideMetricsService(final Context context) {
        return new PeriodicMetricsService(context, Metrics.getAppName());
    }
}
