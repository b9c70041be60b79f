/*
 * Dagger factory binding for ScreenAnalyticsTracker. get resolves Analytics from its provider and
 * passes it to the module, which builds a new tracker on every call. The static helper rejects a
 * null result with a NullPointerException.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideScreenAnalyticsTrackerFactory implements Factory<ScreenAnalyticsTracker> {
    private final Provider<Analytics> analyticsProvider;
    private final AnalyticsModule module;

    public AnalyticsModule_ProvideScreenAnalyticsTrackerFactory(AnalyticsModule module, Provider<Analytics> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Resolves Analytics freshly on each call before asking the module for a tracker.
     */
    public ScreenAnalyticsTracker get() {
        return provideScreenAnalyticsTracker(this.module, (Analytics) this.analyticsProvider.get());
    }

    public static AnalyticsModule_ProvideScreenAnalyticsTrackerFactory create(AnalyticsModule module, Provider<Analytics> analyticsProvider) {
        return new AnalyticsModule_ProvideScreenAnalyticsTrackerFactory(module, analyticsProvider);
    }

    public static ScreenAnalyticsTracker provideScreenAnalyticsTracker(AnalyticsModule instance, Analytics analytics) {
        // Throws NullPointerException with this message if the module returns null.
        return (ScreenAnalyticsTracker) Preconditions.checkNotNull(instance.provideScreenAnalyticsTracker(analytics), "Cannot return null from a non-@Nullable @Provides method");
    }
}
