/*
 * Supplies MediaBrowseMemoryCacheMetrics to a Dagger graph. On each get() it resolves its single
 * IMetricsReporter provider and passes the reporter through newInstance to the constructor.
 */
package com.amazon.tv.mediabrowse.cache;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaBrowseMemoryCacheMetrics_Factory implements Factory<MediaBrowseMemoryCacheMetrics> {
  private final Provider<IMetricsReporter> metricsProvider;

  public MediaBrowseMemoryCacheMetrics_Factory(Provider<IMetricsReporter> metricsProvider) {
    this.metricsProvider = metricsProvider;
  }

  @Override
  public MediaBrowseMemoryCacheMetrics get() {
    // The reporter is resolved at call time, and no result is stored, so each call returns a new
    // metrics object.
    return newInstance(metricsProvider.get());
  }

  public static MediaBrowseMemoryCacheMetrics_Factory create(
      Provider<IMetricsReporter> metricsProvider) {
    return new MediaBrowseMemoryCacheMetrics_Factory(metricsProvider);
  }

  public static MediaBrowseMemoryCacheMetrics newInstance(IMetricsReporter metrics) {
    return new MediaBrowseMemoryCacheMetrics(metrics);
  }
}
