package com.amazon.tv.launcher;

import android.content.Context;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.action.PlaybackSelectorModule_ProvideTvEpisodeBuyBoxWinnerExecutorFactory;
import com.amazon.tv.launcher.action.PlaybackSelectorModule_ProvideTvEpisodePlayExecutorFactory;
import com.amazon.tv.launcher.action.PlaybackSelectorModule_ProvideVideoItemPlayExecutorSelectorFactory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.deeplink.activity.RecentDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.loaders.DetailLoadingScreenNodePresenterModule;
import com.amazon.tv.launcher.deeplink.loaders.DetailLoadingScreenNodePresenterModule_ProvideActivityContextFactory;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageDirectiveHandler;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule_ProvideLeakCanaryAppWatcherFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeV1PresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailLoadingScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailLoadingScreenNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailsSceneLoaderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailsSceneLoaderFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailsSceneLoaderFactory_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.MultiOfferBuyboxFeatureManager;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.google.common.base.Function;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component holding application-wide bindings. Its Provider fields are raw types, so each get()
 * result is cast to the type the consumer expects, and a binding of the wrong type fails with
 * ClassCastException only when that value is injected.
 */
public final class DaggerDependencies extends Dependencies {
  private Provider accidentalPurchaseMitigationFeatureProvider;

  private Provider emptyBrowseDetailsDataProviderFactoryProvider;

  private Provider gTICacheProvider;

  private Provider genreBadgingFeatureProvider;

  private Provider genreBadgingGatingFeatureProvider;

  private Provider hintFetcherFactoryProvider;

  private Provider imdbRatingFeatureProvider;

  private Provider imdbRatingGatingFeatureProvider;

  private Provider launcherViewFactoryProvider;

  private Provider multiOfferBuyboxFeatureManagerProvider;

  private Provider primaryViewingOptionActionControllerFactoryProvider;

  private Provider provideAivPlaybackReceiverHelperProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideAnalyticsProvider;

  private Provider provideCdaControllerProvider;

  private Provider provideCdaProducerProvider;

  private Provider provideComradeManagerProvider;

  private Provider provideContentCachingManagerProvider;

  private Provider provideEventBusProvider;

  private Provider provideFeaturedVideoCacheProvider;

  private Provider provideGTIToMBobjectFetchControllerProvider;

  private Provider provideImageLoaderProvider;

  private Provider provideMBSystemProvider;

  private Provider provideMediaBrowseItemDataSourceProvider;

  private Provider provideMetricsProvider;

  private Provider providePlaybackManagerProvider;

  private Provider providePresentationConfigurationProvider;

  private Provider provideReferenceFetchControllerProvider;

  private Provider provideServiceControllerProvider;

  private Provider provideSmartlistManagerProvider;

  private Provider provideStyledTextProcessorProvider;

  private Provider provideTvBrowseAnalyticsTrackerProvider;

  private Provider provideUserAccountManagerProvider;

  private Provider provideXMLLoaderCollectionProvider;

  private Provider providesProviderMetadataControllerProvider;

  private Provider remoteSettingsProvider;

  private final FTVModule fTVModule;

  /**
   * One instance of this class is made per presenter by its factory, so every DoubleCheck provider
   * below yields one object per presenter, never one shared across presenters.
   */
  private final class CloverleafVideoDetailsNodeV1PresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent {
    private Provider provideFarFieldDetailsPageDirectiveHandlerProvider;

    private Provider provideFarFieldDetailsPageEventHandlerFactoryProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    /**
     * All providers are wired here, before inject can run; inject only calls get().
     */
    private CloverleafVideoDetailsNodeV1PresenterDISubcomponentImpl(CloverleafVideoDetailsNodePresenterModule cloverleafVideoDetailsNodePresenterModule,
        CloverleafVideoDetailsNodeV1PresenterDI arg) {
      initialize1(cloverleafVideoDetailsNodePresenterModule, arg);
    }

    /**
     * The casts are unchecked because the Provider fields are raw types.
     */
    @SuppressWarnings("unchecked")
    private void initialize1(final CloverleafVideoDetailsNodePresenterModule cloverleafVideoDetailsNodePresenterModule,
        final CloverleafVideoDetailsNodeV1PresenterDI arg) {
      // DoubleCheck memoizes with locking: the module method runs at most once per subcomponent,
      // even under concurrent get() calls.
      this.provideFarFieldDetailsPageEventHandlerFactoryProvider = DoubleCheck.provider(CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory.create(cloverleafVideoDetailsNodePresenterModule));
      this.provideFarFieldDetailsPageDirectiveHandlerProvider = DoubleCheck.provider(CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory.create(cloverleafVideoDetailsNodePresenterModule));
      this.provideLeakCanaryAppWatcherProvider = DoubleCheck.provider(CloverleafVideoDetailsNodePresenterModule_ProvideLeakCanaryAppWatcherFactory.create(cloverleafVideoDetailsNodePresenterModule));
    }

    /**
     * Fills the presenter's fields in place and returns the same instance. Providers of the
     * enclosing component are read at this point, not when the subcomponent was built, so they
     * must already be assigned on the enclosing instance.
     */
    private CloverleafVideoDetailsNodeV1PresenterDI injectCloverleafVideoDetailsNodeV1PresenterDI(
        CloverleafVideoDetailsNodeV1PresenterDI instance) {
      // Each get() on a provider not yet used creates the object during this call, so inject may
      // do noticeable work the first time.
      CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, (XMLLoaderCollection) provideXMLLoaderCollectionProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, getOnboardPagesToHintsViewGatingFeature());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardDetailsPageToHintsFeature(instance, getOnboardDetailsPageToHintsFeature());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMAccidentalPurchaseMitigationFeature(instance, (AccidentalPurchaseMitigationFeature) accidentalPurchaseMitigationFeatureProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMMultiOfferBuyboxFeatureManager(instance, (MultiOfferBuyboxFeatureManager) multiOfferBuyboxFeatureManagerProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingFeature(instance, (ImdbRatingFeature) imdbRatingFeatureProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingGatingFeature(instance, (ImdbRatingGatingFeature) imdbRatingGatingFeatureProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMStyledTextProcessor(instance, (StyledTextProcessor) provideStyledTextProcessorProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMViewingOptionActionControllerFactory(instance, (PrimaryViewingOptionActionControllerFactory) primaryViewingOptionActionControllerFactoryProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseMiniDetailsDataProviderFactory(instance, getEmptyBrowseMiniDetailsDataProviderFactory());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseDetailsDataProviderFactory(instance, (IDataProviderFactory) emptyBrowseDetailsDataProviderFactoryProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageEventHandlerFactory(instance, (Function) provideFarFieldDetailsPageEventHandlerFactoryProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageDirectiveHandler(instance, (FarFieldDetailsPageDirectiveHandler) provideFarFieldDetailsPageDirectiveHandlerProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetViewFactory(instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, (IHintFetcherFactory) hintFetcherFactoryProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetImageLoader(instance, (ImageLoader) provideImageLoaderProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());
      return instance;
    }

    @Override
    public void inject(CloverleafVideoDetailsNodeV1PresenterDI instance) {
      injectCloverleafVideoDetailsNodeV1PresenterDI(instance);
    }
  }

  /**
   * Builds a fresh subcomponent and a fresh module for every presenter passed in.
   */
  private final class CloverleafVideoDetailsNodeV1PresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent create(
        CloverleafVideoDetailsNodeV1PresenterDI instance) {
      // A null presenter throws NullPointerException here, before any module or provider is
      // created.
      Preconditions.checkNotNull(instance);
      return new CloverleafVideoDetailsNodeV1PresenterDISubcomponentImpl(new CloverleafVideoDetailsNodePresenterModule(), instance);
    }
  }

  /**
   * Subcomponent for the detail loading screen presenter. Scoped providers here live as long as
   * this instance, which is one per presenter.
   */
  private final class DetailLoadingScreenNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent {
    private Provider arg0Provider;

    private Provider provideActivityContextProvider;

    private Provider provideIImageUrlInstructionBuilderProvider;

    private Provider provideTvEpisodeBuyBoxWinnerExecutorProvider;

    private Provider provideTvEpisodePlayExecutorProvider;

    private Provider provideVideoItemPlayExecutorSelectorProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    private DetailLoadingScreenNodePresenterDISubcomponentImpl(
        DetailLoadingScreenNodePresenterModule detailLoadingScreenNodePresenterModule,
        PlaybackSelectorModule playbackSelectorModule,
        DetailLoadingScreenNodePresenterDI arg) {
      initialize(detailLoadingScreenNodePresenterModule, playbackSelectorModule, arg);
    }

    /**
     * Builds a new DetailsSceneLoaderFactory on every call: constructor arguments first, then
     * member injection. Fields set by member injection are still unset while the constructor runs.
     */
    private DetailsSceneLoaderFactory getDetailsSceneLoaderFactory(
        ) {
      // The play executor selector is passed as a Lazy, so the chain of buy-box winner executor,
      // play executor and selector is not built until the loader first calls get() on it. After
      // that it is cached. The video rating restriction helper is requested from fTVModule
      // directly on each build, with no caching at this level.
      return injectDetailsSceneLoaderFactory(DetailsSceneLoaderFactory_Factory.newInstance((Context) provideActivityContextProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (ReferenceFetchController) provideReferenceFetchControllerProvider.get(), (ImageLoader) provideImageLoaderProvider.get(), (ContentCachingManager) provideContentCachingManagerProvider.get(), (VideoItemActions) videoItemActionsProvider.get(), (IMetricsReporter) provideMetricsProvider.get(), (ComradeManager) provideComradeManagerProvider.get(), (ProviderMetadataController) providesProviderMetadataControllerProvider.get(), (PresentationConfig) providePresentationConfigurationProvider.get(), (EventBus) provideEventBusProvider.get(), (AivPlaybackReceiver.IAivPlaybackReceiverHelper) provideAivPlaybackReceiverHelperProvider.get(), (Analytics) provideAnalyticsProvider.get(), (IUrlInstructionBuilder) provideIImageUrlInstructionBuilderProvider.get(), (VideoItemActionExecutorSelector) videoItemActionExecutorSelectorProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), DoubleCheck.lazy(provideVideoItemPlayExecutorSelectorProvider), (ResourceCachingSystem) provideFeaturedVideoCacheProvider.get(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(fTVModule), (ImdbRatingFeature) imdbRatingFeatureProvider.get(), (ImdbRatingGatingFeature) imdbRatingGatingFeatureProvider.get(), (GenreBadgingFeature) genreBadgingFeatureProvider.get(), (GenreBadgingGatingFeature) genreBadgingGatingFeatureProvider.get(), (MultiOfferBuyboxFeatureManager) multiOfferBuyboxFeatureManagerProvider.get(), (StyledTextProcessor) provideStyledTextProcessorProvider.get()));
    }

    /**
     * Order matters: create() captures the current value of each Provider field, so a provider
     * must be assigned before any factory that takes it. If it were not, the factory would hold
     * null and fail when that dependency is requested.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final DetailLoadingScreenNodePresenterModule detailLoadingScreenNodePresenterModule,
        final PlaybackSelectorModule playbackSelectorModule,
        final DetailLoadingScreenNodePresenterDI arg) {
      // Exposes the presenter itself as a dependency. InstanceFactory returns that same object on
      // every get().
      this.arg0Provider = InstanceFactory.create(arg);
      // The activity Context is derived from the presenter and memoized, so every consumer in this
      // subcomponent sees the same Context.
      this.provideActivityContextProvider = DoubleCheck.provider(DetailLoadingScreenNodePresenterModule_ProvideActivityContextFactory.create(detailLoadingScreenNodePresenterModule, arg0Provider));
      // SingleCheck memoizes without locking: under concurrent first access the factory may run
      // more than once, though later calls return a cached value. The enclosing component's
      // providers are captured here, so they must already be assigned when this subcomponent is
      // constructed. The media browse item data source provider fills two constructor parameters.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));
      // Must follow the executor selector assignment above, because that provider is captured
      // here.
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider, multiOfferBuyboxFeatureManagerProvider));
      this.provideIImageUrlInstructionBuilderProvider = SingleCheck.provider(FTVModuleBase_ProvideIImageUrlInstructionBuilderFactory.create(fTVModule));
      // The three playback providers form a chain: buy-box winner, then play executor, then
      // selector. Each must be assigned before the next one captures it.
      this.provideTvEpisodeBuyBoxWinnerExecutorProvider = DoubleCheck.provider(PlaybackSelectorModule_ProvideTvEpisodeBuyBoxWinnerExecutorFactory.create(providePlaybackManagerProvider));
      this.provideTvEpisodePlayExecutorProvider = DoubleCheck.provider(PlaybackSelectorModule_ProvideTvEpisodePlayExecutorFactory.create(providePlaybackManagerProvider, provideTvEpisodeBuyBoxWinnerExecutorProvider, provideTvBrowseAnalyticsTrackerProvider));
      this.provideVideoItemPlayExecutorSelectorProvider = DoubleCheck.provider(PlaybackSelectorModule_ProvideVideoItemPlayExecutorSelectorFactory.create(provideTvEpisodePlayExecutorProvider));
    }

    /**
     * Only the details scene loader factory is injected into this presenter. Each inject call
     * builds a new loader factory, but the scoped providers it draws from stay shared.
     */
    private DetailLoadingScreenNodePresenterDI injectDetailLoadingScreenNodePresenterDI(
        DetailLoadingScreenNodePresenterDI instance) {
      DetailLoadingScreenNodePresenterDI_MembersInjector.injectSetDetailsSceneLoaderFactory(instance, getDetailsSceneLoaderFactory());
      return instance;
    }

    /**
     * Runs after construction and sets the two onboarding feature fields on the loader factory.
     */
    private DetailsSceneLoaderFactory injectDetailsSceneLoaderFactory(
        DetailsSceneLoaderFactory instance) {
      DetailsSceneLoaderFactory_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, getOnboardPagesToHintsViewGatingFeature());
      DetailsSceneLoaderFactory_MembersInjector.injectMOnboardDetailsPageToHintsFeature(instance, getOnboardDetailsPageToHintsFeature());
      return instance;
    }

    @Override
    public void inject(DetailLoadingScreenNodePresenterDI instance) {
      injectDetailLoadingScreenNodePresenterDI(instance);
    }
  }

  /**
   * Like the other factory, it rejects a null presenter and creates new
   * DetailLoadingScreenNodePresenterModule and PlaybackSelectorModule instances for each
   * subcomponent.
   */
  private final class DetailLoadingScreenNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent create(
        DetailLoadingScreenNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new DetailLoadingScreenNodePresenterDISubcomponentImpl(new DetailLoadingScreenNodePresenterModule(), new PlaybackSelectorModule(), instance);
    }
  }

  /**
   * Holds no providers, and the constructor keeps nothing from its argument.
   */
  private final class RecentDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeRecentDeepLinkActivityDI.RecentDeepLinkActivityDISubcomponent {
    private RecentDeepLinkActivityDISubcomponentImpl(RecentDeepLinkActivityDI recentDeepLinkActivityDI) {
    }
  }
}
