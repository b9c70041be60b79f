package com.amazon.tv.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.minerva.MinervaMetricsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the firetvdevicemetricslibrary IMetricsReporter, not the interface of the same name in
 * this package. That is why the name is fully qualified.
 */
public final class MetricsModule_ProvideMetricsFactory implements Factory<com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter> {
  private final MetricsModule module;

  private final Provider<MinervaMetricsService> minervaMetricsServiceProvider;

  public MetricsModule_ProvideMetricsFactory(MetricsModule module,
      Provider<MinervaMetricsService> minervaMetricsServiceProvider) {
    this.module = module;
    this.minervaMetricsServiceProvider = minervaMetricsServiceProvider;
  }

  @Override
  public com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter get() {
    // A MinervaMetricsService is fetched on every call and handed to the module.
    return provideMetrics(module, minervaMetricsServiceProvider.get());
  }

  public static MetricsModule_ProvideMetricsFactory create(MetricsModule module,
      Provider<MinervaMetricsService> minervaMetricsServiceProvider) {
    return new MetricsModule_ProvideMetricsFactory(module, minervaMetricsServiceProvider);
  }

  public static com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter provideMetrics(MetricsModule instance,
      MinervaMetricsService minervaMetricsService) {
    // A null reporter from the module throws NullPointerException here.
    return Preconditions.checkNotNull(instance.provideMetrics(minervaMetricsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
