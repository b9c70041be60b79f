/*
 * Supplies DestinationMetricalytics objects to Dagger. Each get() pulls an Analytics from the
 * stored provider and builds a new object, so nothing is cached between calls.
 */
package com.amazon.tv.launcher.navigation.metrics;

import com.amazon.tv.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DestinationMetricalytics_Factory implements Factory<DestinationMetricalytics> {
  private final Provider<Analytics> analyticsProvider;

  public DestinationMetricalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DestinationMetricalytics get() {
    return newInstance(analyticsProvider.get());
  }

  public static DestinationMetricalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new DestinationMetricalytics_Factory(analyticsProvider);
  }

  /**
   * Builds directly from an Analytics value and skips the provider.
   */
  public static DestinationMetricalytics newInstance(Analytics analytics) {
    return new DestinationMetricalytics(analytics);
  }
}
