/*
 * Dagger factory for FeaturedItemLaunchExecutorSelector, holding one provider for each of the
 * selector's five constructor dependencies and resolving them only when an instance is requested.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedItemLaunchExecutorSelector_Factory implements Factory<FeaturedItemLaunchExecutorSelector> {
  /**
   * Each provider field feeds one constructor argument; their order in get() and newInstance must
   * match the selector constructor's parameter order.
   */
  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<AlexaClient> alexaClientProvider;

  private final Provider<BuellerApplication> buellerApplicationProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  private final Provider<ComradePokeManager> comradePokeManagerProvider;

  /**
   * Providers are only stored here; none is resolved until get() runs.
   */
  public FeaturedItemLaunchExecutorSelector_Factory(
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<BuellerApplication> buellerApplicationProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<ComradePokeManager> comradePokeManagerProvider) {
    this.metricsReporterProvider = metricsReporterProvider;
    this.alexaClientProvider = alexaClientProvider;
    this.buellerApplicationProvider = buellerApplicationProvider;
    this.appTransitionManagerProvider = appTransitionManagerProvider;
    this.comradePokeManagerProvider = comradePokeManagerProvider;
  }

  @Override
  public FeaturedItemLaunchExecutorSelector get() {
    // Each call resolves all five providers and builds a new selector, which in turn creates fresh
    // executors, so nothing is shared between calls unless the providers return shared objects.
    return new FeaturedItemLaunchExecutorSelector(
        metricsReporterProvider.get(),
        alexaClientProvider.get(),
        buellerApplicationProvider.get(),
        appTransitionManagerProvider.get(),
        comradePokeManagerProvider.get());
  }

  /**
   * Static entry point that wraps the five providers in a factory without resolving any of them.
   */
  public static FeaturedItemLaunchExecutorSelector_Factory create(
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<BuellerApplication> buellerApplicationProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<ComradePokeManager> comradePokeManagerProvider) {
    return new FeaturedItemLaunchExecutorSelector_Factory(
        metricsReporterProvider,
        alexaClientProvider,
        buellerApplicationProvider,
        appTransitionManagerProvider,
        comradePokeManagerProvider);
  }

  /** Proxies to {@link FeaturedItemLaunchExecutorSelector#FeaturedItemLaunchExecutorSelector(IMetricsReporter, AlexaClient, BuellerApplication, AppTransitionManager, ComradePokeManager)} */
  public static FeaturedItemLaunchExecutorSelector newInstance(
      IMetricsReporter metricsReporter,
      AlexaClient alexaClient,
      BuellerApplication application,
      AppTransitionManager appTransitionManager,
      ComradePokeManager comradePokeManager) {
    // Builds a selector directly from already resolved dependencies, in the same argument order as
    // get().
    return new FeaturedItemLaunchExecutorSelector(
        metricsReporter,
        alexaClient,
        application,
        appTransitionManager,
        comradePokeManager);
  }
}
