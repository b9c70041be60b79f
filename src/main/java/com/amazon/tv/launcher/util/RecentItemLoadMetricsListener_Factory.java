/*
 * Dagger factory that builds RecentItemLoadMetricsListener instances. get() takes a reporter from
 * the held provider for each call, and the static newInstance() lets generated code construct one
 * directly.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentItemLoadMetricsListener_Factory implements Factory<RecentItemLoadMetricsListener> {
  private final Provider<IMetricsReporter> reporterProvider;

  public RecentItemLoadMetricsListener_Factory(Provider<IMetricsReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public RecentItemLoadMetricsListener get() {
    // The provider is queried on every get(), so each call builds a new listener.
    return newInstance(reporterProvider.get());
  }

  public static RecentItemLoadMetricsListener_Factory create(
      Provider<IMetricsReporter> reporterProvider) {
    return new RecentItemLoadMetricsListener_Factory(reporterProvider);
  }

  public static RecentItemLoadMetricsListener newInstance(IMetricsReporter metricsReporter) {
    return new RecentItemLoadMetricsListener(metricsReporter);
  }
}
