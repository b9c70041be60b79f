/*
 * Supplies a ProfilePageNodePresenterAnalyticsTracker by passing a ScreenAnalyticsTracker and an
 * Analytics object to the FTVModuleBase instance. The factory stores the module and both
 * providers. On each get it resolves the providers and routes them through the static
 * provideProfilePageNodePresenterAnalyticsTracker, which rejects a null tracker.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.ProfilePageNodePresenterAnalyticsTracker;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideProfilePageNodePresenterAnalyticsTrackerFactory implements Factory<ProfilePageNodePresenterAnalyticsTracker> {
  private final FTVModuleBase module;

  private final Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider;

  private final Provider<Analytics> analyticsProvider;

  public FTVModuleBase_ProvideProfilePageNodePresenterAnalyticsTrackerFactory(FTVModuleBase module,
      Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.screenAnalyticsTrackerProvider = screenAnalyticsTrackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProfilePageNodePresenterAnalyticsTracker get() {
    // The ScreenAnalyticsTracker is resolved before the Analytics object, in the module method's
    // parameter order. Both are fetched fresh on every call.
    return provideProfilePageNodePresenterAnalyticsTracker(module, screenAnalyticsTrackerProvider.get(), analyticsProvider.get());
  }

  public static FTVModuleBase_ProvideProfilePageNodePresenterAnalyticsTrackerFactory create(
      FTVModuleBase module,
      Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
      Provider<Analytics> analyticsProvider) {
    return new FTVModuleBase_ProvideProfilePageNodePresenterAnalyticsTrackerFactory(module, screenAnalyticsTrackerProvider, analyticsProvider);
  }

  public static ProfilePageNodePresenterAnalyticsTracker provideProfilePageNodePresenterAnalyticsTracker(
      FTVModuleBase instance, ScreenAnalyticsTracker screenAnalyticsTracker,
      Analytics analytics) {
    // If the module returns null, this throws a NullPointerException with this message rather than
    // injecting null.
    return Preconditions.checkNotNull(instance.provideProfilePageNodePresenterAnalyticsTracker(screenAnalyticsTracker, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
