/*
 * Builds a ProviderMetadataController from a ServiceController and an IMetricsReporter, both
 * resolved through injected providers, by calling providesProviderMetadataController on the
 * FTVModuleBase instance. The constructor and create only store the module and the two providers,
 * and nothing is resolved until get runs. Each get resolves the ServiceController first, then the
 * IMetricsReporter, then calls the module. A null result raises a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvidesProviderMetadataControllerFactory implements Factory<ProviderMetadataController> {
  private final FTVModuleBase module;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public FTVModuleBase_ProvidesProviderMetadataControllerFactory(FTVModuleBase module,
      Provider<ServiceController> serviceControllerProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.module = module;
    this.serviceControllerProvider = serviceControllerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public ProviderMetadataController get() {
    // Java evaluates arguments left to right, so the service controller provider is asked before
    // the metrics reporter provider; swapping them changes the order in which their own
    // dependencies are created.
    return providesProviderMetadataController(module, serviceControllerProvider.get(), metricsReporterProvider.get());
  }

  public static FTVModuleBase_ProvidesProviderMetadataControllerFactory create(FTVModuleBase module,
      Provider<ServiceController> serviceControllerProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new FTVModuleBase_ProvidesProviderMetadataControllerFactory(module, serviceControllerProvider, metricsReporterProvider);
  }

  public static ProviderMetadataController providesProviderMetadataController(FTVModuleBase instance,
      ServiceController serviceController, IMetricsReporter metricsReporter) {
    return Preconditions.checkNotNull(instance.providesProviderMetadataController(serviceController, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
