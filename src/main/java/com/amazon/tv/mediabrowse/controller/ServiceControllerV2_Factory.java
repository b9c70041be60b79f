/*
 * Wires up a ServiceControllerV2 for Dagger by holding three providers and resolving them only
 * when an instance is requested. The static create and newInstance methods give generated code a
 * way to build the factory or the controller directly, and get combines the two by pulling each
 * dependency first.
 */
package com.amazon.tv.mediabrowse.controller;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceControllerV2_Factory implements Factory {
    private final Provider serviceControllerProvider;

    private final Provider metricsReporterProvider;

    private final Provider coroutineContextProvider;

    public ServiceControllerV2_Factory(Provider serviceControllerProvider, Provider metricsReporterProvider,
            Provider coroutineContextProvider) {
        this.serviceControllerProvider = serviceControllerProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    /**
     * Only stores the providers; none of them is asked for a value until get runs.
     */
    public static ServiceControllerV2_Factory create(Provider serviceControllerProvider,
            Provider metricsReporterProvider, Provider coroutineContextProvider) {
        return new ServiceControllerV2_Factory(serviceControllerProvider, metricsReporterProvider,
                coroutineContextProvider);
    }

    /**
     * Builds the controller from dependencies that are already resolved, so callers can skip the
     * providers entirely.
     */
    public static ServiceControllerV2 newInstance(ServiceController serviceController,
            IMetricsReporter metricsReporter, CoroutineContextProvider coroutineContextProvider) {
        return new ServiceControllerV2(serviceController, metricsReporter, coroutineContextProvider);
    }

    /**
     * Each call asks all three providers for a value and builds a new controller. The casts are
     * needed because the providers are raw types.
     */
    public ServiceControllerV2 get() {
        return newInstance((ServiceController) serviceControllerProvider.get(),
                (IMetricsReporter) metricsReporterProvider.get(),
                (CoroutineContextProvider) coroutineContextProvider.get());
    }
}
