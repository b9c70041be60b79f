/*
 * Dagger factory that builds a new ViewingOptionsScreenAnalyticsTracker on every get, taking the
 * Analytics and the parent AnalyticElement from their providers.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewingOptionsScreenAnalyticsTracker_Factory implements Factory {
    private final Provider analyticElementProvider;
    private final Provider analyticsProvider;

    /**
     * The first provider is for Analytics and the second for the AnalyticElement; swapping them
     * would make the casts in get fail.
     */
    public ViewingOptionsScreenAnalyticsTracker_Factory(Provider provider, Provider provider2) {
        analyticsProvider = provider;
        analyticElementProvider = provider2;
    }

    public static ViewingOptionsScreenAnalyticsTracker_Factory create(Provider analyticsProvider, Provider analyticElementProvider) {
        return new ViewingOptionsScreenAnalyticsTracker_Factory(analyticsProvider, analyticElementProvider);
    }

    public static ViewingOptionsScreenAnalyticsTracker newInstance(Analytics analytics, AnalyticElement analyticElement) {
        return new ViewingOptionsScreenAnalyticsTracker(analytics, analyticElement);
    }

    @Override
    public ViewingOptionsScreenAnalyticsTracker get() {
        // Both providers are queried on each call, so the tracker receives whatever instances they
        // supply at that moment.
        return newInstance((Analytics) analyticsProvider.get(), (AnalyticElement) analyticElementProvider.get());
    }
}
