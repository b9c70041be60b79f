/*
 * Sets NSCBroadcastReceiver's service and metrics reporter fields by direct assignment, using one
 * Provider.get() per field for each injectMembers call.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.alberto.service.AlbertoServiceImpl;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NSCBroadcastReceiver_MembersInjector implements MembersInjector<NSCBroadcastReceiver> {
  private final Provider<AlbertoServiceImpl> albertoServiceImplProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public NSCBroadcastReceiver_MembersInjector(
      Provider<AlbertoServiceImpl> albertoServiceImplProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.albertoServiceImplProvider = albertoServiceImplProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  public static MembersInjector<NSCBroadcastReceiver> create(
      Provider<AlbertoServiceImpl> albertoServiceImplProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new NSCBroadcastReceiver_MembersInjector(albertoServiceImplProvider, metricsReporterProvider);
  }

  @Override
  public void injectMembers(NSCBroadcastReceiver instance) {
    // The service is set before the reporter; each assignment is independent.
    injectAlbertoServiceImpl(instance, albertoServiceImplProvider.get());
    injectMetricsReporter(instance, metricsReporterProvider.get());
  }

  public static void injectAlbertoServiceImpl(NSCBroadcastReceiver instance,
      AlbertoServiceImpl albertoServiceImpl) {
    // Assigns the field directly, so it must stay visible within this package.
    instance.albertoServiceImpl = albertoServiceImpl;
  }

  public static void injectMetricsReporter(NSCBroadcastReceiver instance,
      IMetricsReporter metricsReporter) {
    // Same direct assignment as above; the field must not be private.
    instance.metricsReporter = metricsReporter;
  }
}
