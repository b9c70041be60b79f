/*
 * Supplies NavBarMetricalytics objects to Dagger. Every get() fetches an Analytics from the stored
 * provider and constructs a fresh object, so no instance is shared between calls.
 */
package com.amazon.tv.launcher.navigation.metrics;

import com.amazon.tv.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavBarMetricalytics_Factory implements Factory<NavBarMetricalytics> {
  private final Provider<Analytics> analyticsProvider;

  public NavBarMetricalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NavBarMetricalytics get() {
    return newInstance(analyticsProvider.get());
  }

  /**
   * Static entry point that wraps the given provider in a new factory.
   */
  public static NavBarMetricalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new NavBarMetricalytics_Factory(analyticsProvider);
  }

  public static NavBarMetricalytics newInstance(Analytics analytics) {
    return new NavBarMetricalytics(analytics);
  }
}
