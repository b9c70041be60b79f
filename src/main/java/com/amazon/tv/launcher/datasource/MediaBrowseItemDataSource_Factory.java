/*
 * Supplies MediaBrowseItemDataSource instances for the Dagger graph from four providers: the
 * ServiceController, the continue-watching repository, the metrics reporter and the coroutine
 * context provider. get() asks every provider for a value on each call and passes the values in
 * constructor order, so each call yields a new data source. create wraps the providers in a
 * factory, and newInstance builds the source from values already at hand.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.grid.domain.ContinueWatchingItemRepository;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaBrowseItemDataSource_Factory implements Factory<MediaBrowseItemDataSource> {
  private final Provider<ServiceController> controllerProvider;

  private final Provider<ContinueWatchingItemRepository> continueWatchingItemRepositoryProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public MediaBrowseItemDataSource_Factory(Provider<ServiceController> controllerProvider,
      Provider<ContinueWatchingItemRepository> continueWatchingItemRepositoryProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.controllerProvider = controllerProvider;
    this.continueWatchingItemRepositoryProvider = continueWatchingItemRepositoryProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public MediaBrowseItemDataSource get() {
    // Provider order must match the constructor's parameter order: controller, repository,
    // metrics, then coroutine context.
    return newInstance(controllerProvider.get(), continueWatchingItemRepositoryProvider.get(), metricsReporterProvider.get(), coroutineContextProvider.get());
  }

  public static MediaBrowseItemDataSource_Factory create(
      Provider<ServiceController> controllerProvider,
      Provider<ContinueWatchingItemRepository> continueWatchingItemRepositoryProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    // The static create keeps the constructor's parameter order, so wiring code can pass the
    // providers straight through.
    return new MediaBrowseItemDataSource_Factory(controllerProvider, continueWatchingItemRepositoryProvider, metricsReporterProvider, coroutineContextProvider);
  }

  public static MediaBrowseItemDataSource newInstance(ServiceController serviceController,
      ContinueWatchingItemRepository continueWatchingItemRepository,
      IMetricsReporter metricsReporter, CoroutineContextProvider coroutineContextProvider) {
    return new MediaBrowseItemDataSource(serviceController, continueWatchingItemRepository, metricsReporter, coroutineContextProvider);
  }
}
