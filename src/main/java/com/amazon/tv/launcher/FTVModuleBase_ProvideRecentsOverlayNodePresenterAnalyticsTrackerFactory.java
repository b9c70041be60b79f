/*
 * Supplies a RecentsOverlayNodePresenterAnalyticsTracker by passing a ScreenAnalyticsTracker and
 * an Analytics object to the FTVModuleBase instance. The factory keeps the module and both
 * providers. On each get it resolves them and routes the call through the static
 * provideRecentsOverlayNodePresenterAnalyticsTracker, which throws on a null tracker.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.RecentsOverlayNodePresenterAnalyticsTracker;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideRecentsOverlayNodePresenterAnalyticsTrackerFactory implements Factory<RecentsOverlayNodePresenterAnalyticsTracker> {
  private final FTVModuleBase module;

  private final Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider;

  private final Provider<Analytics> analyticsProvider;

  public FTVModuleBase_ProvideRecentsOverlayNodePresenterAnalyticsTrackerFactory(
      FTVModuleBase module, Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.screenAnalyticsTrackerProvider = screenAnalyticsTrackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RecentsOverlayNodePresenterAnalyticsTracker get() {
    // The ScreenAnalyticsTracker is resolved before the Analytics object, in the module parameter
    // order. Each call fetches both again and invokes the module again.
    return provideRecentsOverlayNodePresenterAnalyticsTracker(module, screenAnalyticsTrackerProvider.get(), analyticsProvider.get());
  }

  public static FTVModuleBase_ProvideRecentsOverlayNodePresenterAnalyticsTrackerFactory create(
      FTVModuleBase module,
      Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
      Provider<Analytics> analyticsProvider) {
    return new FTVModuleBase_ProvideRecentsOverlayNodePresenterAnalyticsTrackerFactory(module, screenAnalyticsTrackerProvider, analyticsProvider);
  }

  public static RecentsOverlayNodePresenterAnalyticsTracker provideRecentsOverlayNodePresenterAnalyticsTracker(
      FTVModuleBase instance, ScreenAnalyticsTracker screenAnalyticsTracker,
      Analytics analytics) {
    // A null result from the module is turned into a NullPointerException with this message, so
    // injection sites never receive null.
    return Preconditions.checkNotNull(instance.provideRecentsOverlayNodePresenterAnalyticsTracker(screenAnalyticsTracker, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
