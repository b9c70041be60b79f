/*
 * Dagger members injector for CloverleafPersonDetailsNodePresenterDI: it keeps one Provider per
 * dependency and, in injectMembers, calls get() on each and hands the result to the presenter's
 * setters. The two base-class dependencies go through CloverleafNodePresenter_MembersInjector
 * before the four setters of this class run. The static inject methods let generated code set one
 * dependency at a time, and they can call the package-private setters only because this class
 * shares the presenter's package.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloverleafPersonDetailsNodePresenterDI_MembersInjector implements MembersInjector<CloverleafPersonDetailsNodePresenterDI> {
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<PrimaryViewingOptionActionControllerFactory> primaryViewingOptionActionControllerFactoryProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<XMLLoaderCollection> xmlLoaderCollectionProvider;

    /**
     * Each provider is stored as given; the parameter order here differs from the order in which
     * injectMembers uses them.
     */
    public CloverleafPersonDetailsNodePresenterDI_MembersInjector(Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<XMLLoaderCollection> xmlLoaderCollectionProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<PrimaryViewingOptionActionControllerFactory> primaryViewingOptionActionControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.appWatcherProvider = appWatcherProvider;
        this.xmlLoaderCollectionProvider = xmlLoaderCollectionProvider;
        this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
        this.primaryViewingOptionActionControllerFactoryProvider = primaryViewingOptionActionControllerFactoryProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Static factory with the same argument order as the constructor, used by generated component
     * code instead of calling it directly.
     */
    public static MembersInjector<CloverleafPersonDetailsNodePresenterDI> create(Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<XMLLoaderCollection> xmlLoaderCollectionProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<PrimaryViewingOptionActionControllerFactory> primaryViewingOptionActionControllerFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new CloverleafPersonDetailsNodePresenterDI_MembersInjector(appWatcherProvider, xmlLoaderCollectionProvider, hintFetcherFactoryProvider, primaryViewingOptionActionControllerFactoryProvider, metricsReporterProvider, remoteSettingsProvider);
    }

    public void injectMembers(CloverleafPersonDetailsNodePresenterDI instance) {
        // Base-class setters run first so superclass fields are in place before the subclass ones;
        // the four subclass setters each assign only their own field, so their order among
        // themselves does not matter.
        CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, this.appWatcherProvider.get());
        CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, this.xmlLoaderCollectionProvider.get());
        injectSetHintFetcherFactory(instance, this.hintFetcherFactoryProvider.get());
        injectSetPrimaryViewingOptionActionControllerFactory(instance, this.primaryViewingOptionActionControllerFactoryProvider.get());
        injectSetMetricsReporter(instance, this.metricsReporterProvider.get());
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
    }

    /**
     * Forwards to the package-private setter; each of the four static inject methods follows this
     * same pattern.
     */
    public static void injectSetHintFetcherFactory(CloverleafPersonDetailsNodePresenterDI instance, IHintFetcherFactory hintFetcherFactory) {
        instance.setHintFetcherFactory(hintFetcherFactory);
    }

    public static void injectSetPrimaryViewingOptionActionControllerFactory(CloverleafPersonDetailsNodePresenterDI instance, PrimaryViewingOptionActionControllerFactory primaryViewingOptionActionControllerFactory) {
        instance.setPrimaryViewingOptionActionControllerFactory(primaryViewingOptionActionControllerFactory);
    }

    public static void injectSetMetricsReporter(CloverleafPersonDetailsNodePresenterDI instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }

    public static void injectSetRemoteSettings(CloverleafPersonDetailsNodePresenterDI instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }
}
