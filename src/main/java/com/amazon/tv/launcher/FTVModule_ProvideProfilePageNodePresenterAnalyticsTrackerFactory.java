/*
 * Supplies a ProfilePageNodePresenterAnalyticsTracker built from two other graph objects: get()
 * pulls a ScreenAnalyticsTracker and an Analytics from their providers and passes them to
 * provideProfilePageNodePresenterAnalyticsTracker on the held FTVModule. Nothing is cached, so the
 * module method runs on every get() call.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.ProfilePageNodePresenterAnalyticsTracker;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideProfilePageNodePresenterAnalyticsTrackerFactory implements Factory<ProfilePageNodePresenterAnalyticsTracker> {
    private final Provider<Analytics> analyticsProvider;
    private final FTVModule module;
    private final Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider;

    /**
     * The module and providers are stored as given; create is the only way to build one, since
     * this constructor is private.
     */
    private FTVModule_ProvideProfilePageNodePresenterAnalyticsTrackerFactory(FTVModule module, Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider, Provider<Analytics> analyticsProvider) {
        this.module = module;
        this.screenAnalyticsTrackerProvider = screenAnalyticsTrackerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override // javax.inject.Provider
    public final ProfilePageNodePresenterAnalyticsTracker get() {
        // The screen tracker is fetched before Analytics; a null tracker from the module throws
        // NullPointerException.
        return (ProfilePageNodePresenterAnalyticsTracker) Preconditions.checkNotNull(this.module.provideProfilePageNodePresenterAnalyticsTracker(this.screenAnalyticsTrackerProvider.get(), this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProfilePageNodePresenterAnalyticsTracker> create(FTVModule module, Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider, Provider<Analytics> analyticsProvider) {
        return new FTVModule_ProvideProfilePageNodePresenterAnalyticsTrackerFactory(module, screenAnalyticsTrackerProvider, analyticsProvider);
    }
}
