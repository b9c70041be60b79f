/*
 * Builds an NSCBroadcastReceiver with its no-argument constructor and then sets its two fields
 * through the members injector's static methods. Every get() returns a new receiver and calls each
 * provider once.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.alberto.service.AlbertoServiceImpl;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NSCBroadcastReceiver_Factory implements Factory<NSCBroadcastReceiver> {
  private final Provider<AlbertoServiceImpl> albertoServiceImplProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public NSCBroadcastReceiver_Factory(Provider<AlbertoServiceImpl> albertoServiceImplProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.albertoServiceImplProvider = albertoServiceImplProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public NSCBroadcastReceiver get() {
    NSCBroadcastReceiver instance = newInstance();
    // Fields are set after construction, so the constructor itself cannot rely on them.
    NSCBroadcastReceiver_MembersInjector.injectAlbertoServiceImpl(instance, albertoServiceImplProvider.get());
    NSCBroadcastReceiver_MembersInjector.injectMetricsReporter(instance, metricsReporterProvider.get());
    return instance;
  }

  public static NSCBroadcastReceiver_Factory create(
      Provider<AlbertoServiceImpl> albertoServiceImplProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new NSCBroadcastReceiver_Factory(albertoServiceImplProvider, metricsReporterProvider);
  }

  public static NSCBroadcastReceiver newInstance() {
    return new NSCBroadcastReceiver();
  }
}
