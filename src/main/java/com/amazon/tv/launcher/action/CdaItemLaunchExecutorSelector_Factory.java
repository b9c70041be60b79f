/*
 * Factory that builds CdaItemLaunchExecutorSelector from eight javax.inject Providers, one per
 * constructor argument. The providers are stored at construction and read only when get is called.
 * Each get therefore pulls a value from every provider and constructs a new selector, and whether
 * those values are shared depends on the providers' own scoping. create wraps the given providers
 * in a new factory, while newInstance calls the selector constructor directly with ready values
 * and skips the providers.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CdaItemLaunchExecutorSelector_Factory implements Factory<CdaItemLaunchExecutorSelector> {
  /**
   * Each provider field corresponds to one selector constructor parameter by type and position.
   * The argument order in get and newInstance must stay aligned with that constructor.
   */
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<AlexaClient> alexaClientProvider;

  private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<BuellerApplication> buellerApplicationProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  private final Provider<ComradePokeManager> comradePokeManagerProvider;

  /**
   * The constructor only stores the providers and invokes none of them, so no dependency is
   * created until get runs.
   */
  public CdaItemLaunchExecutorSelector_Factory(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<BuellerApplication> buellerApplicationProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<ComradePokeManager> comradePokeManagerProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.alexaClientProvider = alexaClientProvider;
    this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.buellerApplicationProvider = buellerApplicationProvider;
    this.appTransitionManagerProvider = appTransitionManagerProvider;
    this.comradePokeManagerProvider = comradePokeManagerProvider;
  }

  @Override
  public CdaItemLaunchExecutorSelector get() {
    // The providers are called left to right in constructor order. If one throws, construction
    // stops and the later providers are never asked.
    return newInstance(networkMonitorProvider.get(), alexaClientProvider.get(), videoRatingRestrictionHelperProvider.get(), metricsReporterProvider.get(), remoteSettingsProvider.get(), buellerApplicationProvider.get(), appTransitionManagerProvider.get(), comradePokeManagerProvider.get());
  }

  public static CdaItemLaunchExecutorSelector_Factory create(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<BuellerApplication> buellerApplicationProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<ComradePokeManager> comradePokeManagerProvider) {
    // No instance is cached, unlike the no-dependency factory's shared holder, so each call
    // returns a new factory around the given providers.
    return new CdaItemLaunchExecutorSelector_Factory(networkMonitorProvider, alexaClientProvider, videoRatingRestrictionHelperProvider, metricsReporterProvider, remoteSettingsProvider, buellerApplicationProvider, appTransitionManagerProvider, comradePokeManagerProvider);
  }

  public static CdaItemLaunchExecutorSelector newInstance(NetworkMonitor networkMonitor,
      AlexaClient alexaClient, VideoRatingRestrictionHelper videoRatingRestrictionHelper,
      IMetricsReporter metricsReporter, RemoteSettings remoteSettings,
      BuellerApplication buellerApplication, AppTransitionManager appTransitionManager,
      ComradePokeManager comradePokeManager) {
    // The arguments pass straight through in the same order without null checks, so each value
    // reaches the selector constructor as given.
    return new CdaItemLaunchExecutorSelector(networkMonitor, alexaClient, videoRatingRestrictionHelper, metricsReporter, remoteSettings, buellerApplication, appTransitionManager, comradePokeManager);
  }
}
