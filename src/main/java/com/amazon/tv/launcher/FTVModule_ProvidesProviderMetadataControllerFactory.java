/*
 * Builds a ProviderMetadataController on demand for dependency injection. get() pulls a
 * ServiceController, a metrics reporter, an AppTransitionManager and a ComradePokeManager from
 * their providers. It hands them, together with the held FTVModule, to the module's provider
 * method. The static create() gives callers a factory object, and the static
 * providesProviderMetadataController() lets them run the construction step with values they
 * already hold. Both paths end in the same null check, so a null from the module method becomes a
 * NullPointerException instead of being injected.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidesProviderMetadataControllerFactory implements Factory<ProviderMetadataController> {
  private final FTVModule module;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  private final Provider<ComradePokeManager> comradePokeManagerProvider;

  public FTVModule_ProvidesProviderMetadataControllerFactory(FTVModule module,
      Provider<ServiceController> serviceControllerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<ComradePokeManager> comradePokeManagerProvider) {
    this.module = module;
    this.serviceControllerProvider = serviceControllerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.appTransitionManagerProvider = appTransitionManagerProvider;
    this.comradePokeManagerProvider = comradePokeManagerProvider;
  }

  @Override
  public ProviderMetadataController get() {
    // Each get() asks all four providers again, in argument order, and caches nothing. Whether
    // that yields new or shared instances depends on how those providers are scoped.
    return providesProviderMetadataController(module, serviceControllerProvider.get(), metricsReporterProvider.get(), appTransitionManagerProvider.get(), comradePokeManagerProvider.get());
  }

  public static FTVModule_ProvidesProviderMetadataControllerFactory create(FTVModule module,
      Provider<ServiceController> serviceControllerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<ComradePokeManager> comradePokeManagerProvider) {
    return new FTVModule_ProvidesProviderMetadataControllerFactory(module, serviceControllerProvider, metricsReporterProvider, appTransitionManagerProvider, comradePokeManagerProvider);
  }

  public static ProviderMetadataController providesProviderMetadataController(FTVModule instance,
      ServiceController serviceController, IMetricsReporter metricsReporter,
      AppTransitionManager appTransitionManager, ComradePokeManager comradePokeManager) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.providesProviderMetadataController(serviceController, metricsReporter, appTransitionManager, comradePokeManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
