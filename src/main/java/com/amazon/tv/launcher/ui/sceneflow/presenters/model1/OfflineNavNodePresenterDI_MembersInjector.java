/*
 * Injects an OfflineNavNodePresenterDI's three dependencies, the analytics tracker, the action
 * executor selector and the metrics reporter. It does so by passing values from three providers to
 * the presenter's package-private setters. create and the constructor take the providers in the
 * same order. The static inject helpers let a caller set one dependency directly from a value.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.BaseExecutorSelector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineNavNodePresenterDI_MembersInjector implements MembersInjector<OfflineNavNodePresenterDI> {
    private final Provider<BaseExecutorSelector> baseExecutorSelectorProvider;
    private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;
    private final Provider<IMetricsReporter> reporterProvider;

    /**
     * The constructor takes its arguments as tracker, executor selector, reporter, which differs
     * from the field declaration order; create relays them unchanged.
     */
    public OfflineNavNodePresenterDI_MembersInjector(Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider, Provider<BaseExecutorSelector> baseExecutorSelectorProvider, Provider<IMetricsReporter> reporterProvider) {
        this.offlinePageAnalyticsTrackerProvider = offlinePageAnalyticsTrackerProvider;
        this.baseExecutorSelectorProvider = baseExecutorSelectorProvider;
        this.reporterProvider = reporterProvider;
    }

    public static MembersInjector<OfflineNavNodePresenterDI> create(Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider, Provider<BaseExecutorSelector> baseExecutorSelectorProvider, Provider<IMetricsReporter> reporterProvider) {
        return new OfflineNavNodePresenterDI_MembersInjector(offlinePageAnalyticsTrackerProvider, baseExecutorSelectorProvider, reporterProvider);
    }

    public static void injectSetActionExecutorSelector(OfflineNavNodePresenterDI instance, BaseExecutorSelector actionExecutorSelector) {
        instance.setActionExecutorSelector(actionExecutorSelector);
    }

    public static void injectSetMetricsReporter(OfflineNavNodePresenterDI instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }

    public static void injectSetOfflinePageAnalyticsTracker(OfflineNavNodePresenterDI instance, OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        instance.setOfflinePageAnalyticsTracker(offlinePageAnalyticsTracker);
    }

    /**
     * Calls get() on each provider once per injection and sets the tracker first, then the
     * selector, then the reporter. All three setters have run by the time injectMembers returns.
     */
    public void injectMembers(OfflineNavNodePresenterDI instance) {
        injectSetOfflinePageAnalyticsTracker(instance, this.offlinePageAnalyticsTrackerProvider.get());
        injectSetActionExecutorSelector(instance, this.baseExecutorSelectorProvider.get());
        injectSetMetricsReporter(instance, this.reporterProvider.get());
    }
}
