/*
 * Supplies ComradeStateUploader instances to Dagger from six providers, one per constructor
 * parameter. get() reads every provider and hands the values to newInstance, which calls the
 * constructor. create() wraps the providers without reading them.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.devicemessaging.OdotMessageQueuer;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.util.time.ITimeSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComradeStateUploader_Factory implements Factory<ComradeStateUploader> {
  /**
   * Each field holds a Provider rather than the dependency itself. Nothing is resolved until get()
   * runs, so building the factory creates neither an uploader nor any of its dependencies.
   */
  private final Provider<OdotMessageQueuer> odotMessageQueuerProvider;

  private final Provider<ComradePersistManager> comradePersistManagerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<ITimeSource> timeSourceProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public ComradeStateUploader_Factory(Provider<OdotMessageQueuer> odotMessageQueuerProvider,
      Provider<ComradePersistManager> comradePersistManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<ITimeSource> timeSourceProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.odotMessageQueuerProvider = odotMessageQueuerProvider;
    this.comradePersistManagerProvider = comradePersistManagerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  public static ComradeStateUploader_Factory create(
      Provider<OdotMessageQueuer> odotMessageQueuerProvider,
      Provider<ComradePersistManager> comradePersistManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider, Provider<ITimeSource> timeSourceProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new ComradeStateUploader_Factory(odotMessageQueuerProvider, comradePersistManagerProvider, metricsReporterProvider, timeSourceProvider, endpointConfigProvider, remoteSettingsProvider);
  }

  /**
   * Values must follow constructor order: message queuer, persist manager, metrics reporter, time
   * source, endpoint config, remote settings.
   */
  public static ComradeStateUploader newInstance(OdotMessageQueuer odotMessageQueuer,
      ComradePersistManager comradePersistManager, IMetricsReporter metricsReporter,
      ITimeSource timeSource, IEndpointConfig endpointConfig, RemoteSettings remoteSettings) {
    return new ComradeStateUploader(odotMessageQueuer, comradePersistManager, metricsReporter, timeSource, endpointConfig, remoteSettings);
  }

  @Override
  public ComradeStateUploader get() {
    // Every call builds a new uploader. The last successful hash and sync time live in the
    // ComradePersistManager it receives, not in the uploader, so uploaders from separate get()
    // calls share that state only if the provider returns the same persist manager.
    return newInstance(odotMessageQueuerProvider.get(), comradePersistManagerProvider.get(), metricsReporterProvider.get(), timeSourceProvider.get(), endpointConfigProvider.get(), remoteSettingsProvider.get());
  }
}
