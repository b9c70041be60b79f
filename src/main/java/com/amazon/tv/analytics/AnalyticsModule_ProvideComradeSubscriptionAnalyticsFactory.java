/*
 * Dagger factory binding for ComradeSubscriptionAnalytics. get resolves Analytics from its
 * provider and calls the module's provideComradeSubscriptionAnalytics with it. The static helper
 * turns a null result from the module into a NullPointerException.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideComradeSubscriptionAnalyticsFactory implements Factory<ComradeSubscriptionAnalytics> {
    private final Provider<Analytics> analyticsProvider;
    private final AnalyticsModule module;

    public AnalyticsModule_ProvideComradeSubscriptionAnalyticsFactory(AnalyticsModule module, Provider<Analytics> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Resolves Analytics on each call, so the tracker always wraps whatever instance the provider
     * currently supplies.
     */
    public ComradeSubscriptionAnalytics get() {
        return provideComradeSubscriptionAnalytics(this.module, (Analytics) this.analyticsProvider.get());
    }

    public static AnalyticsModule_ProvideComradeSubscriptionAnalyticsFactory create(AnalyticsModule module, Provider<Analytics> analyticsProvider) {
        return new AnalyticsModule_ProvideComradeSubscriptionAnalyticsFactory(module, analyticsProvider);
    }

    public static ComradeSubscriptionAnalytics provideComradeSubscriptionAnalytics(AnalyticsModule instance, Analytics analytics) {
        // Throws NullPointerException with this message if the module returns null.
        return (ComradeSubscriptionAnalytics) Preconditions.checkNotNull(instance.provideComradeSubscriptionAnalytics(analytics), "Cannot return null from a non-@Nullable @Provides method");
    }
}
