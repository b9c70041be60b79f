/*
 * Provides a LogWrapper whose metrics reporter is passed to the module as a Lazy rather than a
 * resolved value. Resolving the reporter is put off until the wrapper first asks for it.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LogWrapper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideLogWrapperFactory implements Factory<LogWrapper> {
  private final FTVModuleBase module;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public FTVModuleBase_ProvideLogWrapperFactory(FTVModuleBase module,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.module = module;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public LogWrapper get() {
    // DoubleCheck.lazy wraps the provider so the reporter is fetched on the first Lazy.get and
    // that same instance is returned afterwards. Each call to this get builds a new Lazy, so that
    // reuse holds per wrapper only.
    return provideLogWrapper(module, DoubleCheck.lazy(metricsReporterProvider));
  }

  public static FTVModuleBase_ProvideLogWrapperFactory create(FTVModuleBase module,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new FTVModuleBase_ProvideLogWrapperFactory(module, metricsReporterProvider);
  }

  public static LogWrapper provideLogWrapper(FTVModuleBase instance,
      Lazy<IMetricsReporter> metricsReporter) {
    return Preconditions.checkNotNull(instance.provideLogWrapper(metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
