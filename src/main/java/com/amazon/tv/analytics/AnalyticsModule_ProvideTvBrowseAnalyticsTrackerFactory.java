/*
 * Supplies a TvBrowseAnalyticsTracker to Dagger: each get() pulls an Analytics from the injected
 * provider and passes it to the module's provides method, rejecting a null result.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTvBrowseAnalyticsTrackerFactory implements Factory<TvBrowseAnalyticsTracker> {
  private final AnalyticsModule module;

  private final Provider<Analytics> analyticsProvider;

  public AnalyticsModule_ProvideTvBrowseAnalyticsTrackerFactory(AnalyticsModule module,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TvBrowseAnalyticsTracker get() {
    // The Analytics dependency is looked up on each get() call, not when the factory is built.
    return provideTvBrowseAnalyticsTracker(module, analyticsProvider.get());
  }

  public static AnalyticsModule_ProvideTvBrowseAnalyticsTrackerFactory create(
      AnalyticsModule module, Provider<Analytics> analyticsProvider) {
    return new AnalyticsModule_ProvideTvBrowseAnalyticsTrackerFactory(module, analyticsProvider);
  }

  public static TvBrowseAnalyticsTracker provideTvBrowseAnalyticsTracker(AnalyticsModule instance,
      Analytics analytics) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never get a null tracker.
    return Preconditions.checkNotNull(instance.provideTvBrowseAnalyticsTracker(analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
