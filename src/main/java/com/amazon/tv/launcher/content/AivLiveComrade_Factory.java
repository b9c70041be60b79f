/*
 * Builds AivLiveComrade objects for dependency injection from seven providers, one for each
 * constructor argument. create wraps the providers in a factory, and get pulls one value from each
 * provider. get then passes them to newInstance in the constructor's argument order, and
 * newInstance calls the constructor. The factory holds nothing but the providers, so each get call
 * returns a new AivLiveComrade. Whether the dependencies inside it are shared depends on the
 * providers that were passed in.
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

public final class AivLiveComrade_Factory implements Factory<AivLiveComrade> {
  /**
   * Providers are stored unresolved, so no dependency is built until get runs.
   */
  private final Provider<AivConnectorManager> aivConnectorManagerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<MediaBrowseCacheContext> mbCacheContextProvider;

  private final Provider<CdaProducer> cdaProducerProvider;

  private final Provider<ReferenceFetchController> referenceFetchControllerProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  /**
   * Only stores references; none of the providers is invoked while the factory is constructed.
   */
  public AivLiveComrade_Factory(Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<ReferenceFetchController> referenceFetchControllerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider) {
    this.aivConnectorManagerProvider = aivConnectorManagerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.mbCacheContextProvider = mbCacheContextProvider;
    this.cdaProducerProvider = cdaProducerProvider;
    this.referenceFetchControllerProvider = referenceFetchControllerProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.appTransitionManagerProvider = appTransitionManagerProvider;
  }

  @Override
  public AivLiveComrade get() {
    // Each provider's get is called once per call, left to right in constructor order; if any
    // provider throws, no AivLiveComrade is created and the exception propagates to the caller.
    return newInstance(aivConnectorManagerProvider.get(), metricsReporterProvider.get(), mbCacheContextProvider.get(), cdaProducerProvider.get(), referenceFetchControllerProvider.get(), serviceControllerProvider.get(), appTransitionManagerProvider.get());
  }

  /**
   * Static route to the same constructor, letting callers build the factory without naming the
   * class's constructor.
   */
  public static AivLiveComrade_Factory create(
      Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<ReferenceFetchController> referenceFetchControllerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider) {
    return new AivLiveComrade_Factory(aivConnectorManagerProvider, metricsReporterProvider, mbCacheContextProvider, cdaProducerProvider, referenceFetchControllerProvider, serviceControllerProvider, appTransitionManagerProvider);
  }

  /**
   * Shared construction step used by get; callers that already hold the dependencies can use it to
   * skip the providers entirely.
   */
  public static AivLiveComrade newInstance(AivConnectorManager aivConnectorManager,
      IMetricsReporter metricsReporter, MediaBrowseCacheContext mbCacheContext,
      CdaProducer cdaProducer, ReferenceFetchController referenceFetchController,
      ServiceController serviceController, AppTransitionManager appTransitionManager) {
    return new AivLiveComrade(aivConnectorManager, metricsReporter, mbCacheContext, cdaProducer, referenceFetchController, serviceController, appTransitionManager);
  }
}
