/*
 * Dagger factory that builds a ReferenceItemShowAppDetailsExecutor from a metrics reporter
 * provider. get asks the provider on every call and returns a new executor each time. create wraps
 * a provider in a new factory, and newInstance skips the provider and takes the reporter directly.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for {@link ReferenceItemShowAppDetailsExecutor} instances.
 */
public final class ReferenceItemShowAppDetailsExecutor_Factory implements Factory<ReferenceItemShowAppDetailsExecutor> {
    private final Provider<IMetricsReporter> metricsReporterProvider;

    public ReferenceItemShowAppDetailsExecutor_Factory(Provider<IMetricsReporter> metricsReporterProvider) {
        this.metricsReporterProvider = metricsReporterProvider;
    }

    @Override
    public ReferenceItemShowAppDetailsExecutor get() {
        // Nothing is cached here; any scoping of the reporter is left to the provider.
        return new ReferenceItemShowAppDetailsExecutor(metricsReporterProvider.get());
    }

    public static ReferenceItemShowAppDetailsExecutor_Factory create(Provider<IMetricsReporter> metricsReporterProvider) {
        return new ReferenceItemShowAppDetailsExecutor_Factory(metricsReporterProvider);
    }

    public static ReferenceItemShowAppDetailsExecutor newInstance(IMetricsReporter metricsReporter) {
        return new ReferenceItemShowAppDetailsExecutor(metricsReporter);
    }
}
