/*
 * Dagger factory that builds a new VoiceBrowseAnalyticsTracker on every get, passing the Analytics
 * and the parent AnalyticElement from their providers.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceBrowseAnalyticsTracker_Factory implements Factory {
    private final Provider analyticElementProvider;
    private final Provider analyticsProvider;

    /**
     * Argument order matters: the first provider must supply Analytics and the second the
     * AnalyticElement, or the casts in get fail.
     */
    public VoiceBrowseAnalyticsTracker_Factory(Provider provider, Provider provider2) {
        analyticsProvider = provider;
        analyticElementProvider = provider2;
    }

    public static VoiceBrowseAnalyticsTracker_Factory create(Provider analyticsProvider, Provider analyticElementProvider) {
        return new VoiceBrowseAnalyticsTracker_Factory(analyticsProvider, analyticElementProvider);
    }

    public static VoiceBrowseAnalyticsTracker newInstance(Analytics analytics, AnalyticElement analyticElement) {
        return new VoiceBrowseAnalyticsTracker(analytics, analyticElement);
    }

    @Override
    public VoiceBrowseAnalyticsTracker get() {
        return newInstance((Analytics) analyticsProvider.get(), (AnalyticElement) analyticElementProvider.get());
    }
}
