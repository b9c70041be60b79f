/*
 * Fills the dependencies of an already constructed CloverleafVideoDetailsNodeBasePresenterDI from
 * nineteen javax.inject Providers held as final fields. The constructor and create only store the
 * providers, and nothing is resolved until injectMembers runs. Each injectMembers call calls get
 * once on every provider and passes the result to a static inject helper. The first two values go
 * through CloverleafNodePresenter_MembersInjector, the next eight are written straight into
 * presenter fields, and the last nine go through the presenter's setter methods. The static
 * helpers can also be called on their own to set a single dependency on an existing instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageDirectiveHandler;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseMiniDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.google.common.base.Function;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector
        implements MembersInjector<CloverleafVideoDetailsNodeBasePresenterDI> {
    /**
     * Read only inside injectMembers. Its value, like that of xmlLoaderCollectionProvider below,
     * is handed to CloverleafNodePresenter_MembersInjector rather than to a helper in this class.
     */
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

    private final Provider<XMLLoaderCollection> xmlLoaderCollectionProvider;

    /**
     * This provider and the seven after it feed helpers that assign presenter fields directly.
     * Each matching presenter field must therefore stay visible to this package, or those
     * assignments will not compile.
     */
    private final Provider<RemoteSettings> mRemoteSettingsProvider;

    private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;

    private final Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider;

    private final Provider<AccidentalPurchaseMitigationFeature> mAccidentalPurchaseMitigationFeatureProvider;

    private final Provider<ImdbRatingFeature> mImdbRatingFeatureProvider;

    private final Provider<ImdbRatingGatingFeature> mImdbRatingGatingFeatureProvider;

    private final Provider<StyledTextProcessor> mStyledTextProcessorProvider;

    private final Provider<PrimaryViewingOptionActionControllerFactory> mViewingOptionActionControllerFactoryProvider;

    /**
     * The generic argument names the data provider class the factory makes. Java generics are
     * invariant, so this provider and emptyBrowseDetailsDataProviderFactoryProvider cannot be
     * swapped in create or the constructor without a compile error.
     */
    private final Provider<IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider>> emptyBrowseMiniDetailsDataProviderFactoryProvider;

    private final Provider<IMetricsReporter> metricsReporterProvider;

    private final Provider<IDataProviderFactory<EmptyBrowseDetailsDataProvider>> emptyBrowseDetailsDataProviderFactoryProvider;

    /**
     * A raw Function type, so nothing here checks the function's input or output types. The module
     * in this package returns a Function that maps a DetailsLandingDataProvider to a
     * FarFieldDetailsPageEventHandler.
     */
    private final Provider<Function> farFieldDetailsPageEventHandlerFactoryProvider;

    private final Provider<FarFieldDetailsPageDirectiveHandler> farFieldDetailsPageDirectiveHandlerProvider;

    /**
     * This provider and the three after it feed setter-based helpers, as do the two data provider
     * factories, the metrics reporter and the two far-field providers above.
     */
    private final Provider<LauncherViewFactory> viewFactoryProvider;

    private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<EventBus> eventBusProvider;

    /**
     * Stores the nineteen providers without calling get on any of them, so building the injector
     * creates no dependency and cannot fail on their construction. Parameters are positional and
     * must follow the same order that create uses.
     */
    public CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector(
            Provider<LeakCanaryAppWatcher> appWatcherProvider,
            Provider<XMLLoaderCollection> xmlLoaderCollectionProvider,
            Provider<RemoteSettings> mRemoteSettingsProvider,
            Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
            Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider,
            Provider<AccidentalPurchaseMitigationFeature> mAccidentalPurchaseMitigationFeatureProvider,
            Provider<ImdbRatingFeature> mImdbRatingFeatureProvider,
            Provider<ImdbRatingGatingFeature> mImdbRatingGatingFeatureProvider,
            Provider<StyledTextProcessor> mStyledTextProcessorProvider,
            Provider<PrimaryViewingOptionActionControllerFactory> mViewingOptionActionControllerFactoryProvider,
            Provider<IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider>> emptyBrowseMiniDetailsDataProviderFactoryProvider,
            Provider<IMetricsReporter> metricsReporterProvider,
            Provider<IDataProviderFactory<EmptyBrowseDetailsDataProvider>> emptyBrowseDetailsDataProviderFactoryProvider,
            Provider<Function> farFieldDetailsPageEventHandlerFactoryProvider,
            Provider<FarFieldDetailsPageDirectiveHandler> farFieldDetailsPageDirectiveHandlerProvider,
            Provider<LauncherViewFactory> viewFactoryProvider,
            Provider<IHintFetcherFactory> hintFetcherFactoryProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<EventBus> eventBusProvider
    ) {
        this.appWatcherProvider = appWatcherProvider;
        this.xmlLoaderCollectionProvider = xmlLoaderCollectionProvider;
        this.mRemoteSettingsProvider = mRemoteSettingsProvider;
        this.mOnboardPagesToHintsViewGatingFeatureProvider = mOnboardPagesToHintsViewGatingFeatureProvider;
        this.mOnboardDetailsPageToHintsFeatureProvider = mOnboardDetailsPageToHintsFeatureProvider;
        this.mAccidentalPurchaseMitigationFeatureProvider = mAccidentalPurchaseMitigationFeatureProvider;
        this.mImdbRatingFeatureProvider = mImdbRatingFeatureProvider;
        this.mImdbRatingGatingFeatureProvider = mImdbRatingGatingFeatureProvider;
        this.mStyledTextProcessorProvider = mStyledTextProcessorProvider;
        this.mViewingOptionActionControllerFactoryProvider = mViewingOptionActionControllerFactoryProvider;
        this.emptyBrowseMiniDetailsDataProviderFactoryProvider =
                emptyBrowseMiniDetailsDataProviderFactoryProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.emptyBrowseDetailsDataProviderFactoryProvider =
                emptyBrowseDetailsDataProviderFactoryProvider;
        this.farFieldDetailsPageEventHandlerFactoryProvider =
                farFieldDetailsPageEventHandlerFactoryProvider;
        this.farFieldDetailsPageDirectiveHandlerProvider =
                farFieldDetailsPageDirectiveHandlerProvider;
        this.viewFactoryProvider = viewFactoryProvider;
        this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Forwards its arguments unchanged and in the same order to the constructor. It returns the
     * MembersInjector interface, so callers depend only on injectMembers and not on this class.
     */
    public static MembersInjector<CloverleafVideoDetailsNodeBasePresenterDI> create(
            Provider<LeakCanaryAppWatcher> appWatcherProvider,
            Provider<XMLLoaderCollection> xmlLoaderCollectionProvider,
            Provider<RemoteSettings> mRemoteSettingsProvider,
            Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
            Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider,
            Provider<AccidentalPurchaseMitigationFeature> mAccidentalPurchaseMitigationFeatureProvider,
            Provider<ImdbRatingFeature> mImdbRatingFeatureProvider,
            Provider<ImdbRatingGatingFeature> mImdbRatingGatingFeatureProvider,
            Provider<StyledTextProcessor> mStyledTextProcessorProvider,
            Provider<PrimaryViewingOptionActionControllerFactory> mViewingOptionActionControllerFactoryProvider,
            Provider<IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider>> emptyBrowseMiniDetailsDataProviderFactoryProvider,
            Provider<IMetricsReporter> metricsReporterProvider,
            Provider<IDataProviderFactory<EmptyBrowseDetailsDataProvider>> emptyBrowseDetailsDataProviderFactoryProvider,
            Provider<Function> farFieldDetailsPageEventHandlerFactoryProvider,
            Provider<FarFieldDetailsPageDirectiveHandler> farFieldDetailsPageDirectiveHandlerProvider,
            Provider<LauncherViewFactory> viewFactoryProvider,
            Provider<IHintFetcherFactory> hintFetcherFactoryProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<EventBus> eventBusProvider
    ) {
        return new CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector(
                appWatcherProvider,
                xmlLoaderCollectionProvider,
                mRemoteSettingsProvider,
                mOnboardPagesToHintsViewGatingFeatureProvider,
                mOnboardDetailsPageToHintsFeatureProvider,
                mAccidentalPurchaseMitigationFeatureProvider,
                mImdbRatingFeatureProvider,
                mImdbRatingGatingFeatureProvider,
                mStyledTextProcessorProvider,
                mViewingOptionActionControllerFactoryProvider,
                emptyBrowseMiniDetailsDataProviderFactoryProvider,
                metricsReporterProvider,
                emptyBrowseDetailsDataProviderFactoryProvider,
                farFieldDetailsPageEventHandlerFactoryProvider,
                farFieldDetailsPageDirectiveHandlerProvider,
                viewFactoryProvider,
                hintFetcherFactoryProvider,
                imageLoaderProvider,
                eventBusProvider
        );
    }

    /**
     * Plain assignment to the presenter field, with no null check and no call into the presenter.
     * Any value passed, including null, is stored as is and replaces whatever the field held
     * before.
     */
    public static void injectMAccidentalPurchaseMitigationFeature(
            CloverleafVideoDetailsNodeBasePresenterDI instance,
            AccidentalPurchaseMitigationFeature mAccidentalPurchaseMitigationFeature) {
        instance.mAccidentalPurchaseMitigationFeature = mAccidentalPurchaseMitigationFeature;
    }

    /**
     * Writes the field directly, like the other field helpers. Calling it alone on a live
     * presenter swaps the value without the presenter running any code.
     */
    public static void injectMImdbRatingFeature(CloverleafVideoDetailsNodeBasePresenterDI instance,
                                                ImdbRatingFeature mImdbRatingFeature) {
        instance.mImdbRatingFeature = mImdbRatingFeature;
    }

    /**
     * Also a direct field write. In injectMembers it runs right after the helper for the
     * non-gating feature, so both values are in place before any setter is called.
     */
    public static void injectMImdbRatingGatingFeature(
            CloverleafVideoDetailsNodeBasePresenterDI instance,
            ImdbRatingGatingFeature mImdbRatingGatingFeature) {
        instance.mImdbRatingGatingFeature = mImdbRatingGatingFeature;
    }

    /**
     * Direct write with no validation. The presenter gets exactly the object its provider
     * returned.
     */
    public static void injectMOnboardDetailsPageToHintsFeature(
            CloverleafVideoDetailsNodeBasePresenterDI instance,
            OnboardDetailsPageToHintsFeature mOnboardDetailsPageToHintsFeature) {
        instance.mOnboardDetailsPageToHintsFeature = mOnboardDetailsPageToHintsFeature;
    }

    /**
     * Direct field write. In injectMembers this is the second of the eight field assignments,
     * right after the remote settings.
     */
    public static void injectMOnboardPagesToHintsViewGatingFeature(
            CloverleafVideoDetailsNodeBasePresenterDI instance,
            OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature) {
        instance.mOnboardPagesToHintsViewGatingFeature = mOnboardPagesToHintsViewGatingFeature;
    }

    /**
     * The first of the presenter's own dependencies set in injectMembers. It comes right after the
     * two values delegated to CloverleafNodePresenter_MembersInjector.
     */
    public static void injectMRemoteSettings(CloverleafVideoDetailsNodeBasePresenterDI instance,
                                             RemoteSettings mRemoteSettings) {
        instance.mRemoteSettings = mRemoteSettings;
    }

    /**
     * Direct field write, with no other effect on the instance.
     */
    public static void injectMStyledTextProcessor(
            CloverleafVideoDetailsNodeBasePresenterDI instance,
            StyledTextProcessor mStyledTextProcessor) {
        instance.mStyledTextProcessor = mStyledTextProcessor;
    }

    /**
     * The last of the eight direct field helpers used by injectMembers. Every field write is
     * finished once this returns.
     */
    public static void injectMViewingOptionActionControllerFactory(
            CloverleafVideoDetailsNodeBasePresenterDI instance,
            PrimaryViewingOptionActionControllerFactory mViewingOptionActionControllerFactory) {
        instance.mViewingOptionActionControllerFactory = mViewingOptionActionControllerFactory;
    }

    /**
     * Unlike the field helpers above, this helper and those after it call a setter on the
     * presenter. Whatever that setter does therefore runs during injection, not during
     * construction.
     */
    public static void injectSetEmptyBrowseDetailsDataProviderFactory(
            CloverleafVideoDetailsNodeBasePresenterDI instance,
            IDataProviderFactory<EmptyBrowseDetailsDataProvider> setter) {
        instance.setEmptyBrowseDetailsDataProviderFactory(setter);
    }

    /**
     * Setter-based. In injectMembers it is the first setter called, before the metrics reporter
     * and the full details factory.
     */
    public static void injectSetEmptyBrowseMiniDetailsDataProviderFactory(
            CloverleafVideoDetailsNodeBasePresenterDI instance,
            IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider> setter) {
        instance.setEmptyBrowseMiniDetailsDataProviderFactory(setter);
    }

    /**
     * Adds nothing beyond the setter call. Calling it alone replaces the bus on an existing
     * presenter through setEventBus.
     */
    public static void injectSetEventBus(CloverleafVideoDetailsNodeBasePresenterDI instance,
                                         EventBus setter) {
        instance.setEventBus(setter);
    }

    public static void injectSetFarFieldDetailsPageDirectiveHandler(
            CloverleafVideoDetailsNodeBasePresenterDI instance,
            FarFieldDetailsPageDirectiveHandler setter) {
        instance.setFarFieldDetailsPageDirectiveHandler(setter);
    }

    /**
     * The parameter stays a raw Function, matching the raw Provider<Function> field, so a function
     * of any input and output types compiles here.
     */
    public static void injectSetFarFieldDetailsPageEventHandlerFactory(
            CloverleafVideoDetailsNodeBasePresenterDI instance, Function setter) {
        instance.setFarFieldDetailsPageEventHandlerFactory(setter);
    }

    /**
     * Passes the hint fetcher factory to the presenter's setter. In injectMembers it comes after
     * the view factory and before the image loader.
     */
    public static void injectSetHintFetcherFactory(CloverleafVideoDetailsNodeBasePresenterDI instance,
                                                   IHintFetcherFactory setter) {
        instance.setHintFetcherFactory(setter);
    }

    public static void injectSetImageLoader(CloverleafVideoDetailsNodeBasePresenterDI instance,
                                            ImageLoader setter) {
        instance.setImageLoader(setter);
    }

    public static void injectSetMetricsReporter(CloverleafVideoDetailsNodeBasePresenterDI instance,
                                                IMetricsReporter setter) {
        instance.setMetricsReporter(setter);
    }

    public static void injectSetViewFactory(CloverleafVideoDetailsNodeBasePresenterDI instance,
                                            LauncherViewFactory setter) {
        instance.setViewFactory(setter);
    }

    /**
     * For each provider in turn, get is called and its value is set before the next provider is
     * asked. A provider that throws therefore leaves the instance with only the earlier
     * dependencies set. Calling this method twice asks every provider again and overwrites every
     * dependency.
     */
    @Override
    public void injectMembers(CloverleafVideoDetailsNodeBasePresenterDI instance) {
        // The two dependencies handled by CloverleafNodePresenter_MembersInjector are set first,
        // before anything declared for the video details presenter.
        CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
        CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, xmlLoaderCollectionProvider.get());
        // From here through the viewing option factory, values are written straight to fields, so
        // none of these steps runs any presenter code.
        injectMRemoteSettings(instance, mRemoteSettingsProvider.get());
        injectMOnboardPagesToHintsViewGatingFeature(
                instance, mOnboardPagesToHintsViewGatingFeatureProvider.get());
        injectMOnboardDetailsPageToHintsFeature(instance, mOnboardDetailsPageToHintsFeatureProvider.get());
        injectMAccidentalPurchaseMitigationFeature(
                instance, mAccidentalPurchaseMitigationFeatureProvider.get());
        injectMImdbRatingFeature(instance, mImdbRatingFeatureProvider.get());
        injectMImdbRatingGatingFeature(instance, mImdbRatingGatingFeatureProvider.get());
        injectMStyledTextProcessor(instance, mStyledTextProcessorProvider.get());
        injectMViewingOptionActionControllerFactory(
                instance, mViewingOptionActionControllerFactoryProvider.get());
        // Setter-based injection starts here. All eight direct field writes above are already done
        // when the first setter runs.
        injectSetEmptyBrowseMiniDetailsDataProviderFactory(
                instance, emptyBrowseMiniDetailsDataProviderFactoryProvider.get());
        injectSetMetricsReporter(instance, metricsReporterProvider.get());
        injectSetEmptyBrowseDetailsDataProviderFactory(
                instance, emptyBrowseDetailsDataProviderFactoryProvider.get());
        // Hands over the function object without applying it, so no event handler is built at
        // injection time.
        injectSetFarFieldDetailsPageEventHandlerFactory(
                instance, farFieldDetailsPageEventHandlerFactoryProvider.get());
        injectSetFarFieldDetailsPageDirectiveHandler(
                instance, farFieldDetailsPageDirectiveHandlerProvider.get());
        injectSetViewFactory(instance, viewFactoryProvider.get());
        injectSetHintFetcherFactory(instance, hintFetcherFactoryProvider.get());
        injectSetImageLoader(instance, imageLoaderProvider.get());
        // The last step, so by the time setEventBus runs every other dependency has already been
        // assigned on the instance.
        injectSetEventBus(instance, eventBusProvider.get());
    }
}
