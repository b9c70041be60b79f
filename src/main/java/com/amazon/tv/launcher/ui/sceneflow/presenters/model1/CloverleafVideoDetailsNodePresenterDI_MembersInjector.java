/*
 * Wires eleven dependencies into a CloverleafVideoDetailsNodePresenterDI through its setter
 * methods. The constructor, or the static create method, captures one Provider per dependency.
 * Each injectMembers call then takes a value from every Provider and hands it to the matching
 * setter. Two of those values go through the static helpers of
 * CloverleafNodePresenter_MembersInjector, and the other nine go through this class's own static
 * helpers, which can also be called alone to set one member.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageDirectiveHandler;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageEventHandler;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseMiniDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.DetailsLandingDataProvider;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.google.common.base.Function;

import dagger.MembersInjector;

import javax.inject.Provider;

import leakcanary.AppWatcher;

import org.greenrobot.eventbus.EventBus;

/**
 * The only state is the Providers, so one injector can fill any number of presenters, and no value
 * is cached between injections.
 */
public final class CloverleafVideoDetailsNodePresenterDI_MembersInjector implements MembersInjector<CloverleafVideoDetailsNodePresenterDI> {
    /**
     * Fields are final and set only in the constructor. Their declaration order differs from the
     * constructor's parameter order, and only the parameter order matters to callers of create and
     * the constructor.
     */
    private final Provider<AppWatcher> appWatcherProvider;
    /**
     * A Guava Function used as a factory: given a DetailsLandingDataProvider it yields a
     * FarFieldDetailsPageEventHandler, so the presenter receives a way to build handlers rather
     * than one fixed handler.
     */
    private final Provider<Function<DetailsLandingDataProvider, FarFieldDetailsPageEventHandler>> farFieldDetailsPageEventHandlerFactoryProvider;
    private final Provider<FarFieldDetailsPageDirectiveHandler> farFieldDetailsPageDirectiveHandlerProvider;
    private final Provider<IDataProviderFactory<EmptyBrowseDetailsDataProvider>> emptyBrowseDetailsDataProviderFactoryProvider;
    private final Provider<IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider>> emptyBrowseMiniDetailsDataProviderFactoryProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<LauncherViewFactory> viewFactoryProvider;
    private final Provider<XMLLoaderCollection> xmlLoaderCollectionProvider;

    /**
     * Arguments are matched by position, but every parameter has a distinct Provider type, so
     * passing them in the wrong order fails to compile rather than assigning the wrong field. No
     * argument is checked for null, so a null Provider shows up only later, as a
     * NullPointerException inside injectMembers.
     */
    public CloverleafVideoDetailsNodePresenterDI_MembersInjector(Provider<XMLLoaderCollection> xmlLoaderCollectionProvider, Provider<AppWatcher> appWatcherProvider, Provider<IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider>> emptyBrowseMiniDetailsDataProviderFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<IDataProviderFactory<EmptyBrowseDetailsDataProvider>> emptyBrowseDetailsDataProviderFactoryProvider, Provider<Function<DetailsLandingDataProvider, FarFieldDetailsPageEventHandler>> farFieldDetailsPageEventHandlerFactoryProvider, Provider<FarFieldDetailsPageDirectiveHandler> farFieldDetailsPageDirectiveHandlerProvider, Provider<LauncherViewFactory> viewFactoryProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<EventBus> eventBusProvider, Provider<ImageLoader> imageLoaderProvider) {
        this.xmlLoaderCollectionProvider = xmlLoaderCollectionProvider;
        this.appWatcherProvider = appWatcherProvider;
        this.emptyBrowseMiniDetailsDataProviderFactoryProvider = emptyBrowseMiniDetailsDataProviderFactoryProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.emptyBrowseDetailsDataProviderFactoryProvider = emptyBrowseDetailsDataProviderFactoryProvider;
        this.farFieldDetailsPageEventHandlerFactoryProvider = farFieldDetailsPageEventHandlerFactoryProvider;
        this.farFieldDetailsPageDirectiveHandlerProvider = farFieldDetailsPageDirectiveHandlerProvider;
        this.viewFactoryProvider = viewFactoryProvider;
        this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    /**
     * Forwards its arguments in the same order to the constructor, and each call yields a new,
     * independent injector.
     */
    public static MembersInjector<CloverleafVideoDetailsNodePresenterDI> create(Provider<XMLLoaderCollection> xmlLoaderCollectionProvider, Provider<AppWatcher> appWatcherProvider, Provider<IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider>> emptyBrowseMiniDetailsDataProviderFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<IDataProviderFactory<EmptyBrowseDetailsDataProvider>> emptyBrowseDetailsDataProviderFactoryProvider, Provider<Function<DetailsLandingDataProvider, FarFieldDetailsPageEventHandler>> farFieldDetailsPageEventHandlerFactoryProvider, Provider<FarFieldDetailsPageDirectiveHandler> farFieldDetailsPageDirectiveHandlerProvider, Provider<LauncherViewFactory> viewFactoryProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<EventBus> eventBusProvider, Provider<ImageLoader> imageLoaderProvider) {
        return new CloverleafVideoDetailsNodePresenterDI_MembersInjector(xmlLoaderCollectionProvider, appWatcherProvider, emptyBrowseMiniDetailsDataProviderFactoryProvider, metricsReporterProvider, emptyBrowseDetailsDataProviderFactoryProvider, farFieldDetailsPageEventHandlerFactoryProvider, farFieldDetailsPageDirectiveHandlerProvider, viewFactoryProvider, hintFetcherFactoryProvider, eventBusProvider, imageLoaderProvider);
    }

    /**
     * Calls get on each Provider exactly once per injection, so whether presenters share objects
     * depends on how each binding behind the Provider is scoped. Setters run in the listed order:
     * first the two values handled by CloverleafNodePresenter_MembersInjector, then the nine
     * specific to this presenter. If any get throws, the later setters are never reached and the
     * instance is left partly filled.
     */
    @Override
    public void injectMembers(CloverleafVideoDetailsNodePresenterDI instance) {
        CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, this.xmlLoaderCollectionProvider.get());
        CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, this.appWatcherProvider.get());
        // A null returned by a Provider is passed straight to the setter, because nothing here
        // rejects it.
        injectSetEmptyBrowseMiniDetailsDataProviderFactory(instance, this.emptyBrowseMiniDetailsDataProviderFactoryProvider.get());
        injectSetMetricsReporter(instance, this.metricsReporterProvider.get());
        injectSetEmptyBrowseDetailsDataProviderFactory(instance, this.emptyBrowseDetailsDataProviderFactoryProvider.get());
        // Only the factory Function is fetched here, and no handler is built during injection.
        injectSetFarFieldDetailsPageEventHandlerFactory(instance, this.farFieldDetailsPageEventHandlerFactoryProvider.get());
        injectSetFarFieldDetailsPageDirectiveHandler(instance, this.farFieldDetailsPageDirectiveHandlerProvider.get());
        injectSetViewFactory(instance, this.viewFactoryProvider.get());
        injectSetHintFetcherFactory(instance, this.hintFetcherFactoryProvider.get());
        injectSetEventBus(instance, this.eventBusProvider.get());
        injectSetImageLoader(instance, this.imageLoaderProvider.get());
    }

    /**
     * Each static helper only forwards its argument to the one setter of the matching name, so a
     * caller can set a single member without building a whole injector. None of them checks its
     * arguments.
     */
    public static void injectSetEmptyBrowseMiniDetailsDataProviderFactory(CloverleafVideoDetailsNodePresenterDI instance, IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider> emptyBrowseMiniDetailsDataProviderFactory) {
        instance.setEmptyBrowseMiniDetailsDataProviderFactory(emptyBrowseMiniDetailsDataProviderFactory);
    }

    public static void injectSetMetricsReporter(CloverleafVideoDetailsNodePresenterDI instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }

    public static void injectSetEmptyBrowseDetailsDataProviderFactory(CloverleafVideoDetailsNodePresenterDI instance, IDataProviderFactory<EmptyBrowseDetailsDataProvider> emptyBrowseDetailsDataProviderFactory) {
        instance.setEmptyBrowseDetailsDataProviderFactory(emptyBrowseDetailsDataProviderFactory);
    }

    public static void injectSetFarFieldDetailsPageEventHandlerFactory(CloverleafVideoDetailsNodePresenterDI instance, Function<DetailsLandingDataProvider, FarFieldDetailsPageEventHandler> farFieldDetailsPageEventHandlerFactory) {
        instance.setFarFieldDetailsPageEventHandlerFactory(farFieldDetailsPageEventHandlerFactory);
    }

    public static void injectSetFarFieldDetailsPageDirectiveHandler(CloverleafVideoDetailsNodePresenterDI instance, FarFieldDetailsPageDirectiveHandler farFieldDetailsPageDirectiveHandler) {
        instance.setFarFieldDetailsPageDirectiveHandler(farFieldDetailsPageDirectiveHandler);
    }

    public static void injectSetViewFactory(CloverleafVideoDetailsNodePresenterDI instance, LauncherViewFactory viewFactory) {
        instance.setViewFactory(viewFactory);
    }

    public static void injectSetHintFetcherFactory(CloverleafVideoDetailsNodePresenterDI instance, IHintFetcherFactory hintFetcherFactory) {
        instance.setHintFetcherFactory(hintFetcherFactory);
    }

    public static void injectSetEventBus(CloverleafVideoDetailsNodePresenterDI instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }

    public static void injectSetImageLoader(CloverleafVideoDetailsNodePresenterDI instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}
