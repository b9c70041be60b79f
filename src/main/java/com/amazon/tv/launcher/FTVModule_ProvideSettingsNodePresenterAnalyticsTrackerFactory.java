/*
 * Supplies a SettingsNodePresenterAnalyticsTracker by combining a ScreenAnalyticsTracker and an
 * Analytics instance through the module's provideSettingsNodePresenterAnalyticsTracker. Each get()
 * resolves the screen tracker first, then Analytics, and the module's result passes a null check
 * before it is returned. This class keeps no instance.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.analytics.SettingsNodePresenterAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSettingsNodePresenterAnalyticsTrackerFactory implements Factory<SettingsNodePresenterAnalyticsTracker> {
    private final FTVModule module;
    /**
     * Queried on every get(). Whether the tracker shares one ScreenAnalyticsTracker with other
     * consumers depends on what this Provider returns.
     */
    private final Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider;
    private final Provider<Analytics> analyticsProvider;

    public FTVModule_ProvideSettingsNodePresenterAnalyticsTrackerFactory(FTVModule module, Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider, Provider<Analytics> analyticsProvider) {
        this.module = module;
        this.screenAnalyticsTrackerProvider = screenAnalyticsTrackerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public SettingsNodePresenterAnalyticsTracker get() {
        return provideSettingsNodePresenterAnalyticsTracker(this.module, (ScreenAnalyticsTracker) this.screenAnalyticsTrackerProvider.get(), (Analytics) this.analyticsProvider.get());
    }

    /**
     * Equivalent to the constructor; neither one checks its arguments for null.
     */
    public static FTVModule_ProvideSettingsNodePresenterAnalyticsTrackerFactory create(FTVModule module, Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider, Provider<Analytics> analyticsProvider) {
        return new FTVModule_ProvideSettingsNodePresenterAnalyticsTrackerFactory(module, screenAnalyticsTrackerProvider, analyticsProvider);
    }

    /**
     * Parameters follow the module method's order, and the static form lets callers that already
     * hold resolved values skip the Providers.
     */
    public static SettingsNodePresenterAnalyticsTracker provideSettingsNodePresenterAnalyticsTracker(FTVModule instance, ScreenAnalyticsTracker screenAnalyticsTracker, Analytics analytics) {
        return (SettingsNodePresenterAnalyticsTracker) Preconditions.checkNotNull(instance.provideSettingsNodePresenterAnalyticsTracker(screenAnalyticsTracker, analytics), "Cannot return null from a non-@Nullable @Provides method");
    }
}
