package com.amazon.tv.launcher;
import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.analytics.AnalyticsModule_ProvideContextMenuAnalyticsFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideScreenAnalyticsTrackerFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideTvBrowseAnalyticsTrackerFactory;
import com.amazon.tv.analytics.FeaturedRotatorAnalytics_Factory;
import com.amazon.tv.analytics.NavBarAnalytics_Factory;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule_ProvideAnalyticElementFactory;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTracker_Factory;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker_Factory;
import com.amazon.tv.cardflow.model.LiveItemCardCache_Factory;
import com.amazon.tv.launcher.action.ExternalReferenceItemPlayExecutor_Factory;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector_Factory;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor_Factory;
import com.amazon.tv.launcher.action.RecommendationItemExecutor_Factory;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper_Factory;
import com.amazon.tv.launcher.common.AlexaInteractionStateObserverKt_Factory;
import com.amazon.tv.launcher.common.MBProxy_Factory;
import com.amazon.tv.launcher.common.metrics.Metricalytics_Factory;
import com.amazon.tv.launcher.content.KenobiZeroModule;
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository_Factory;
import com.amazon.tv.launcher.data.EntityMetadataRepository_Factory;
import com.amazon.tv.launcher.datasource.CdaItemDataSource_Factory;
import com.amazon.tv.launcher.datasource.MBFeaturedRotatorDataSource_Factory;
import com.amazon.tv.launcher.di.ViewModelFactory_Factory;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider_Factory;
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstantsProvider_Factory;
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher_Factory;
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorRepository_Factory;
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics_Factory;
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel;
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel_Factory;
import com.amazon.tv.launcher.find.domain.FindPageRepository_Factory;
import com.amazon.tv.launcher.find.viewmodel.FindPageViewModel;
import com.amazon.tv.launcher.find.viewmodel.FindPageViewModel_Factory;
import com.amazon.tv.launcher.grid.domain.GridRepository_Factory;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableViewModel;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableViewModel_Factory;
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics_Factory;
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel;
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel_Factory;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker_Factory;
import com.amazon.tv.launcher.hometab.domain.HomeTabRepository_Factory;
import com.amazon.tv.launcher.hometab.viewmodel.HomeTabViewModel;
import com.amazon.tv.launcher.hometab.viewmodel.HomeTabViewModel_Factory;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorClickTracker_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorGroupMViewabilityTracker_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorImpressionTracker_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorMRCViewabilityTracker_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorSelectionTracker_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorUtils_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorVideoMetricsTracker_Factory;
import com.amazon.tv.launcher.metrics.PerfEventFactory_Factory;
import com.amazon.tv.launcher.navbar.domain.DefaultNavBar_Factory;
import com.amazon.tv.launcher.navbar.domain.converter.IconResourceConverter_Factory;
import com.amazon.tv.launcher.navbar.domain.converter.NavBarConverter_Factory;
import com.amazon.tv.launcher.navbar.domain.converter.NavBarItemConverter_Factory;
import com.amazon.tv.launcher.navbar.domain.converter.ScreenTypeConverter_Factory;
import com.amazon.tv.launcher.navbar.domain.repository.MenuTabsRepositoryImpl_Factory;
import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewModel;
import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewModel_Factory;
import com.amazon.tv.launcher.navigation.NavigationController_Factory;
import com.amazon.tv.launcher.navigation.domain.DestinationRepository_Factory;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.ui.datacontroller.OnNowSelectedItemManagerFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseDetailsDataProviderFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory_Factory;
import com.amazon.tv.launcher.util.DraperVideoMetricsTrackerHelper_Factory;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper_Factory;
import com.amazon.tv.launcher.util.HintFetcherCache_Factory;
import com.amazon.tv.launcher.util.HintFetcherFactory_Factory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.launcher.util.MultiOfferBuyboxFeatureManager_Factory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil_Factory;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil_Factory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideMediaBrowseItemDataSourceFactory;
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2_Factory;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.metrics.SharedMetricsModule;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Dependency graph for the launcher. Each field holds a javax.inject.Provider. DoubleCheck keeps
 * one instance per graph and locks on first creation. SingleCheck also keeps one instance but does
 * not lock, so concurrent first calls may each build one. A bare factory builds a new object on
 * every get().
 */
public final class DaggerDependencies extends Dependencies {
  /**
   * These Provider fields are raw types, so a provider wired to the wrong factory still compiles
   * and fails only when the consumer uses the object. A factory keeps the Provider it was given at
   * create time, so a field that is still null then stays null inside that factory even if it is
   * assigned later.
   */
  private Provider alexaInteractionStateObserverKtProvider;
  private Provider autoPlayLiveStreamFRFeatureProvider;
  private Provider autoPlaybackServiceIntentBuilderWithMbRefProvider;
  private Provider cdaDataSourceProvider;
  private Provider cdaItemDataSourceProvider;
  private Provider contextMenuRepositoryProvider;
  private Provider contextualFeaturedRotatorFeatureProvider;
  private Provider debouncerFactoryProvider;
  private Provider defaultNavBarProvider;
  private Provider draperVideoMetricsTrackerHelperProvider;
  private Provider emptyBrowseDetailsDataProviderFactoryProvider;
  private Provider entityMetadataRepositoryProvider;
  private Provider externalReferenceItemPlayExecutorProvider;
  private Provider fRAnimationConfigProvider;
  private Provider fRAutoplayFeatureManagerProvider;
  private Provider fRComposeFeatureProvider;
  private Provider fRFocusFeatureManagerProvider;
  private Provider fRUiConstantsProvider;
  private Provider farFieldNavScreenHelperProvider;
  private Provider farfieldListViewExperimentFeatureProvider;
  private Provider farfieldListViewFeatureProvider;
  private Provider featuredRotatorClickTrackerProvider;
  private Provider featuredRotatorDataRefresherProvider;
  private Provider featuredRotatorGroupMViewabilityTrackerProvider;
  private Provider featuredRotatorImpressionTrackerProvider;
  private Provider featuredRotatorMRCViewabilityTrackerProvider;
  private Provider featuredRotatorMetricalyticsProvider;
  private Provider featuredRotatorRepositoryProvider;
  private Provider featuredRotatorSelectionTrackerProvider;
  private Provider featuredRotatorUtilsProvider;
  private Provider featuredRotatorVideoMetricsTrackerProvider;
  private Provider featuredRotatorViewModelProvider;
  private Provider findPageRepositoryProvider;
  private Provider findPageViewModelProvider;
  private Provider frVideoStreamingFeatureProvider;
  private Provider frameworkUtilsProvider;
  private Provider gridRepositoryProvider;
  private Provider gridViewModelProvider;
  private Provider harmfulAppCheckerProvider;
  private Provider hintFetcherCacheProvider;
  private Provider hintFetcherFactoryProvider;
  private Provider homeTabRepositoryProvider;
  private Provider homeTabViewModelProvider;
  private Provider homeUnavailableAnalyticsProvider;
  private Provider homeUnavailableViewModelProvider;
  private Provider isFirstBootCheckerProvider;
  private Provider jarvisTwoFeatureProvider;
  private Provider launcherViewFactoryProvider;
  private Provider liveItemCardCacheProvider;
  private Provider localTimeSourceProvider;
  private Provider mBFeaturedRotatorDataSourceProvider;
  private Provider mBItemLaunchExecutorSelectorFactoryProvider;
  private Provider mBItemLaunchExecutorSelectorProvider;
  private Provider mBProxyProvider;
  private Provider mapOfClassOfAndProviderOfViewModelProvider;
  private Provider menuTabsRepositoryImplProvider;
  private Provider metricalyticsProvider;
  private Provider multiOfferBuyboxExperimentFeatureProvider;
  private Provider multiOfferBuyboxFeatureManagerProvider;
  private Provider multiOfferBuyboxGatingFeatureProvider;
  private Provider musicVideoPlayExecutorProvider;
  private Provider navBarAnalyticsProvider;
  private Provider navBarConverterProvider;
  private Provider navBarItemConverterProvider;
  private Provider navBarViewModelProvider;
  private Provider navigationControllerProvider;
  private Provider newTimerAlphaFeatureProvider;
  private Provider onNowSelectedItemManagerFactoryProvider;
  private Provider pVDEAmazonOriginalsCWExperimentProvider;
  private Provider pVDEContinueWatchingExperimentProvider;
  private Provider pVDEDetailsPageDeeplinkExperimentProvider;
  private Provider plutoCategoryFeatureProvider;
  private Provider primaryViewingOptionActionControllerFactoryProvider;
  private Provider profileDataRepositoryProvider;
  private Provider provideAdManagerAdsTrackerProvider;
  private Provider provideAdultContentManagerProvider;
  private Provider provideAivConnectorManagerProvider;
  private Provider provideAivPlaybackReceiverHelperProvider;
  private Provider provideAlexaClientProvider;
  private Provider provideAlexaHintServiceClientProvider;
  private Provider provideAlexaInteractingMonitorProvider;
  private Provider provideAmazonNotificationManagerProvider;
  private Provider provideAnalyticElementProvider;
  private Provider provideAnalyticsProvider;
  private Provider provideApplicationContextProvider;
  private Provider provideApplicationProvider;
  private Provider provideAutoPlaybackServiceIntentBuilderProvider;
  private Provider provideBackgroundImageSceneFactoryProvider;
  private Provider provideContextMenuAnalyticsProvider;
  private Provider provideEventBusProvider;

  // Builds the providers for analytics, featured rotator, nav bar, find page and the view-model map.
  private void initialize5(
      final AnalyticsModule analyticsModuleParam,
      final EndpointModule endpointModuleParam,
      final FTVModule ftvModuleParam,
      final MediaBrowsePublicModule mediaBrowsePublicModuleParam,
      final MetricsModule metricsModuleParam,
      final SharedMetricsModule sharedMetricsModuleParam,
      final ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModuleParam,
      final ConnectivityModule connectivityModuleParam,
      final MemoryModule memoryModuleParam,
      final ProfilesModule profilesModuleParam,
      final AuthModule authModuleParam,
      final KenobiZeroModule kenobiZeroModuleParam,
      final StyledTextProcessorModule styledTextProcessorModuleParam) {
    // Every create call reads the fields as they are at that moment. Fields this method reads but
    // never assigns must already hold their providers before initialize5 runs, for example
    // autoPlaybackServiceIntentBuilderWithMbRefProvider, provideAnalyticsProvider and
    // provideServiceControllerProvider.
    this.provideAutoPlaybackServiceIntentBuilderProvider = SingleCheck.provider(FTVModuleBase_ProvideAutoPlaybackServiceIntentBuilderFactory.create(ftvModuleParam, this.autoPlaybackServiceIntentBuilderWithMbRefProvider));
    this.provideItemUpdateManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideItemUpdateManagerFactory.create(ftvModuleParam));
    this.provideMediaBrowseItemDataSourceProvider = SingleCheck.provider(MediaBrowsePublicModule_ProvideMediaBrowseItemDataSourceFactory.create(mediaBrowsePublicModuleParam));
    this.multiOfferBuyboxFeatureManagerProvider = DoubleCheck.provider(MultiOfferBuyboxFeatureManager_Factory.create(this.multiOfferBuyboxExperimentFeatureProvider, this.multiOfferBuyboxGatingFeatureProvider));
    this.liveItemCardCacheProvider = DoubleCheck.provider(LiveItemCardCache_Factory.create());
    // This provider is unscoped, so each get() calls the module method again and consumers do not
    // share the context menu analytics object.
    this.provideContextMenuAnalyticsProvider = AnalyticsModule_ProvideContextMenuAnalyticsFactory.create(analyticsModuleParam, this.provideAnalyticsProvider);
    this.sISINearFieldFeatureUtilProvider = DoubleCheck.provider(SISINearFieldFeatureUtil_Factory.create(this.sISINearFieldLaunchFeatureProvider, this.sISINearFieldFeatureProvider));
    // farfieldListViewFeatureProvider and farfieldListViewExperimentFeatureProvider must be set
    // before this line, because this method does not assign them.
    this.sISIFarFieldFeatureUtilProvider = DoubleCheck.provider(SISIFarFieldFeatureUtil_Factory.create(this.farfieldListViewFeatureProvider, this.farfieldListViewExperimentFeatureProvider));
    this.provideAlexaInteractingMonitorProvider = DoubleCheck.provider(FTVModuleBase_ProvideAlexaInteractingMonitorFactory.create(ftvModuleParam));
    this.provideAnalyticElementProvider = DoubleCheck.provider(ViewingOptionsScreenAnalyticsTrackerModule_ProvideAnalyticElementFactory.create(viewingOptionsScreenAnalyticsTrackerModuleParam));
    this.referenceItemExecutorHelperProvider = DoubleCheck.provider(ReferenceItemExecutorHelper_Factory.create(this.searchCryptographyHelperProvider));
    // The resource loader, notification manager and accessibility manager all take
    // provideApplicationContextProvider, which must already be assigned.
    this.provideResourceLoaderProvider = DoubleCheck.provider(FTVModuleBase_ProvideResourceLoaderFactory.create(ftvModuleParam, this.provideApplicationContextProvider));
    this.provideNotificationManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideNotificationManagerFactory.create(ftvModuleParam, this.provideApplicationContextProvider));
    this.providesAccessibilityMangerProvider = DoubleCheck.provider(FTVModuleBase_ProvidesAccessibilityMangerFactory.create(ftvModuleParam, this.provideApplicationContextProvider));
    // This tracker is unscoped. It reads provideAnalyticElementProvider, which is assigned a few
    // lines above and must stay ahead of this line.
    this.voiceBrowseAnalyticsTrackerProvider = VoiceBrowseAnalyticsTracker_Factory.create(this.provideAnalyticsProvider, this.provideAnalyticElementProvider);
    // The recommendation and music video executors are unscoped, so every launch executor selector
    // that is built gets its own executors.
    this.recommendationItemExecutorProvider = RecommendationItemExecutor_Factory.create(this.provideParentalControlsManagerProvider, this.provideNetworkMonitorInterfaceProvider, this.provideVideoRatingRestrictionHelperProvider);
    // This must be assigned before musicVideoPlayExecutorProvider and before both launch executor
    // selector providers, because all of them read this field.
    this.providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(this.provideAivConnectorManagerProvider, this.provideMediaBrowseCacheContextProvider));
    this.musicVideoPlayExecutorProvider = MusicVideoPlayExecutor_Factory.create(this.provideServiceControllerProvider, this.providePlaybackManagerProvider);
    // This factory is unscoped. It takes the same thirteen dependencies, in the same order, as
    // mBItemLaunchExecutorSelectorProvider further down.
    this.mBItemLaunchExecutorSelectorFactoryProvider = MBItemLaunchExecutorSelectorFactory_Factory.create(this.recommendationItemExecutorProvider, this.provideDirectiveNotificationManagerProvider, this.remoteSettingsProvider, this.provideNetworkMonitorInterfaceProvider, this.musicVideoPlayExecutorProvider, this.provideParentalControlsManagerProvider, this.provideAlexaClientProvider, this.provideMetricsProvider, this.provideServiceControllerProvider, this.providePlaybackManagerProvider, this.pVDEDetailsPageDeeplinkExperimentProvider, this.pVDEContinueWatchingExperimentProvider, this.pVDEAmazonOriginalsCWExperimentProvider);
    // This line needs voiceBrowseAnalyticsTrackerProvider,
    // mBItemLaunchExecutorSelectorFactoryProvider and referenceItemExecutorHelperProvider, so it
    // has to stay after the lines that assign them. pvChannelDeeplinkFeatureProvider and
    // plutoCategoryFeatureProvider must already be set.
    this.farFieldNavScreenHelperProvider = DoubleCheck.provider(FarFieldNavScreenHelper_Factory.create(this.provideDirectiveNotificationManagerProvider, this.provideAlexaClientProvider, this.provideMetricsProvider, this.voiceBrowseAnalyticsTrackerProvider, this.provideVizziniClientProvider, this.provideUiControllerManagerClientProvider, this.provideEventBusProvider, this.farfieldListViewFeatureProvider, this.mBItemLaunchExecutorSelectorFactoryProvider, this.referenceItemExecutorHelperProvider, this.plutoCategoryFeatureProvider, this.pvChannelDeeplinkFeatureProvider));
    this.onNowSelectedItemManagerFactoryProvider = SingleCheck.provider(OnNowSelectedItemManagerFactory_Factory.create());
    this.provideAdultContentManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideAdultContentManagerFactory.create(ftvModuleParam));
    // This checker is unscoped, so a new HarmfulAppChecker is built on every request over the
    // persistent database provider.
    this.harmfulAppCheckerProvider = HarmfulAppChecker_Factory.create(this.provideLauncherPersistentDatabaseProvider);
    this.providesRemoteVoiceIconHelperProvider = DoubleCheck.provider(FTVModuleBase_ProvidesRemoteVoiceIconHelperFactory.create(ftvModuleParam, this.provideApplicationContextProvider, this.providesDispatcherProvider));
    // The animation config and UI constants providers are unscoped. Both read
    // jarvisTwoFeatureProvider and fRFocusFeatureManagerProvider, which must already be set.
    this.fRAnimationConfigProvider = FRAnimationConfigProvider_Factory.create(this.remoteSettingsProvider, this.fRFocusFeatureManagerProvider, this.jarvisTwoFeatureProvider, this.frVideoStreamingFeatureProvider);
    this.fRUiConstantsProvider = FRUiConstantsProvider_Factory.create(this.jarvisTwoFeatureProvider, this.fRFocusFeatureManagerProvider);
    this.provideJsonFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideJsonFactoryFactory.create(ftvModuleParam));
    // The six featured rotator trackers below all take featuredRotatorUtilsProvider as their first
    // argument, so this line has to come before them. It also needs the JSON factory from the
    // previous line.
    this.featuredRotatorUtilsProvider = DoubleCheck.provider(FeaturedRotatorUtils_Factory.create(this.provideJsonFactoryProvider, this.fRComposeFeatureProvider, this.contextualFeaturedRotatorFeatureProvider));
    // AdsTrackerEventFactory_Factory.create() is passed inline to each tracker, so no tracker
    // shares its event factory provider with another.
    this.featuredRotatorGroupMViewabilityTrackerProvider = DoubleCheck.provider(FeaturedRotatorGroupMViewabilityTracker_Factory.create(this.featuredRotatorUtilsProvider, this.provideShortLivedExecutorServiceProvider, this.provideEventBusProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider));
    this.featuredRotatorImpressionTrackerProvider = DoubleCheck.provider(FeaturedRotatorImpressionTracker_Factory.create(this.featuredRotatorUtilsProvider, this.provideShortLivedExecutorServiceProvider, this.provideEventBusProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider, this.provideMetricsProvider));
    this.featuredRotatorMRCViewabilityTrackerProvider = DoubleCheck.provider(FeaturedRotatorMRCViewabilityTracker_Factory.create(this.featuredRotatorUtilsProvider, this.provideShortLivedExecutorServiceProvider, this.provideEventBusProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider));
    // The click, selection and video trackers use SingleCheck, while the GroupM viewability,
    // impression and MRC viewability trackers use DoubleCheck. Under concurrent first access, the
    // SingleCheck trackers may be built more than once.
    this.featuredRotatorClickTrackerProvider = SingleCheck.provider(FeaturedRotatorClickTracker_Factory.create(this.featuredRotatorUtilsProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider));
    // localTimeSourceProvider must be set before this line, because nothing in this method assigns
    // it.
    this.featuredRotatorSelectionTrackerProvider = SingleCheck.provider(FeaturedRotatorSelectionTracker_Factory.create(this.featuredRotatorUtilsProvider, this.localTimeSourceProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider));
    // This handler provider is unscoped and must be set before
    // draperVideoMetricsTrackerHelperProvider on the next line.
    this.provideHandlerProvider = FTVModuleBase_ProvideHandlerFactory.create(ftvModuleParam);
    // This helper is unscoped, so every get() builds a new helper.
    // provideGetRequestFactoryProvider and provideLongLivedSerialExecutorServiceProvider must
    // already be set.
    this.draperVideoMetricsTrackerHelperProvider = DraperVideoMetricsTrackerHelper_Factory.create(this.provideGetRequestFactoryProvider, this.provideLongLivedSerialExecutorServiceProvider, this.provideHandlerProvider);
    this.featuredRotatorVideoMetricsTrackerProvider = SingleCheck.provider(FeaturedRotatorVideoMetricsTracker_Factory.create(this.featuredRotatorUtilsProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider, this.draperVideoMetricsTrackerHelperProvider));
    // This provider is unscoped, so each consumer gets its own Metricalytics with a fresh
    // PerfEventFactory.
    this.metricalyticsProvider = Metricalytics_Factory.create(this.provideMetricsProvider, this.provideLogWrapperProvider, PerfEventFactory_Factory.create(), this.providesIsPerfStatsInstalledProvider);
    // This must follow all six tracker providers and metricalyticsProvider, because it reads them.
    // DoubleCheck gives one FeaturedRotatorMetricalytics, which the data refresher and the view
    // model both receive.
    this.featuredRotatorMetricalyticsProvider = DoubleCheck.provider(FeaturedRotatorMetricalytics_Factory.create(FeaturedRotatorAnalytics_Factory.create(), this.featuredRotatorGroupMViewabilityTrackerProvider, this.featuredRotatorImpressionTrackerProvider, this.featuredRotatorMRCViewabilityTrackerProvider, this.featuredRotatorClickTrackerProvider, this.featuredRotatorSelectionTrackerProvider, this.featuredRotatorVideoMetricsTrackerProvider, this.metricalyticsProvider, this.frameworkUtilsProvider, this.provideEventBusProvider, this.contextualFeaturedRotatorFeatureProvider, this.frVideoStreamingFeatureProvider));
    // DoubleCheck gives one EntityMetadataRepository, which the featured rotator, grid and context
    // menu repositories below all share. It must precede those three lines.
    this.entityMetadataRepositoryProvider = DoubleCheck.provider(EntityMetadataRepository_Factory.create(this.provideServiceControllerProvider));
    this.featuredRotatorRepositoryProvider = DoubleCheck.provider(FeaturedRotatorRepository_Factory.create(this.entityMetadataRepositoryProvider, this.provideServiceControllerProvider));
    // The data refresher is unscoped, so each FeaturedRotatorViewModel built gets its own
    // refresher over the shared repository and metricalytics.
    this.featuredRotatorDataRefresherProvider = FeaturedRotatorDataRefresher_Factory.create(this.featuredRotatorRepositoryProvider, this.featuredRotatorMetricalyticsProvider, this.frameworkUtilsProvider, this.contextualFeaturedRotatorFeatureProvider, this.remoteSettingsProvider);
    // This provider is unscoped, so each lookup through the view-model map builds a new
    // FeaturedRotatorViewModel. provideVideoPreviewEnabledObserverProvider,
    // provideImageLoaderProvider and provideFeaturedVideoCacheProvider must already be set.
    this.featuredRotatorViewModelProvider = FeaturedRotatorViewModel_Factory.create(this.fRFocusFeatureManagerProvider, this.autoPlayLiveStreamFRFeatureProvider, this.provideVideoPreviewEnabledObserverProvider, this.providesDispatcherProvider, this.fRAnimationConfigProvider, this.fRUiConstantsProvider, this.featuredRotatorMetricalyticsProvider, this.frameworkUtilsProvider, this.featuredRotatorDataRefresherProvider, this.provideImageLoaderProvider, this.provideFeaturedVideoCacheProvider, this.provideMetricsProvider, this.remoteSettingsProvider);
    // This provider is unscoped, so each GridViewModel receives a fresh GridRepository over the
    // shared entity metadata repository.
    this.gridRepositoryProvider = GridRepository_Factory.create(this.entityMetadataRepositoryProvider);
    this.contextMenuRepositoryProvider = DoubleCheck.provider(ContextMenuRepository_Factory.create(this.entityMetadataRepositoryProvider));
    this.gridViewModelProvider = GridViewModel_Factory.create(this.gridRepositoryProvider, this.providesDispatcherProvider, this.contextMenuRepositoryProvider);
    // The screen type and icon resource converters are created inline and are unscoped, so they
    // are not shared with any other consumer.
    this.navBarItemConverterProvider = NavBarItemConverter_Factory.create(ScreenTypeConverter_Factory.create(), IconResourceConverter_Factory.create());
    this.defaultNavBarProvider = DefaultNavBar_Factory.create(this.provideApplicationContextProvider);
    this.navBarConverterProvider = NavBarConverter_Factory.create(this.navBarItemConverterProvider, this.defaultNavBarProvider);
    // profileDataRepositoryProvider and provideResourceLoaderProvider must already be assigned.
    // navBarConverterProvider comes from the line just above.
    this.menuTabsRepositoryImplProvider = DoubleCheck.provider(MenuTabsRepositoryImpl_Factory.create(this.providesDispatcherProvider, this.provideServiceControllerProvider, this.navBarConverterProvider, this.profileDataRepositoryProvider, this.provideResourceLoaderProvider));
    this.navBarAnalyticsProvider = DoubleCheck.provider(NavBarAnalytics_Factory.create(this.provideAnalyticsProvider, this.provideMetricsProvider));
    // yacRowRepositoryProvider, isFirstBootCheckerProvider and provideSleepStateObservableProvider
    // are read here but not assigned in this method, so they must be set beforehand.
    this.navBarViewModelProvider = NavBarViewModel_Factory.create(this.providesDispatcherProvider, this.menuTabsRepositoryImplProvider, this.navBarAnalyticsProvider, this.yacRowRepositoryProvider, this.profileDataRepositoryProvider, this.fRFocusFeatureManagerProvider, this.contextualFeaturedRotatorFeatureProvider, this.isFirstBootCheckerProvider, this.frameworkUtilsProvider, this.provideAlexaClientProvider, this.provideEventBusProvider, this.provideSleepStateObservableProvider, this.provideMetricsProvider);
    this.findPageRepositoryProvider = DoubleCheck.provider(FindPageRepository_Factory.create(this.provideServiceControllerProvider));
    // This SingleCheck selector is separate from the unscoped selector factory above, even though
    // both take identical arguments. The find page view model uses this one.
    this.mBItemLaunchExecutorSelectorProvider = SingleCheck.provider(MBItemLaunchExecutorSelector_Factory.create(this.recommendationItemExecutorProvider, this.provideDirectiveNotificationManagerProvider, this.remoteSettingsProvider, this.provideNetworkMonitorInterfaceProvider, this.musicVideoPlayExecutorProvider, this.provideParentalControlsManagerProvider, this.provideAlexaClientProvider, this.provideMetricsProvider, this.provideServiceControllerProvider, this.providePlaybackManagerProvider, this.pVDEDetailsPageDeeplinkExperimentProvider, this.pVDEContinueWatchingExperimentProvider, this.pVDEAmazonOriginalsCWExperimentProvider));
    this.findPageViewModelProvider = FindPageViewModel_Factory.create(this.providesDispatcherProvider, this.providesRemoteVoiceIconHelperProvider, this.findPageRepositoryProvider, this.mBItemLaunchExecutorSelectorProvider, this.referenceItemExecutorHelperProvider, this.plutoCategoryFeatureProvider, this.pvChannelDeeplinkFeatureProvider);
    this.homeUnavailableAnalyticsProvider = HomeUnavailableAnalytics_Factory.create(this.provideAnalyticsProvider, this.provideMetricsProvider);
    this.homeUnavailableViewModelProvider = HomeUnavailableViewModel_Factory.create(this.providesDispatcherProvider, this.yacRowRepositoryProvider, this.homeUnavailableAnalyticsProvider, this.provideMetricsProvider);
    // This must be assigned before homeTabRepositoryProvider and mBProxyProvider, because both
    // read it.
    this.serviceControllerV2Provider = SingleCheck.provider(ServiceControllerV2_Factory.create(this.provideServiceControllerProvider, this.provideMetricsProvider));
    this.homeTabRepositoryProvider = HomeTabRepository_Factory.create(this.serviceControllerV2Provider);
    this.homeTabViewModelProvider = HomeTabViewModel_Factory.create(this.providesDispatcherProvider, this.homeTabRepositoryProvider);
    // All six view-model providers must be assigned above this line. The 6 passed to builder
    // matches the six put calls, so adding a view model means adding a put and raising that count.
    // Each map value is a Provider, so a view model is built only when its class is looked up.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.builder(6).put(FeaturedRotatorViewModel.class, this.featuredRotatorViewModelProvider).put(GridViewModel.class, this.gridViewModelProvider).put(NavBarViewModel.class, this.navBarViewModelProvider).put(FindPageViewModel.class, this.findPageViewModelProvider).put(HomeUnavailableViewModel.class, this.homeUnavailableViewModelProvider).put(HomeTabViewModel.class, this.homeTabViewModelProvider).build();
    // This must follow the map it wraps. DoubleCheck gives a single ViewModelFactory for the
    // graph.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(this.mapOfClassOfAndProviderOfViewModelProvider));
    // provideTickerProvider must already be set. hintFetcherFactoryProvider below reads this
    // cache, so the cache must come first.
    this.hintFetcherCacheProvider = DoubleCheck.provider(HintFetcherCache_Factory.create(this.provideTickerProvider));
    this.alexaInteractionStateObserverKtProvider = DoubleCheck.provider(AlexaInteractionStateObserverKt_Factory.create(this.provideApplicationContextProvider));
    this.mBFeaturedRotatorDataSourceProvider = SingleCheck.provider(MBFeaturedRotatorDataSource_Factory.create(this.provideMediaBrowseItemDataSourceProvider));
    // cdaDataSourceProvider is not assigned in this method and must already be set.
    this.cdaItemDataSourceProvider = SingleCheck.provider(CdaItemDataSource_Factory.create(this.cdaDataSourceProvider));
    this.provideScreenAnalyticsTrackerProvider = AnalyticsModule_ProvideScreenAnalyticsTrackerFactory.create(analyticsModuleParam, this.provideAnalyticsProvider);
    this.provideAmazonNotificationManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideAmazonNotificationManagerFactory.create(ftvModuleParam));
    this.externalReferenceItemPlayExecutorProvider = DoubleCheck.provider(ExternalReferenceItemPlayExecutor_Factory.create(this.referenceItemExecutorHelperProvider));
    // DoubleCheck runs the factory once, so the single NavigationController gets one
    // DestinationRepository.
    this.navigationControllerProvider = DoubleCheck.provider(NavigationController_Factory.create(this.providesDispatcherProvider, DestinationRepository_Factory.create()));
    // This reads serviceControllerV2Provider, which is assigned above.
    this.mBProxyProvider = DoubleCheck.provider(MBProxy_Factory.create(this.serviceControllerV2Provider));
    this.provideAivPlaybackReceiverHelperProvider = DoubleCheck.provider(FTVModuleBase_ProvideAivPlaybackReceiverHelperFactory.create(ftvModuleParam));
    this.provideTvBrowseAnalyticsTrackerProvider = AnalyticsModule_ProvideTvBrowseAnalyticsTrackerFactory.create(analyticsModuleParam, this.provideAnalyticsProvider);
    this.primaryViewingOptionActionControllerFactoryProvider = DoubleCheck.provider(PrimaryViewingOptionActionControllerFactory_Factory.create());
    // debouncerFactoryProvider, providePresentationConfigurationProvider,
    // newTimerAlphaFeatureProvider and fRAutoplayFeatureManagerProvider must already be set. This
    // line has to stay ahead of emptyBrowseDetailsDataProviderFactoryProvider.
    this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(this.provideAlexaClientProvider, this.provideShortLivedSerialExecutorServiceProvider, this.debouncerFactoryProvider, this.providePresentationConfigurationProvider, this.provideImageLoaderProvider, this.provideFeaturedVideoCacheProvider, this.newTimerAlphaFeatureProvider, this.provideDirectiveNotificationManagerProvider, this.remoteSettingsProvider, this.provideVizziniClientProvider, this.provideUiControllerManagerClientProvider, this.provideEventBusProvider, this.provideMetricsProvider, this.fRFocusFeatureManagerProvider, this.fRAutoplayFeatureManagerProvider, this.frameworkUtilsProvider, this.provideAlexaInteractingMonitorProvider));
    // provideApplicationProvider and provideAlexaHintServiceClientProvider must already be set.
    // This line has to stay ahead of emptyBrowseDetailsDataProviderFactoryProvider, which reads
    // it.
    this.hintFetcherFactoryProvider = SingleCheck.provider(HintFetcherFactory_Factory.create(this.provideApplicationProvider, this.provideAlexaHintServiceClientProvider, this.provideMetricsProvider, this.provideShortLivedSerialExecutorServiceProvider, this.hintFetcherCacheProvider, this.providesDispatcherProvider));
    // This reads launcherViewFactoryProvider, hintFetcherFactoryProvider and
    // primaryViewingOptionActionControllerFactoryProvider, so it must follow all three.
    this.emptyBrowseDetailsDataProviderFactoryProvider = SingleCheck.provider(EmptyBrowseDetailsDataProviderFactory_Factory.create(this.provideImageLoaderProvider, this.launcherViewFactoryProvider, this.hintFetcherFactoryProvider, this.provideMetricsProvider, this.remoteSettingsProvider, this.primaryViewingOptionActionControllerFactoryProvider));
    this.viewingOptionsScreenAnalyticsTrackerProvider = DoubleCheck.provider(ViewingOptionsScreenAnalyticsTracker_Factory.create(this.provideAnalyticsProvider, this.provideAnalyticElementProvider));
    this.provideBackgroundImageSceneFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideBackgroundImageSceneFactoryFactory.create(ftvModuleParam));
    this.provideMbProviderLogoUrlDataSelectorFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideMbProviderLogoUrlDataSelectorFactoryFactory.create(ftvModuleParam));
    this.provideSafeLoggableHelperProvider = DoubleCheck.provider(FTVModuleBase_ProvideSafeLoggableHelperFactory.create(ftvModuleParam));
    this.provideMbBackgroundImageDataSelectorFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideMbBackgroundImageDataSelectorFactoryFactory.create(ftvModuleParam));
    // provideUserLocationManagerProvider must already be set. The podium client has to be assigned
    // before the session manager on the next line.
    this.providePodiumEngagementClientProvider = DoubleCheck.provider(FTVModuleBase_ProvidePodiumEngagementClientFactory.create(ftvModuleParam, this.provideApplicationContextProvider, this.provideUserLocationManagerProvider));
    // This reads providePodiumEngagementClientProvider, so it must stay after that line. Otherwise
    // the factory would capture a null provider.
    this.provideSessionManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideSessionManagerFactory.create(ftvModuleParam, this.provideApplicationContextProvider, this.providePodiumEngagementClientProvider));
  }
}
