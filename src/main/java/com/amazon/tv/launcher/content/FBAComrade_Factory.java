/*
 * Dagger factory that builds FBAComrade instances from seven injected providers. The constructor
 * and create only store the providers. Each get call pulls a value from every provider and hands
 * them to newInstance, which calls the package-private FBAComrade constructor, so every get call
 * builds a new comrade.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FBAComrade_Factory implements Factory<FBAComrade> {
    /**
     * Fields are declared alphabetically, while the constructor and method parameters follow the
     * FBAComrade constructor's order.
     */
    private final Provider<AivConnectorManager> aivConnectorManagerProvider;
    private final Provider<AppTransitionManager> appTransitionManagerProvider;
    private final Provider<CdaProducer> cdaProducerProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<MediaBrowseCacheContext> mbCacheContextProvider;
    private final Provider<ReferenceFetchController> referenceFetchControllerProvider;
    private final Provider<ServiceController> serviceControllerProvider;

    /**
     * Stores each provider without calling it, so no dependency is resolved until get runs.
     */
    public FBAComrade_Factory(Provider<AivConnectorManager> aivConnectorManagerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<MediaBrowseCacheContext> mbCacheContextProvider, Provider<CdaProducer> cdaProducerProvider, Provider<ReferenceFetchController> referenceFetchControllerProvider, Provider<ServiceController> serviceControllerProvider, Provider<AppTransitionManager> appTransitionManagerProvider) {
        this.aivConnectorManagerProvider = aivConnectorManagerProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.mbCacheContextProvider = mbCacheContextProvider;
        this.cdaProducerProvider = cdaProducerProvider;
        this.referenceFetchControllerProvider = referenceFetchControllerProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.appTransitionManagerProvider = appTransitionManagerProvider;
    }

    @Override
    public FBAComrade get() {
        // Argument order must match newInstance and the FBAComrade constructor: connector manager,
        // metrics reporter, cache context, CdaProducer, reference fetch controller, service
        // controller, then app transition manager.
        return newInstance(this.aivConnectorManagerProvider.get(), this.metricsReporterProvider.get(), this.mbCacheContextProvider.get(), this.cdaProducerProvider.get(), this.referenceFetchControllerProvider.get(), this.serviceControllerProvider.get(), this.appTransitionManagerProvider.get());
    }

    /**
     * Static equivalent of the constructor; it only forwards the seven providers in the same
     * order.
     */
    public static FBAComrade_Factory create(Provider<AivConnectorManager> aivConnectorManagerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<MediaBrowseCacheContext> mbCacheContextProvider, Provider<CdaProducer> cdaProducerProvider, Provider<ReferenceFetchController> referenceFetchControllerProvider, Provider<ServiceController> serviceControllerProvider, Provider<AppTransitionManager> appTransitionManagerProvider) {
        return new FBAComrade_Factory(aivConnectorManagerProvider, metricsReporterProvider, mbCacheContextProvider, cdaProducerProvider, referenceFetchControllerProvider, serviceControllerProvider, appTransitionManagerProvider);
    }

    /**
     * Builds a comrade directly from already-resolved dependencies without touching any provider;
     * get also calls it.
     */
    public static FBAComrade newInstance(AivConnectorManager aivConnectorManager, IMetricsReporter metricsReporter, MediaBrowseCacheContext cacheContext, CdaProducer cdaProducer, ReferenceFetchController referenceFetchController, ServiceController serviceController, AppTransitionManager appTransitionManager) {
        return new FBAComrade(aivConnectorManager, metricsReporter, cacheContext, cdaProducer, referenceFetchController, serviceController, appTransitionManager);
    }
}
