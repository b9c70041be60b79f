/*
 * Wires metrics into dependency injection: construction records the app name and Context, and the
 * providers build the service with that name and return the shared reporter from Metrics.
 */
package com.amazon.cevicheLTSPlugin.metrics;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import javax.inject.Singleton;

@Keep
public class MetricsModule {
    public MetricsModule(String appName, Context context) {
        Metrics.setContext(context, appName);
    }

    @Singleton
    public PeriodicMetricsService provideMetricsService(Context context) {
        return new PeriodicMetricsService(context, Metrics.getAppName());
    }

    @Singleton
    public IMetricsReporter provideMetrics(@NonNull PeriodicMetricsService metricsService) {
        return Metrics.getMetrics(metricsService);
    }
}
