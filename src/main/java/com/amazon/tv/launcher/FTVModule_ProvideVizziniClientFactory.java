/*
 * Builds a VizziniClient from the stored FTVModule plus three dependencies resolved through
 * providers: the application Context, a FarFieldFeature and an IMetricsReporter. The providers are
 * left unresolved until get() runs, so constructing the factory triggers none of them. Each get()
 * resolves all three again and passes them to the module, whose result must be non-null.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.features.FarFieldFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class FTVModule_ProvideVizziniClientFactory implements Factory<VizziniClient> {
  private final FTVModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<FarFieldFeature> farFieldFeatureProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  /**
   * Arguments are stored as given with no null checks, so a null provider only fails when get()
   * dereferences it.
   */
  public FTVModule_ProvideVizziniClientFactory(FTVModule module,
                                               Provider<Context> applicationContextProvider,
                                               Provider<FarFieldFeature> farFieldFeatureProvider,
                                               Provider<IMetricsReporter> metricsReporterProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.farFieldFeatureProvider = farFieldFeatureProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public VizziniClient get() {
    // Providers are queried left to right, the context, then the far-field feature, then the
    // metrics reporter, and each exactly once per call. Their values go unchanged into the static
    // helper.
    return provideVizziniClient(module, applicationContextProvider.get(), farFieldFeatureProvider.get(), metricsReporterProvider.get());
  }

  public static FTVModule_ProvideVizziniClientFactory create(FTVModule module,
                                                             Provider<Context> applicationContextProvider,
                                                             Provider<FarFieldFeature> farFieldFeatureProvider,
                                                             Provider<IMetricsReporter> metricsReporterProvider) {
    return new FTVModule_ProvideVizziniClientFactory(module,
        applicationContextProvider,
        farFieldFeatureProvider,
        metricsReporterProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds all four values; the module's
   * return value is null-checked before it is handed back.
   */
  public static VizziniClient provideVizziniClient(FTVModule instance,
                                                   Context context,
                                                   FarFieldFeature farFieldFeature,
                                                   IMetricsReporter metricsReporter) {
    return Preconditions.checkNotNull(
        instance.provideVizziniClient(context, farFieldFeature, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
