/*
 * Supplies KenobiCapabilityPublisher from KenobiZeroModule. On each get() it pulls a request
 * factory and a metrics reporter from its providers and passes them to the module method. The
 * static provideCapabilityPublisher makes that call and rejects a null result. No result is cached
 * here, so any single-instance behaviour depends on how the component wraps this factory.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KenobiZeroModule_ProvideCapabilityPublisherFactory implements Factory<KenobiCapabilityPublisher> {
  private final KenobiZeroModule module;

  private final Provider<KenobiCALRequestFactory> factoryProvider;

  private final Provider<IMetricsReporter> reporterProvider;

  public KenobiZeroModule_ProvideCapabilityPublisherFactory(
      KenobiZeroModule module,
      Provider<KenobiCALRequestFactory> factoryProvider,
      Provider<IMetricsReporter> reporterProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public KenobiCapabilityPublisher get() {
    // Each call fetches both dependencies again, and the module constructs a new publisher each
    // time.
    return provideCapabilityPublisher(module, factoryProvider.get(), reporterProvider.get());
  }

  public static KenobiZeroModule_ProvideCapabilityPublisherFactory create(
      KenobiZeroModule module,
      Provider<KenobiCALRequestFactory> factoryProvider,
      Provider<IMetricsReporter> reporterProvider) {
    return new KenobiZeroModule_ProvideCapabilityPublisherFactory(module, factoryProvider, reporterProvider);
  }

  public static KenobiCapabilityPublisher provideCapabilityPublisher(
      KenobiZeroModule instance,
      KenobiCALRequestFactory kenobiCALRequestFactory,
      IMetricsReporter metricsReporter) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideCapabilityPublisher(kenobiCALRequestFactory, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
