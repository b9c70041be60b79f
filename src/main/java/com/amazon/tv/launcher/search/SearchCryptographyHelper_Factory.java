/*
 * Supplies SearchCryptographyHelper objects for dependency injection: get() takes a metrics
 * reporter from the provider and hands it to newInstance, which calls the constructor. The static
 * create and newInstance methods let this factory or a helper be built without an instance.
 */
package com.amazon.tv.launcher.search;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchCryptographyHelper_Factory implements Factory<SearchCryptographyHelper> {
  private final Provider<IMetricsReporter> metricsReporterProvider;

  public SearchCryptographyHelper_Factory(
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public SearchCryptographyHelper get() {
    // The reporter is resolved on each call, so every get() builds a new helper.
    return newInstance(metricsReporterProvider.get());
  }

  public static SearchCryptographyHelper_Factory create(
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new SearchCryptographyHelper_Factory(metricsReporterProvider);
  }

  public static SearchCryptographyHelper newInstance(IMetricsReporter mMetricsReporter) {
    return new SearchCryptographyHelper(mMetricsReporter);
  }
}
