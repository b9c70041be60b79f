/*
 * Builds FRActionHandler objects for Dagger from a ClickActionHandler and a
 * FeaturedRotatorMetricalytics. The constructor and create only store the two providers. get()
 * reads both providers and passes the values to newInstance, so every get() call yields a new
 * handler. Whether the click handler and metrics object are shared between handlers depends on how
 * their providers are scoped.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel;

import com.amazon.tv.launcher.common.ClickActionHandler;
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FRActionHandler_Factory implements Factory<FRActionHandler> {
    private final Provider<ClickActionHandler> clickActionHandlerProvider;
    private final Provider<FeaturedRotatorMetricalytics> metricalyticsProvider;

    public FRActionHandler_Factory(Provider<ClickActionHandler> clickActionHandlerProvider, Provider<FeaturedRotatorMetricalytics> metricalyticsProvider) {
        this.clickActionHandlerProvider = clickActionHandlerProvider;
        this.metricalyticsProvider = metricalyticsProvider;
    }

    public static FRActionHandler_Factory create(Provider<ClickActionHandler> clickActionHandlerProvider, Provider<FeaturedRotatorMetricalytics> metricalyticsProvider) {
        return new FRActionHandler_Factory(clickActionHandlerProvider, metricalyticsProvider);
    }

    public static FRActionHandler newInstance(ClickActionHandler clickActionHandler, FeaturedRotatorMetricalytics metricalytics) {
        return new FRActionHandler(clickActionHandler, metricalytics);
    }

    @Override // javax.inject.Provider
    public FRActionHandler get() {
        // The providers are read left to right in constructor order. If the first one throws, the
        // second is never read.
        return newInstance(this.clickActionHandlerProvider.get(), this.metricalyticsProvider.get());
    }
}
