/*
 * Dagger factory that creates ComradePokeManager from four injected dependencies. Each get call
 * pulls one value from every provider, in constructor order, and builds a new manager through
 * newInstance. create wraps a set of providers in a factory, and newInstance constructs directly
 * from values already in hand.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.AppEntitlementRefreshFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComradePokeManager_Factory implements Factory<ComradePokeManager> {
  private final Provider<ComradeManager> comradeManagerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<AppEntitlementRefreshFeature> appEntitlementRefreshFeatureProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public ComradePokeManager_Factory(
      Provider<ComradeManager> comradeManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AppEntitlementRefreshFeature> appEntitlementRefreshFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.comradeManagerProvider = comradeManagerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.appEntitlementRefreshFeatureProvider = appEntitlementRefreshFeatureProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public ComradePokeManager get() {
    // A new ComradePokeManager is built per call; whether its dependencies are shared between
    // calls depends on how each provider is bound.
    return newInstance(comradeManagerProvider.get(), metricsReporterProvider.get(), appEntitlementRefreshFeatureProvider.get(), remoteSettingsProvider.get());
  }

  public static ComradePokeManager_Factory create(Provider<ComradeManager> comradeManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AppEntitlementRefreshFeature> appEntitlementRefreshFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new ComradePokeManager_Factory(comradeManagerProvider, metricsReporterProvider, appEntitlementRefreshFeatureProvider, remoteSettingsProvider);
  }

  /**
   * Skips the providers entirely, so a caller already holding the four dependencies can build a
   * manager directly.
   */
  public static ComradePokeManager newInstance(ComradeManager comradeManager,
      IMetricsReporter metricsReporter, AppEntitlementRefreshFeature appEntitlementRefreshFeature,
      RemoteSettings remoteSettings) {
    return new ComradePokeManager(comradeManager, metricsReporter, appEntitlementRefreshFeature, remoteSettings);
  }
}
