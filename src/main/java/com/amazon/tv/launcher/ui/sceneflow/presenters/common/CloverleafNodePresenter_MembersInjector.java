/*
 * Dagger members injector that fills the two injected setters of CloverleafNodePresenter from
 * providers. injectMembers takes one value from each provider and sets the app watcher first, then
 * the loader collection. The static helpers let a caller set a single member directly. Being in
 * the same package lets it reach the package-private setAppWatcher.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloverleafNodePresenter_MembersInjector implements MembersInjector<CloverleafNodePresenter> {
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

    private final Provider<XMLLoaderCollection> xmlLoaderCollectionProvider;

    public CloverleafNodePresenter_MembersInjector(
            Provider<LeakCanaryAppWatcher> appWatcherProvider,
            Provider<XMLLoaderCollection> xmlLoaderCollectionProvider) {
        this.appWatcherProvider = appWatcherProvider;
        this.xmlLoaderCollectionProvider = xmlLoaderCollectionProvider;
    }

    public static MembersInjector<CloverleafNodePresenter> create(
            Provider<LeakCanaryAppWatcher> appWatcherProvider,
            Provider<XMLLoaderCollection> xmlLoaderCollectionProvider) {
        return new CloverleafNodePresenter_MembersInjector(
                appWatcherProvider, xmlLoaderCollectionProvider);
    }

    /**
     * Each call asks both providers again, so whether presenters share the same instances depends
     * on how those providers are scoped.
     */
    @Override public void injectMembers(CloverleafNodePresenter instance) {
        injectSetAppWatcher(instance, appWatcherProvider.get());
        injectSetXmlLoaderCollection(instance, xmlLoaderCollectionProvider.get());
    }

    public static void injectSetAppWatcher(CloverleafNodePresenter instance, LeakCanaryAppWatcher appWatcher) {
        instance.setAppWatcher(appWatcher);
    }

    public static void injectSetXmlLoaderCollection(CloverleafNodePresenter instance, XMLLoaderCollection xnlLoaderCollection) {
        instance.setXmlLoaderCollection(xnlLoaderCollection);
    }
}
