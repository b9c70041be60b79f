/*
 * Creates LogWrapper objects for Dagger's Factory interface. It hands each one a lazy handle to
 * the metrics reporter, so the reporter is only requested from its provider when the wrapper first
 * uses it.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogWrapper_Factory implements Factory<LogWrapper> {
  private final Provider<IMetricsReporter> metricsReporterProvider;

  public LogWrapper_Factory(Provider<IMetricsReporter> metricsReporterProvider) {
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public LogWrapper get() {
    // DoubleCheck.lazy wraps the provider in a new Lazy on every call, and that Lazy caches the
    // first reporter it obtains. Each get() therefore yields a separate LogWrapper with its own
    // cached handle.
    return newInstance(DoubleCheck.lazy(metricsReporterProvider));
  }

  public static LogWrapper_Factory create(Provider<IMetricsReporter> metricsReporterProvider) {
    return new LogWrapper_Factory(metricsReporterProvider);
  }

  public static LogWrapper newInstance(Lazy<IMetricsReporter> metricsReporter) {
    return new LogWrapper(metricsReporter);
  }
}
