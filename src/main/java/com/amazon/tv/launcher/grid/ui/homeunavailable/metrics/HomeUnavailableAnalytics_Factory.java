/*
 * Builds HomeUnavailableAnalytics for Dagger from an analytics provider and a metrics reporter
 * provider. get reads both providers on every call and builds a new instance each time.
 * newInstance builds one directly from values the caller already holds.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable.metrics;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeUnavailableAnalytics_Factory implements Factory {
    private final Provider analyticsProvider;
    private final Provider metricsReporterProvider;

    public HomeUnavailableAnalytics_Factory(Provider analyticsProvider, Provider metricsReporterProvider) {
        this.analyticsProvider = analyticsProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    @Override
    public HomeUnavailableAnalytics get() {
        // The raw providers are cast here, so a provider that returns the wrong type fails with a
        // ClassCastException at this call.
        return newInstance((Analytics) this.analyticsProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get());
    }

    public static HomeUnavailableAnalytics_Factory create(Provider analyticsProvider, Provider metricsReporterProvider) {
        return new HomeUnavailableAnalytics_Factory(analyticsProvider, metricsReporterProvider);
    }

    public static HomeUnavailableAnalytics newInstance(Analytics analytics, IMetricsReporter metricsReporter) {
        return new HomeUnavailableAnalytics(analytics, metricsReporter);
    }
}
