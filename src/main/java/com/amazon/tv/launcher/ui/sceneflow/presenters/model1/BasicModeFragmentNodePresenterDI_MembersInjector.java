/*
 * Fills the presenter's six dependencies. It keeps one Provider per dependency, and injectMembers
 * takes a value from each and hands it to the presenter's package-private setters through the
 * static inject helpers. The constructor and create take their providers in a fixed order (app
 * watcher, event bus, tracker, reporter, feature, settings), which is not the order of the field
 * declarations, so callers must match the parameter order.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BasicModeFragmentNodePresenterDI_MembersInjector implements MembersInjector<BasicModeFragmentNodePresenterDI> {
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;
    private final Provider<IMetricsReporter> reporterProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<Wcap2RefreshFeature> featureProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * Parameter order differs from field order; two Providers of the same type here would be mixed
     * up silently, but the types all differ, so a wrong order fails to compile.
     */
    public BasicModeFragmentNodePresenterDI_MembersInjector(
            final Provider<LeakCanaryAppWatcher> appWatcherProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
            final Provider<IMetricsReporter> reporterProvider,
            final Provider<Wcap2RefreshFeature> featureProvider,
            final Provider<RemoteSettings> remoteSettingsProvider) {
        this.appWatcherProvider = appWatcherProvider;
        this.eventBusProvider = eventBusProvider;
        this.offlinePageAnalyticsTrackerProvider = offlinePageAnalyticsTrackerProvider;
        this.reporterProvider = reporterProvider;
        this.featureProvider = featureProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public static MembersInjector<BasicModeFragmentNodePresenterDI> create(
            final Provider<LeakCanaryAppWatcher> appWatcherProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
            final Provider<IMetricsReporter> reporterProvider,
            final Provider<Wcap2RefreshFeature> featureProvider,
            final Provider<RemoteSettings> remoteSettingsProvider) {
        // Static factory that only forwards to the constructor in the same parameter order.
        return new BasicModeFragmentNodePresenterDI_MembersInjector(appWatcherProvider, eventBusProvider, offlinePageAnalyticsTrackerProvider, reporterProvider, featureProvider, remoteSettingsProvider);
    }

    @Override
    public void injectMembers(final BasicModeFragmentNodePresenterDI instance) {
        // Calls get() on every injection, so whether the presenter receives a shared or a fresh
        // object depends on each provider's binding. The setters only assign fields, so the call
        // order changes nothing beyond when setAppWatcher logs.
        injectSetAppWatcher(instance, appWatcherProvider.get());
        injectSetEventBus(instance, eventBusProvider.get());
        injectSetOfflinePageAnalyticsTracker(instance, offlinePageAnalyticsTrackerProvider.get());
        injectSetMetricsReporter(instance, reporterProvider.get());
        injectSetWcap2RefreshFeature(instance, featureProvider.get());
        injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    }

    /**
     * The static helpers let a caller inject one value directly without a Provider; they must live
     * in this package because the setters are package-private.
     */
    public static void injectSetAppWatcher(final BasicModeFragmentNodePresenterDI instance, final LeakCanaryAppWatcher appWatcher) {
        instance.setAppWatcher(appWatcher);
    }

    public static void injectSetEventBus(final BasicModeFragmentNodePresenterDI instance, final EventBus eventBus) {
        instance.setEventBus(eventBus);
    }

    public static void injectSetOfflinePageAnalyticsTracker(final BasicModeFragmentNodePresenterDI instance,
                                                            final OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        instance.setOfflinePageAnalyticsTracker(offlinePageAnalyticsTracker);
    }

    public static void injectSetMetricsReporter(final BasicModeFragmentNodePresenterDI instance, final IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }

    public static void injectSetWcap2RefreshFeature(final BasicModeFragmentNodePresenterDI instance, final Wcap2RefreshFeature wcap2RefreshFeature) {
        instance.setWcap2RefreshFeature(wcap2RefreshFeature);
    }

    public static void injectSetRemoteSettings(final BasicModeFragmentNodePresenterDI instance, final RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }
}
