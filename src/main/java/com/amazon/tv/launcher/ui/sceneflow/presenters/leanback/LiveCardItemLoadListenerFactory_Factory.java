/*
 * Supplies LiveCardItemLoadListenerFactory instances to the dependency injection graph, using a
 * provider of the metrics reporter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveCardItemLoadListenerFactory_Factory implements Factory<LiveCardItemLoadListenerFactory> {
  private final Provider<IMetricsReporter> reporterProvider;

  public LiveCardItemLoadListenerFactory_Factory(Provider<IMetricsReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public LiveCardItemLoadListenerFactory get() {
    // The reporter provider is queried on each call and a new factory is built every time; no
    // instance is cached here.
    return newInstance(reporterProvider.get());
  }

  public static LiveCardItemLoadListenerFactory_Factory create(
      Provider<IMetricsReporter> reporterProvider) {
    return new LiveCardItemLoadListenerFactory_Factory(reporterProvider);
  }

  /**
   * Lets callers build the factory directly from a reporter that has already been resolved.
   */
  public static LiveCardItemLoadListenerFactory newInstance(IMetricsReporter reporter) {
    return new LiveCardItemLoadListenerFactory(reporter);
  }
}
