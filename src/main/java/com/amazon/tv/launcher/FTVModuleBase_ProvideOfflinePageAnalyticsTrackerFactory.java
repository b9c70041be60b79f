/*
 * Builds an OfflinePageAnalyticsTracker from an Analytics instance as a Dagger Factory. The module
 * method is static, so only the Analytics provider is kept. get() resolves it and passes it to
 * FTVModuleBase.provideOfflinePageAnalyticsTracker, rejecting a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory implements Factory<OfflinePageAnalyticsTracker> {
    private final Provider<Analytics> analyticsProvider;

    public FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory(Provider<Analytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory create(Provider<Analytics> analyticsProvider) {
        return new FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory(analyticsProvider);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException with this message if the module
     * method returns null.
     */
    public static OfflinePageAnalyticsTracker provideOfflinePageAnalyticsTracker(Analytics analytics) {
        return (OfflinePageAnalyticsTracker) Preconditions.checkNotNull(FTVModuleBase.provideOfflinePageAnalyticsTracker(analytics), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Analytics is fetched from its provider on every call, and the module method then runs once
     * per call.
     */
    public OfflinePageAnalyticsTracker get() {
        return provideOfflinePageAnalyticsTracker((Analytics) this.analyticsProvider.get());
    }
}
