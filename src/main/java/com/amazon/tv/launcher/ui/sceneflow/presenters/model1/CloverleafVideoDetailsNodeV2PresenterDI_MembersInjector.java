/*
 * Fills the injected members of an already constructed CloverleafVideoDetailsNodeV2PresenterDI
 * from nineteen Dagger providers. The constructor, or the static create method that forwards to
 * it, only stores one provider per dependency and resolves nothing. When injectMembers runs, it
 * calls get() on each provider and hands the result to a static helper. The first two results go
 * through CloverleafNodePresenter_MembersInjector and the other seventeen through
 * CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector. The presenter must already exist
 * before injectMembers is called, and the injector changes none of its own fields while injecting.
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
 * Holds only final provider references and keeps no per-presenter state, so one injector can serve
 * any number of presenter instances.
 */
public final class CloverleafVideoDetailsNodeV2PresenterDI_MembersInjector implements MembersInjector<CloverleafVideoDetailsNodeV2PresenterDI> {
  /**
   * Providers are stored here but not dereferenced. Each get() waits until injectMembers, so a
   * binding only has to be resolvable at injection time, not when the injector is built.
   */
  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<XMLLoaderCollection> xmlLoaderCollectionProvider;

  private final Provider<RemoteSettings> mRemoteSettingsProvider;

  private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;

  private final Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider;

  private final Provider<AccidentalPurchaseMitigationFeature> mAccidentalPurchaseMitigationFeatureProvider;

  private final Provider<ImdbRatingFeature> mImdbRatingFeatureProvider;

  private final Provider<ImdbRatingGatingFeature> mImdbRatingGatingFeatureProvider;

  private final Provider<StyledTextProcessor> mStyledTextProcessorProvider;

  private final Provider<PrimaryViewingOptionActionControllerFactory> mViewingOptionActionControllerFactoryProvider;

  /**
   * This field and the one below differ only in their IDataProviderFactory type argument, and that
   * argument alone keeps the mini-details factory and the details factory from being swapped.
   */
  private final Provider<IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider>> emptyBrowseMiniDetailsDataProviderFactoryProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<IDataProviderFactory<EmptyBrowseDetailsDataProvider>> emptyBrowseDetailsDataProviderFactoryProvider;

  /**
   * Declared with the raw Function type, so the injector passes on whatever the provider returns
   * without any check on what it maps from or to.
   */
  private final Provider<Function> farFieldDetailsPageEventHandlerFactoryProvider;

  private final Provider<FarFieldDetailsPageDirectiveHandler> farFieldDetailsPageDirectiveHandlerProvider;

  private final Provider<LauncherViewFactory> viewFactoryProvider;

  private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Copies the nineteen providers into fields in the same order as create's parameters. Each
   * parameter has a distinct declared type, so most misordered arguments are caught when
   * compiling.
   */
  public CloverleafVideoDetailsNodeV2PresenterDI_MembersInjector(Provider<LeakCanaryAppWatcher> appWatcherProvider,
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
      Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<EventBus> eventBusProvider) {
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

  /**
   * Static entry point that forwards every argument unchanged to the constructor. It returns the
   * MembersInjector interface so callers depend only on that type.
   */
  public static MembersInjector<CloverleafVideoDetailsNodeV2PresenterDI> create(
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
      Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<EventBus> eventBusProvider) {
    return new CloverleafVideoDetailsNodeV2PresenterDI_MembersInjector(appWatcherProvider, xmlLoaderCollectionProvider, mRemoteSettingsProvider, mOnboardPagesToHintsViewGatingFeatureProvider, mOnboardDetailsPageToHintsFeatureProvider, mAccidentalPurchaseMitigationFeatureProvider, mImdbRatingFeatureProvider, mImdbRatingGatingFeatureProvider, mStyledTextProcessorProvider, mViewingOptionActionControllerFactoryProvider, emptyBrowseMiniDetailsDataProviderFactoryProvider, metricsReporterProvider, emptyBrowseDetailsDataProviderFactoryProvider, farFieldDetailsPageEventHandlerFactoryProvider, farFieldDetailsPageDirectiveHandlerProvider, viewFactoryProvider, hintFetcherFactoryProvider, imageLoaderProvider, eventBusProvider);
  }

  /**
   * Calls get() on every provider once per invocation and writes each result into instance.
   * Calling it twice on one presenter resolves the providers again and overwrites the earlier
   * values.
   */
  @Override
  public void injectMembers(CloverleafVideoDetailsNodeV2PresenterDI instance) {
    // The two members reached through CloverleafNodePresenter_MembersInjector are set before the
    // seventeen reached through the base video-details helper, matching the constructor's
    // parameter order.
    CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
    CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, xmlLoaderCollectionProvider.get());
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
    // The raw Function from its provider is passed straight to the setter helper with no cast or
    // wrapping.
    CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageEventHandlerFactory(instance, farFieldDetailsPageEventHandlerFactoryProvider.get());
    CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageDirectiveHandler(instance, farFieldDetailsPageDirectiveHandlerProvider.get());
    CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetViewFactory(instance, viewFactoryProvider.get());
    CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, hintFetcherFactoryProvider.get());
    CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetImageLoader(instance, imageLoaderProvider.get());
    // If any provider's get() throws, injection stops at that call, and the members after it stay
    // unset on instance.
    CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
  }
}
