/*
 * Creates an AlexaClient from an application Context, a FarFieldFeature and an IMetricsReporter.
 * The three providers are captured in the constructor and resolved only when get() runs; the
 * results go to the module's provideAlexaClient. A null client is refused with
 * NullPointerException, and each get() repeats the resolution and the module call because nothing
 * is cached here.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.features.FarFieldFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideAlexaClientFactory implements Factory<AlexaClient> {
  private final FTVModuleBase module;

  /**
   * Any Context the provider returns is passed straight through; this class does not check which
   * kind it is.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<FarFieldFeature> farFieldFeatureProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public FTVModuleBase_ProvideAlexaClientFactory(FTVModuleBase module,
      Provider<Context> applicationContextProvider,
      Provider<FarFieldFeature> farFieldFeatureProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.farFieldFeatureProvider = farFieldFeatureProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  public static FTVModuleBase_ProvideAlexaClientFactory create(FTVModuleBase module,
      Provider<Context> applicationContextProvider,
      Provider<FarFieldFeature> farFieldFeatureProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new FTVModuleBase_ProvideAlexaClientFactory(module, applicationContextProvider, farFieldFeatureProvider, metricsReporterProvider);
  }

  /**
   * Direct route for callers holding the three dependencies; it applies the same non-null check as
   * get().
   */
  public static AlexaClient provideAlexaClient(FTVModuleBase instance, Context applicationContext,
      FarFieldFeature farFieldFeature, IMetricsReporter metricsReporter) {
    return Preconditions.checkNotNull(instance.provideAlexaClient(applicationContext, farFieldFeature, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AlexaClient get() {
    // The providers are called in argument order: context, far-field feature, then metrics
    // reporter.
    return provideAlexaClient(module, applicationContextProvider.get(), farFieldFeatureProvider.get(), metricsReporterProvider.get());
  }
}
