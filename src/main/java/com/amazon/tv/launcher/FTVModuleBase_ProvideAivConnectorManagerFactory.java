/*
 * Builds an AivConnectorManager from four dependencies: an ExecutorService, an IMetricsReporter,
 * RemoteSettings and an AivConnectorFactory. The providers are stored at construction and read
 * only inside get(), so each dependency is resolved when a manager is requested, not when the
 * factory is made. get() hands the resolved values to the module's instance method
 * provideAivConnectorManager and rejects a null return. This class keeps no result, so every get()
 * resolves all four providers again and runs the module method again.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.AivConnectorFactory;
import com.amazon.tv.launcher.content.AivConnectorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideAivConnectorManagerFactory implements Factory<AivConnectorManager> {
  private final FTVModuleBase module;

  /**
   * Each Provider field is dereferenced once per get() call; a provider that throws aborts the
   * call before the module method runs.
   */
  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<AivConnectorFactory> aivConnectorFactoryProvider;

  public FTVModuleBase_ProvideAivConnectorManagerFactory(FTVModuleBase module,
      Provider<ExecutorService> executorServiceProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<AivConnectorFactory> aivConnectorFactoryProvider) {
    this.module = module;
    this.executorServiceProvider = executorServiceProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.aivConnectorFactoryProvider = aivConnectorFactoryProvider;
  }

  /**
   * Equivalent to the constructor; the five arguments must be passed in the same order as the
   * fields they fill.
   */
  public static FTVModuleBase_ProvideAivConnectorManagerFactory create(FTVModuleBase module,
      Provider<ExecutorService> executorServiceProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<AivConnectorFactory> aivConnectorFactoryProvider) {
    return new FTVModuleBase_ProvideAivConnectorManagerFactory(module, executorServiceProvider, metricsReporterProvider, remoteSettingsProvider, aivConnectorFactoryProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build the manager directly, with the
   * same non-null guarantee as get().
   */
  public static AivConnectorManager provideAivConnectorManager(FTVModuleBase instance,
      ExecutorService executorService, IMetricsReporter metricsReporter,
      RemoteSettings remoteSettings, AivConnectorFactory aivConnectorFactory) {
    return Preconditions.checkNotNull(instance.provideAivConnectorManager(executorService, metricsReporter, remoteSettings, aivConnectorFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AivConnectorManager get() {
    // Java evaluates arguments left to right, so the providers are queried in order: executor,
    // metrics reporter, remote settings, then connector factory.
    return provideAivConnectorManager(module, executorServiceProvider.get(), metricsReporterProvider.get(), remoteSettingsProvider.get(), aivConnectorFactoryProvider.get());
  }
}
