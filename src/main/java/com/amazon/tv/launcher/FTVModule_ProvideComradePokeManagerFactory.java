/*
 * Produces a ComradePokeManager for Dagger from a ComradeManager, a metrics reporter, an
 * AppEntitlementRefreshFeature and RemoteSettings. The four providers are stored at construction
 * and only queried inside get. get hands the resolved values, with the module, to the static
 * provideComradePokeManager. That method calls module.provideComradePokeManager and rejects a null
 * result with NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.weblab.AppEntitlementRefreshFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideComradePokeManagerFactory implements Factory<ComradePokeManager> {
  private final FTVModule module;

  private final Provider<ComradeManager> comradeManagerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<AppEntitlementRefreshFeature> appEntitlementRefreshFeatureProvider;

  /**
   * RemoteSettings needs no import because it lives in this same package.
   */
  private final Provider<RemoteSettings> remoteSettingsProvider;

  public FTVModule_ProvideComradePokeManagerFactory(FTVModule module,
      Provider<ComradeManager> comradeManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AppEntitlementRefreshFeature> appEntitlementRefreshFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.module = module;
    this.comradeManagerProvider = comradeManagerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.appEntitlementRefreshFeatureProvider = appEntitlementRefreshFeatureProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public ComradePokeManager get() {
    // Providers are called left to right, so the ComradeManager is resolved before the metrics
    // reporter, the AppEntitlementRefreshFeature and RemoteSettings. A failure in an earlier
    // provider skips the later ones and the module call.
    return provideComradePokeManager(module, comradeManagerProvider.get(), metricsReporterProvider.get(), appEntitlementRefreshFeatureProvider.get(), remoteSettingsProvider.get());
  }

  public static FTVModule_ProvideComradePokeManagerFactory create(FTVModule module,
      Provider<ComradeManager> comradeManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AppEntitlementRefreshFeature> appEntitlementRefreshFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new FTVModule_ProvideComradePokeManagerFactory(module, comradeManagerProvider, metricsReporterProvider, appEntitlementRefreshFeatureProvider, remoteSettingsProvider);
  }

  /**
   * Static form that takes resolved values, letting a caller skip the providers; no argument is
   * null-checked before the module call.
   */
  public static ComradePokeManager provideComradePokeManager(FTVModule module,
      ComradeManager comradeManager, IMetricsReporter metricsReporter,
      AppEntitlementRefreshFeature appEntitlementRefreshFeature, RemoteSettings remoteSettings) {
    return Preconditions.checkNotNull(module.provideComradePokeManager(comradeManager, metricsReporter, appEntitlementRefreshFeature, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
