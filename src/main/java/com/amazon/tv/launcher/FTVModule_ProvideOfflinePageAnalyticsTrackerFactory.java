/*
 * Supplies an OfflinePageAnalyticsTracker from an Analytics instance that get() resolves on each
 * call. Unlike factories that call module instance methods, it stores no module:
 * FTVModule.provideOfflinePageAnalyticsTracker is called statically, so the constructor and
 * create() take only the analytics provider. A null result becomes a NullPointerException with a
 * fixed message.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideOfflinePageAnalyticsTrackerFactory implements Factory<OfflinePageAnalyticsTracker> {
    private final Provider<Analytics> analyticsProvider;

    public FTVModule_ProvideOfflinePageAnalyticsTrackerFactory(Provider<Analytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static FTVModule_ProvideOfflinePageAnalyticsTrackerFactory create(Provider<Analytics> analyticsProvider) {
        return new FTVModule_ProvideOfflinePageAnalyticsTrackerFactory(analyticsProvider);
    }

    public static OfflinePageAnalyticsTracker provideOfflinePageAnalyticsTracker(Analytics analytics) {
        // The call goes to the class, so no FTVModule instance is needed or consulted.
        return (OfflinePageAnalyticsTracker) Preconditions.checkNotNull(FTVModule.provideOfflinePageAnalyticsTracker(analytics), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public OfflinePageAnalyticsTracker get() {
        return provideOfflinePageAnalyticsTracker(this.analyticsProvider.get());
    }
}
