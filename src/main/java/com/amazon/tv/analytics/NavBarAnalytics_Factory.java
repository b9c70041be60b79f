/*
 * Dagger factory that builds NavBarAnalytics from two providers. The constructor and create only
 * store the providers; get() resolves an Analytics and an IMetricsReporter from them on each call
 * and passes both to newInstance, so whether instances are shared is decided by the providers, not
 * here.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavBarAnalytics_Factory implements Factory {
    private final Provider analyticsProvider;
    private final Provider metricsReporterProvider;

    public NavBarAnalytics_Factory(Provider analyticsProvider, Provider metricsReporterProvider) {
        this.analyticsProvider = analyticsProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    public static NavBarAnalytics_Factory create(Provider analyticsProvider, Provider metricsReporterProvider) {
        return new NavBarAnalytics_Factory(analyticsProvider, metricsReporterProvider);
    }

    public static NavBarAnalytics newInstance(Analytics analytics, IMetricsReporter metricsReporter) {
        return new NavBarAnalytics(analytics, metricsReporter);
    }

    @Override
    public NavBarAnalytics get() {
        return newInstance((Analytics) this.analyticsProvider.get(),
                (IMetricsReporter) this.metricsReporterProvider.get());
    }
}
