/*
 * Provides a SettingsNodePresenterAnalyticsTracker for Dagger. It combines a
 * ScreenAnalyticsTracker and an Analytics object from their providers through
 * provideSettingsNodePresenterAnalyticsTracker on the held FTVModuleBase instance. The factory
 * keeps only the module and the two providers and never stores a built tracker.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.analytics.SettingsNodePresenterAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideSettingsNodePresenterAnalyticsTrackerFactory implements Factory<SettingsNodePresenterAnalyticsTracker> {
  private final FTVModuleBase module;

  private final Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider;

  private final Provider<Analytics> analyticsProvider;

  public FTVModuleBase_ProvideSettingsNodePresenterAnalyticsTrackerFactory(FTVModuleBase module,
      Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.screenAnalyticsTrackerProvider = screenAnalyticsTrackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SettingsNodePresenterAnalyticsTracker get() {
    // The screen tracker provider is asked first, then the analytics provider; both run on every
    // call before the module method.
    return provideSettingsNodePresenterAnalyticsTracker(module, screenAnalyticsTrackerProvider.get(), analyticsProvider.get());
  }

  public static FTVModuleBase_ProvideSettingsNodePresenterAnalyticsTrackerFactory create(
      FTVModuleBase module,
      Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
      Provider<Analytics> analyticsProvider) {
    // Same as the public constructor; create() adds no checks or caching.
    return new FTVModuleBase_ProvideSettingsNodePresenterAnalyticsTrackerFactory(module, screenAnalyticsTrackerProvider, analyticsProvider);
  }

  public static SettingsNodePresenterAnalyticsTracker provideSettingsNodePresenterAnalyticsTracker(
      FTVModuleBase instance, ScreenAnalyticsTracker screenAnalyticsTracker,
      Analytics analytics) {
    // A null from the module is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSettingsNodePresenterAnalyticsTracker(screenAnalyticsTracker, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
