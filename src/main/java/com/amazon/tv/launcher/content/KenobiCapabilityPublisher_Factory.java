/*
 * Builds KenobiCapabilityPublisher instances for the injector from two providers. Each get() pulls
 * a fresh request factory and metrics reporter, and each new publisher also replaces the static
 * reporter shared by all publishers.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KenobiCapabilityPublisher_Factory implements Factory<KenobiCapabilityPublisher> {
    private final Provider<KenobiCALRequestFactory> requestFactoryProvider;
    private final Provider<IMetricsReporter> reporterProvider;

    public KenobiCapabilityPublisher_Factory(Provider<KenobiCALRequestFactory> requestFactoryProvider, Provider<IMetricsReporter> reporterProvider) {
        this.requestFactoryProvider = requestFactoryProvider;
        this.reporterProvider = reporterProvider;
    }

    /**
     * The request factory is fetched first, then the reporter, each from its own provider.
     */
    public KenobiCapabilityPublisher get() {
        return newInstance(this.requestFactoryProvider.get(), this.reporterProvider.get());
    }

    public static KenobiCapabilityPublisher_Factory create(Provider<KenobiCALRequestFactory> requestFactoryProvider, Provider<IMetricsReporter> reporterProvider) {
        return new KenobiCapabilityPublisher_Factory(requestFactoryProvider, reporterProvider);
    }

    /**
     * Static construction path that takes ready-made dependencies, with no providers involved.
     */
    public static KenobiCapabilityPublisher newInstance(KenobiCALRequestFactory requestFactory, IMetricsReporter metricsReporter) {
        return new KenobiCapabilityPublisher(requestFactory, metricsReporter);
    }
}
