/*
 * Supplies PageUnavailableModeViewModel instances through Dagger's Factory interface. Five
 * providers are stored at construction. get() resolves each one once per call and passes the
 * values, in constructor order, to newInstance, which creates a new view model every time. Every
 * dependency reaches the view model as a resolved value, not as a provider.
 */
package com.amazon.tv.launcher.usermode.viewmodel;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ItemCardLaunchAppExecutorDI;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageUnavailableModeViewModel_Factory implements Factory<PageUnavailableModeViewModel> {
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<ItemCardLaunchAppExecutorDI> itemCardLaunchAppExecutorDIProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<HomeUnavailableAnalytics> homeUnavailableAnalyticsProvider;

  private final Provider<YacRowRepository> yacRowRepositoryProvider;

  /**
   * Stores the providers without resolving them, so dependencies are looked up only when get()
   * runs.
   */
  public PageUnavailableModeViewModel_Factory(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<ItemCardLaunchAppExecutorDI> itemCardLaunchAppExecutorDIProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<HomeUnavailableAnalytics> homeUnavailableAnalyticsProvider,
      Provider<YacRowRepository> yacRowRepositoryProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.itemCardLaunchAppExecutorDIProvider = itemCardLaunchAppExecutorDIProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.homeUnavailableAnalyticsProvider = homeUnavailableAnalyticsProvider;
    this.yacRowRepositoryProvider = yacRowRepositoryProvider;
  }

  /**
   * Static counterpart of the constructor, with the same argument order.
   */
  public static PageUnavailableModeViewModel_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<ItemCardLaunchAppExecutorDI> itemCardLaunchAppExecutorDIProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<HomeUnavailableAnalytics> homeUnavailableAnalyticsProvider,
      Provider<YacRowRepository> yacRowRepositoryProvider) {
    return new PageUnavailableModeViewModel_Factory(coroutineContextProvider, itemCardLaunchAppExecutorDIProvider, metricsReporterProvider, homeUnavailableAnalyticsProvider, yacRowRepositoryProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, without going
   * through the providers.
   */
  public static PageUnavailableModeViewModel newInstance(
      CoroutineContextProvider coroutineContextProvider,
      ItemCardLaunchAppExecutorDI itemCardLaunchAppExecutorDI,
      IMetricsReporter metricsReporter, HomeUnavailableAnalytics homeUnavailableAnalytics,
      YacRowRepository yacRowRepository) {
    return new PageUnavailableModeViewModel(coroutineContextProvider, itemCardLaunchAppExecutorDI, metricsReporter, homeUnavailableAnalytics, yacRowRepository);
  }

  @Override
  public PageUnavailableModeViewModel get() {
    // The order is coroutine context, launch-app executor, metrics reporter, analytics, then the
    // row repository, matching newInstance's parameters one for one.
    return newInstance(coroutineContextProvider.get(), itemCardLaunchAppExecutorDIProvider.get(), metricsReporterProvider.get(), homeUnavailableAnalyticsProvider.get(), yacRowRepositoryProvider.get());
  }
}
