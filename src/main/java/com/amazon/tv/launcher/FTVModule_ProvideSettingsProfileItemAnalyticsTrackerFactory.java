/*
 * Supplies a SettingsProfileItemAnalyticsTracker: get() takes an Analytics from its provider and
 * hands it to provideSettingsProfileItemAnalyticsTracker on the FTVModule instance given to
 * create.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.SettingsProfileItemAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSettingsProfileItemAnalyticsTrackerFactory implements Factory<SettingsProfileItemAnalyticsTracker> {
    private final Provider<Analytics> analyticsProvider;
    private final FTVModule module;

    /**
     * Private, so instances come only from create, which fixes the module and provider for the
     * factory's lifetime.
     */
    private FTVModule_ProvideSettingsProfileItemAnalyticsTrackerFactory(FTVModule module, Provider<Analytics> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    @Override // javax.inject.Provider
    public final SettingsProfileItemAnalyticsTracker get() {
        // A fresh Analytics lookup and module call happen on every get(); a null tracker throws
        // NullPointerException.
        return (SettingsProfileItemAnalyticsTracker) Preconditions.checkNotNull(this.module.provideSettingsProfileItemAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsProfileItemAnalyticsTracker> create(FTVModule module, Provider<Analytics> analyticsProvider) {
        return new FTVModule_ProvideSettingsProfileItemAnalyticsTrackerFactory(module, analyticsProvider);
    }
}
