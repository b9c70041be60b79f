/*
 * Dagger factory binding for ContextMenuAnalytics. Each get resolves Analytics and asks the module
 * for a tracker, and the module builds a new ContextMenuAnalytics every time. The static helper
 * rejects a null result.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideContextMenuAnalyticsFactory implements Factory<ContextMenuAnalytics> {
    private final Provider<Analytics> analyticsProvider;
    private final AnalyticsModule module;

    public AnalyticsModule_ProvideContextMenuAnalyticsFactory(AnalyticsModule module, Provider<Analytics> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Calls through the static helper so both paths share the same null check.
     */
    public ContextMenuAnalytics get() {
        return provideContextMenuAnalytics(this.module, (Analytics) this.analyticsProvider.get());
    }

    public static AnalyticsModule_ProvideContextMenuAnalyticsFactory create(AnalyticsModule module, Provider<Analytics> analyticsProvider) {
        return new AnalyticsModule_ProvideContextMenuAnalyticsFactory(module, analyticsProvider);
    }

    public static ContextMenuAnalytics provideContextMenuAnalytics(AnalyticsModule instance, Analytics analytics) {
        // Throws NullPointerException with this message if the module returns null.
        return (ContextMenuAnalytics) Preconditions.checkNotNull(instance.provideContextMenuAnalytics(analytics), "Cannot return null from a non-@Nullable @Provides method");
    }
}
