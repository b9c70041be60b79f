/*
 * Injects an OfflineHeaderNodePresenter's four dependencies by calling its setters with values
 * taken from four providers. The app watcher and XML loader collection go through
 * CloverleafNodePresenter_MembersInjector's static helpers, because those setters belong to the
 * superclass. The analytics tracker and remote settings go through this class's own static
 * helpers.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineHeaderNodePresenter_MembersInjector implements MembersInjector<OfflineHeaderNodePresenter> {
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<XMLLoaderCollection> xmlLoaderCollectionProvider;

    /**
     * The constructor takes its arguments as app watcher, XML loaders, tracker, settings, which
     * differs from the field declaration order. create forwards its arguments in that same order,
     * so callers must match it.
     */
    public OfflineHeaderNodePresenter_MembersInjector(Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<XMLLoaderCollection> xmlLoaderCollectionProvider, Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.appWatcherProvider = appWatcherProvider;
        this.xmlLoaderCollectionProvider = xmlLoaderCollectionProvider;
        this.offlinePageAnalyticsTrackerProvider = offlinePageAnalyticsTrackerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public static MembersInjector<OfflineHeaderNodePresenter> create(Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<XMLLoaderCollection> xmlLoaderCollectionProvider, Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new OfflineHeaderNodePresenter_MembersInjector(appWatcherProvider, xmlLoaderCollectionProvider, offlinePageAnalyticsTrackerProvider, remoteSettingsProvider);
    }

    /**
     * Static, so it can be called with a value already in hand and no provider; it only forwards
     * to the package-private setter.
     */
    public static void injectSetOfflinePageAnalyticsTracker(OfflineHeaderNodePresenter instance, OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        instance.setOfflinePageAnalyticsTracker(offlinePageAnalyticsTracker);
    }

    public static void injectSetRemoteSettings(OfflineHeaderNodePresenter instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }

    /**
     * Superclass members are injected first, then this class's own. Each call takes one value from
     * its provider via get(), so every injection asks every provider once.
     */
    public void injectMembers(OfflineHeaderNodePresenter instance) {
        CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, this.appWatcherProvider.get());
        CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, this.xmlLoaderCollectionProvider.get());
        injectSetOfflinePageAnalyticsTracker(instance, this.offlinePageAnalyticsTrackerProvider.get());
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
    }
}
