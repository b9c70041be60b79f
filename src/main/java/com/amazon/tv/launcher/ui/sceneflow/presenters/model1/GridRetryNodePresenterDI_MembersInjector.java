/*
 * Sets the four collaborators on a GridRetryNodePresenterDI by calling its package-private @Inject
 * setters with values from stored providers. create or the constructor keeps the providers. Each
 * injectMembers call asks every provider once, in the order tracker, metrics reporter, remote
 * settings, repository. The static inject methods each set one member, for callers that already
 * hold a value.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.data.HomeUnavailableSharedPreferencesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sits in the presenter's package so it can call the setters, which have package access.
 */
public final class GridRetryNodePresenterDI_MembersInjector implements MembersInjector<GridRetryNodePresenterDI> {
  private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<HomeUnavailableSharedPreferencesRepository>
      homeUnavailableSharedPreferencesRepositoryProvider;

  /**
   * Stores the providers without calling them; values are fetched only in injectMembers.
   */
  public GridRetryNodePresenterDI_MembersInjector(
      Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<HomeUnavailableSharedPreferencesRepository>
          homeUnavailableSharedPreferencesRepositoryProvider) {
    this.offlinePageAnalyticsTrackerProvider = offlinePageAnalyticsTrackerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.homeUnavailableSharedPreferencesRepositoryProvider =
        homeUnavailableSharedPreferencesRepositoryProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<GridRetryNodePresenterDI> create(
      Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<HomeUnavailableSharedPreferencesRepository>
          homeUnavailableSharedPreferencesRepositoryProvider) {
    return new GridRetryNodePresenterDI_MembersInjector(
        offlinePageAnalyticsTrackerProvider,
        metricsReporterProvider,
        remoteSettingsProvider,
        homeUnavailableSharedPreferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(GridRetryNodePresenterDI instance) {
    // Calls get() on each injection, so whether a presenter receives a shared object or a new one
    // depends on each provider's scope.
    injectSetOfflinePageAnalyticsTracker(instance, offlinePageAnalyticsTrackerProvider.get());
    injectSetMetricsReporter(instance, metricsReporterProvider.get());
    injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    injectSetHomeUnavailableSharedPreferencesRepository(instance, homeUnavailableSharedPreferencesRepositoryProvider.get());
  }

  /**
   * Each static helper passes the value straight to the matching setter on the given instance.
   */
  public static void injectSetOfflinePageAnalyticsTracker(
      GridRetryNodePresenterDI instance, OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
    instance.setOfflinePageAnalyticsTracker(offlinePageAnalyticsTracker);
  }

  public static void injectSetMetricsReporter(
      GridRetryNodePresenterDI instance, IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }

  public static void injectSetRemoteSettings(
      GridRetryNodePresenterDI instance, RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetHomeUnavailableSharedPreferencesRepository(
          GridRetryNodePresenterDI instance, HomeUnavailableSharedPreferencesRepository homeUnavailableSharedPreferencesRepository) {
    instance.setHomeUnavailableSharedPreferencesRepository(homeUnavailableSharedPreferencesRepository);
  }
}
