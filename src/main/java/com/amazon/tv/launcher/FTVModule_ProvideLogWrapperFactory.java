/*
 * Supplies a LogWrapper from the held FTVModule, passing it the metrics reporter as a Dagger Lazy
 * rather than a resolved object. A null result is rejected with NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LogWrapper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideLogWrapperFactory implements Factory<LogWrapper> {
  private final FTVModule module;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public FTVModule_ProvideLogWrapperFactory(FTVModule module,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.module = module;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public LogWrapper get() {
    // DoubleCheck.lazy wraps the provider so the reporter is fetched only on the first Lazy.get()
    // and then reused. Building the LogWrapper therefore does not by itself create the reporter.
    return provideLogWrapper(module, DoubleCheck.lazy(metricsReporterProvider));
  }

  public static FTVModule_ProvideLogWrapperFactory create(FTVModule module,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new FTVModule_ProvideLogWrapperFactory(module, metricsReporterProvider);
  }

  /**
   * Takes the Lazy directly, so a caller can pass its own deferred reporter without going through
   * the provider field.
   */
  public static LogWrapper provideLogWrapper(FTVModule instance,
      Lazy<IMetricsReporter> metricsReporter) {
    return Preconditions.checkNotNull(instance.provideLogWrapper(metricsReporter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
