/*
 * Builds an IMetricsReporter for Dagger from two recorders, an IDiebusMetricRecorder and a
 * MinervaMetricsService, each fetched from its own provider and passed to the module's
 * provideMetrics. get() supplies fresh values from both providers to the static provideMetrics,
 * which null-checks the module's result. The constructor and create() only store the module and
 * the two providers, so nothing is fetched until get() is called.
 */
package com.amazon.tv.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.IDiebusMetricRecorder;
import com.amazon.tv.firetvdevicemetricslibrary.minerva.MinervaMetricsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetricsModule_ProvideMetricsFactory implements Factory<com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter> {
  private final MetricsModule module;

  /**
   * Source of the first argument to provideMetrics; it is queried on every get().
   */
  private final Provider<IDiebusMetricRecorder> diebusMetricsServiceProvider;

  /**
   * Source of the second argument, likewise queried on every get().
   */
  private final Provider<MinervaMetricsService> minervaMetricsServiceProvider;

  public MetricsModule_ProvideMetricsFactory(MetricsModule module,
      Provider<IDiebusMetricRecorder> diebusMetricsServiceProvider,
      Provider<MinervaMetricsService> minervaMetricsServiceProvider) {
    this.module = module;
    this.diebusMetricsServiceProvider = diebusMetricsServiceProvider;
    this.minervaMetricsServiceProvider = minervaMetricsServiceProvider;
  }

  @Override
  public com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter get() {
    // Both recorders are fetched on every call and handed to the module.
    return provideMetrics(module, diebusMetricsServiceProvider.get(), minervaMetricsServiceProvider.get());
  }

  /**
   * Equivalent to the constructor; the providers are kept, not invoked.
   */
  public static MetricsModule_ProvideMetricsFactory create(MetricsModule module,
      Provider<IDiebusMetricRecorder> diebusMetricsServiceProvider,
      Provider<MinervaMetricsService> minervaMetricsServiceProvider) {
    return new MetricsModule_ProvideMetricsFactory(module, diebusMetricsServiceProvider, minervaMetricsServiceProvider);
  }

  public static com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter provideMetrics(MetricsModule instance,
      IDiebusMetricRecorder diebusMetricsService, MinervaMetricsService minervaMetricsService) {
    // A null reporter from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMetrics(diebusMetricsService, minervaMetricsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
