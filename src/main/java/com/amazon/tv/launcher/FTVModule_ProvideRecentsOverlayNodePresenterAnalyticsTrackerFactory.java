/*
 * Supplies the RecentsOverlayNodePresenterAnalyticsTracker that FTVModule builds from a
 * ScreenAnalyticsTracker and an Analytics instance. get reads both providers and passes them, with
 * the module, to the static provideRecentsOverlayNodePresenterAnalyticsTracker. That method
 * forwards to the module and turns a null result into a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.RecentsOverlayNodePresenterAnalyticsTracker;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideRecentsOverlayNodePresenterAnalyticsTrackerFactory implements Factory<RecentsOverlayNodePresenterAnalyticsTracker> {
  private final FTVModule module;

  private final Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Holds the module and providers without resolving them, so constructing the factory does not
   * itself request either analytics object.
   */
  public FTVModule_ProvideRecentsOverlayNodePresenterAnalyticsTrackerFactory(FTVModule module,
      Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.screenAnalyticsTrackerProvider = screenAnalyticsTrackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RecentsOverlayNodePresenterAnalyticsTracker get() {
    // The screen tracker is resolved before Analytics, by left-to-right argument evaluation.
    // Nothing is cached, so each call yields the module's result for that call.
    return provideRecentsOverlayNodePresenterAnalyticsTracker(module, screenAnalyticsTrackerProvider.get(), analyticsProvider.get());
  }

  public static FTVModule_ProvideRecentsOverlayNodePresenterAnalyticsTrackerFactory create(
      FTVModule module, Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
      Provider<Analytics> analyticsProvider) {
    return new FTVModule_ProvideRecentsOverlayNodePresenterAnalyticsTrackerFactory(module, screenAnalyticsTrackerProvider, analyticsProvider);
  }

  public static RecentsOverlayNodePresenterAnalyticsTracker provideRecentsOverlayNodePresenterAnalyticsTracker(
      FTVModule instance, ScreenAnalyticsTracker screenAnalyticsTracker, Analytics analytics) {
    return Preconditions.checkNotNull(instance.provideRecentsOverlayNodePresenterAnalyticsTracker(screenAnalyticsTracker, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
