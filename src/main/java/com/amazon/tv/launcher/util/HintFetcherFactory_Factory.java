/*
 * Supplies HintFetcherFactory to Dagger from four providers. get() resolves each provider and
 * passes the results to newInstance in constructor order. create() only wraps the providers.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class HintFetcherFactory_Factory implements Factory<HintFetcherFactory> {
    private final Provider<BuellerApplication> buellerApplicationProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<ExecutorService> executorProvider;
    /**
     * Holds a provider of CoroutineContextProvider. get() unwraps it once to obtain the object
     * passed to the constructor as dispatcherProvider.
     */
    private final Provider<CoroutineContextProvider> coroutineContextProvider;

    /**
     * Stores the four providers without resolving them.
     */
    public HintFetcherFactory_Factory(Provider<BuellerApplication> buellerApplicationProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<ExecutorService> executorProvider, Provider<CoroutineContextProvider> coroutineContextProvider) {
        this.buellerApplicationProvider = buellerApplicationProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.executorProvider = executorProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    @Override
    public HintFetcherFactory get() {
        // Each call builds a new HintFetcherFactory. Arguments go in the order application,
        // metrics reporter, executor, coroutine context provider.
        return newInstance(buellerApplicationProvider.get(), metricsReporterProvider.get(), executorProvider.get(), coroutineContextProvider.get());
    }

    public static HintFetcherFactory_Factory create(Provider<BuellerApplication> buellerApplicationProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<ExecutorService> executorProvider, Provider<CoroutineContextProvider> coroutineContextProvider) {
        return new HintFetcherFactory_Factory(buellerApplicationProvider, metricsReporterProvider, executorProvider, coroutineContextProvider);
    }

    /**
     * Builds the factory directly from resolved values, skipping the providers entirely.
     */
    public static HintFetcherFactory newInstance(BuellerApplication buellerApplication, IMetricsReporter metricsReporter, ExecutorService executorService, CoroutineContextProvider dispatcherProvider) {
        return new HintFetcherFactory(buellerApplication, metricsReporter, executorService, dispatcherProvider);
    }
}
