/*
 * Fills the injectable members of an already constructed CloverleafVideoDetailsNodeV1PresenterDI,
 * as a Dagger MembersInjector. The constructor or create stores nineteen providers, one per
 * member. injectMembers then draws one value from each provider and hands it to a static inject
 * method on another injector. The first two values go through
 * CloverleafNodePresenter_MembersInjector and the other seventeen through
 * CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector, so each member set here is declared
 * on one of those types and this class adds none of its own. Values are taken at injection time,
 * so each call to injectMembers reads every provider again.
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

/**
 * The Provider<Function> field uses Function without type arguments, which is why raw-type
 * warnings are turned off for the class.
 */
@SuppressWarnings({
    "rawtypes",
    "raw"
})
public final class CloverleafVideoDetailsNodeV1PresenterDI_MembersInjector
    implements MembersInjector<CloverleafVideoDetailsNodeV1PresenterDI>
{

    // This provider and the next feed members set through CloverleafNodePresenter_MembersInjector;
    // the seventeen providers after them feed
    // CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<XMLLoaderCollection> xmlLoaderCollectionProvider;
    // The m-prefixed providers go to inject methods whose names carry the same M prefix, such as
    // injectMRemoteSettings. Those without the prefix go to injectSet methods, so a rename on
    // either side must keep this pairing.
    private final Provider<RemoteSettings> mRemoteSettingsProvider;
    // The five feature providers from here down to the IMDb gating one each supply a feature
    // object to the presenter. This class only passes them through and never reads them.
    private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;
    private final Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider;
    private final Provider<AccidentalPurchaseMitigationFeature> mAccidentalPurchaseMitigationFeatureProvider;
    private final Provider<ImdbRatingFeature> mImdbRatingFeatureProvider;
    private final Provider<ImdbRatingGatingFeature> mImdbRatingGatingFeatureProvider;
    private final Provider<StyledTextProcessor> mStyledTextProcessorProvider;
    private final Provider<PrimaryViewingOptionActionControllerFactory> mViewingOptionActionControllerFactoryProvider;
    // The mini and full empty-browse data provider factories have different generic types, so each
    // needs its own provider. The metrics reporter provider sits between them, matching the
    // constructor's parameter order.
    private final Provider<IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider>> emptyBrowseMiniDetailsDataProviderFactoryProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<IDataProviderFactory<EmptyBrowseDetailsDataProvider>> emptyBrowseDetailsDataProviderFactoryProvider;
    // Typed as a raw Provider<Function>, so any binding of Function can fill it, and the value
    // reaches injectSetFarFieldDetailsPageEventHandlerFactory with no further type check here.
    private final Provider<Function> farFieldDetailsPageEventHandlerFactoryProvider;
    private final Provider<FarFieldDetailsPageDirectiveHandler> farFieldDetailsPageDirectiveHandlerProvider;
    private final Provider<LauncherViewFactory> viewFactoryProvider;
    private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<EventBus> eventBusProvider;

    // Stores the nineteen providers without checking them or calling get(), so a null provider
    // fails only when injectMembers reaches it.
    public CloverleafVideoDetailsNodeV1PresenterDI_MembersInjector(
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
        Provider<EventBus> eventBusProvider)
    {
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
        this.emptyBrowseMiniDetailsDataProviderFactoryProvider = emptyBrowseMiniDetailsDataProviderFactoryProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.emptyBrowseDetailsDataProviderFactoryProvider = emptyBrowseDetailsDataProviderFactoryProvider;
        this.farFieldDetailsPageEventHandlerFactoryProvider = farFieldDetailsPageEventHandlerFactoryProvider;
        this.farFieldDetailsPageDirectiveHandlerProvider = farFieldDetailsPageDirectiveHandlerProvider;
        this.viewFactoryProvider = viewFactoryProvider;
        this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.eventBusProvider = eventBusProvider;
    }

    // Returns a new injector on every call, typed as the MembersInjector interface so callers need
    // not name this class. Its parameters match the constructor's one to one.
    public static MembersInjector<CloverleafVideoDetailsNodeV1PresenterDI> create(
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
        Provider<EventBus> eventBusProvider)
    {
        return new CloverleafVideoDetailsNodeV1PresenterDI_MembersInjector(appWatcherProvider, xmlLoaderCollectionProvider, mRemoteSettingsProvider, mOnboardPagesToHintsViewGatingFeatureProvider, mOnboardDetailsPageToHintsFeatureProvider, mAccidentalPurchaseMitigationFeatureProvider, mImdbRatingFeatureProvider, mImdbRatingGatingFeatureProvider, mStyledTextProcessorProvider, mViewingOptionActionControllerFactoryProvider, emptyBrowseMiniDetailsDataProviderFactoryProvider, metricsReporterProvider, emptyBrowseDetailsDataProviderFactoryProvider, farFieldDetailsPageEventHandlerFactoryProvider, farFieldDetailsPageDirectiveHandlerProvider, viewFactoryProvider, hintFetcherFactoryProvider, imageLoaderProvider, eventBusProvider);
    }

    // Does not create the presenter; the caller passes an instance that already exists. Members
    // are set in a fixed order: the two from the CloverleafNodePresenter injector come before the
    // seventeen from the base presenter injector. Each provider's get() runs just before its value
    // is injected.
    @Override
    public void injectMembers(CloverleafVideoDetailsNodeV1PresenterDI instance) {
        // The app watcher and the XML loader collection are set first, through the injector for
        // CloverleafNodePresenter.
        CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
        CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, xmlLoaderCollectionProvider.get());
        // From here on, every value goes through
        // CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector, in the same order as the
        // fields are declared.
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMRemoteSettings(instance, mRemoteSettingsProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, mOnboardPagesToHintsViewGatingFeatureProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardDetailsPageToHintsFeature(instance, mOnboardDetailsPageToHintsFeatureProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMAccidentalPurchaseMitigationFeature(instance, mAccidentalPurchaseMitigationFeatureProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingFeature(instance, mImdbRatingFeatureProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingGatingFeature(instance, mImdbRatingGatingFeatureProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMStyledTextProcessor(instance, mStyledTextProcessorProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMViewingOptionActionControllerFactory(instance, mViewingOptionActionControllerFactoryProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseMiniDetailsDataProviderFactory(instance, emptyBrowseMiniDetailsDataProviderFactoryProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetMetricsReporter(instance, metricsReporterProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseDetailsDataProviderFactory(instance, emptyBrowseDetailsDataProviderFactoryProvider.get());
        // This injector does not check the Function for null before passing it on; whatever the
        // bound provider returns is injected as is.
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageEventHandlerFactory(instance, farFieldDetailsPageEventHandlerFactoryProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageDirectiveHandler(instance, farFieldDetailsPageDirectiveHandlerProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetViewFactory(instance, viewFactoryProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, hintFetcherFactoryProvider.get());
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetImageLoader(instance, imageLoaderProvider.get());
        // The event bus is the last member set. If an earlier provider or inject call throws, the
        // instance keeps only the members set before that point.
        CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    }

}
