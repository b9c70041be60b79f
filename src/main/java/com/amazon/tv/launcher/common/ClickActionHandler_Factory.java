/*
 * Supplies ClickActionHandler to Dagger from a Metricalytics, an MBItemLaunchExecutorSelector and
 * an ActionButtonActionHandler provider, creating a new handler on each get.
 */
package com.amazon.tv.launcher.common;

import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.common.metrics.Metricalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClickActionHandler_Factory implements Factory {
    private final Provider actionButtonActionHandlerProvider;

    /**
     * get casts this provider's value to MBItemLaunchExecutorSelector and passes it as the
     * selector argument.
     */
    private final Provider legacyMbActionHandlerProvider;

    private final Provider metricalyticsProvider;

    /**
     * The constructor, create and newInstance all take the metrics, the selector and the action
     * button handler in that order. get must keep the same order when it calls newInstance.
     */
    public ClickActionHandler_Factory(Provider metricalyticsProvider, Provider legacyMbActionHandlerProvider, Provider actionButtonActionHandlerProvider) {
        this.metricalyticsProvider = metricalyticsProvider;
        this.legacyMbActionHandlerProvider = legacyMbActionHandlerProvider;
        this.actionButtonActionHandlerProvider = actionButtonActionHandlerProvider;
    }

    public static ClickActionHandler_Factory create(Provider metricalyticsProvider, Provider legacyMbActionHandlerProvider, Provider actionButtonActionHandlerProvider) {
        return new ClickActionHandler_Factory(metricalyticsProvider, legacyMbActionHandlerProvider, actionButtonActionHandlerProvider);
    }

    public static ClickActionHandler newInstance(Metricalytics metricalytics, MBItemLaunchExecutorSelector selector, ActionButtonActionHandler handler) {
        return new ClickActionHandler(metricalytics, selector, handler);
    }

    @Override
    public ClickActionHandler get() {
        // Each provider is queried once per call, and a binding of the wrong type fails here with
        // a ClassCastException.
        return newInstance((Metricalytics)this.metricalyticsProvider.get(), (MBItemLaunchExecutorSelector)this.legacyMbActionHandlerProvider.get(), (ActionButtonActionHandler)this.actionButtonActionHandlerProvider.get());
    }
}
