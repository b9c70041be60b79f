package com.amazon.tv.launcher;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.action.PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource_Factory;
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper_Factory;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingScreenTwoDNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.launcher.weblab.LocalSearchPathFFRequestNFExperienceWeblab;
import com.amazon.tv.launcher.weblab.SearchBackStackTrimmingExperimentFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Root dependency graph for the launcher. Each field below is a raw Provider, so every get()
 * result is cast to its type at the point of use, and a binding of the wrong type fails there with
 * a ClassCastException. Subcomponents read these fields when they are built, so the fields must be
 * assigned before any subcomponent is created.
 */
public final class DaggerDependencies extends Dependencies {

  private Provider cdaDataSourceProvider;
  private Provider cdaObservableDataSourceProvider;
  private Provider dataControllerFactoryProvider;
  private Provider debouncerFactoryProvider;
  private Provider fRAutoplayFeatureManagerProvider;
  private Provider fRFocusFeatureManagerProvider;
  private Provider findTabAlexaHintFeatureProvider;
  private Provider findTabAlexaRotatingPromptsFeatureProvider;
  private Provider findTabAlexaRotatingPromptsParentFeatureProvider;
  private Provider findTabAlexaRotatingPromptsPhaseOneFeatureProvider;
  private Provider frameworkUtilsProvider;
  private Provider gTICacheProvider;
  private Provider harmfulAppCheckerProvider;
  private Provider jarvisTwoFeatureProvider;
  private Provider launcherViewFactoryProvider;
  private Provider liveItemCardCacheProvider;
  private Provider liveProgramStationDataSourceProvider;
  private Provider localSearchPathFFRequestNFExperienceWeblabProvider;
  private Provider multiOfferBuyboxFeatureManagerProvider;
  private Provider musicVideoPlayExecutorProvider;
  private Provider newTimerAlphaFeatureProvider;
  private Provider onNowSelectedItemManagerFactoryProvider;
  private Provider pVDEAmazonOriginalsCWExperimentProvider;
  private Provider pVDEContinueWatchingExperimentProvider;
  private Provider pVDEDetailsPageDeeplinkExperimentProvider;
  private Provider provideAdultContentManagerProvider;
  private Provider provideAlexaClientProvider;
  private Provider provideAlexaInteractingMonitorProvider;
  private Provider provideApplicationContextProvider;
  private Provider provideCdaControllerProvider;
  private Provider provideCdaProducerProvider;
  private Provider provideContentCachingManagerProvider;
  private Provider provideContextMenuAnalyticsProvider;
  private Provider provideCoverAccessibilityDelegateProvider;
  private Provider provideDirectiveNotificationManagerProvider;
  private Provider provideEndpointConfigProvider;
  private Provider provideEventBusProvider;
  private Provider provideFeaturedVideoCacheProvider;
  private Provider provideGTIToMBobjectFetchControllerProvider;
  private Provider provideImageLoaderProvider;
  private Provider provideMBSystemProvider;
  private Provider provideMediaBrowseItemDataSourceProvider;
  private Provider provideMetricsProvider;
  private Provider provideNetworkMonitorInterfaceProvider;
  private Provider provideNextUpConfigProvider;
  private Provider provideParentalControlsManagerProvider;
  private Provider providePlaybackManagerProvider;
  private Provider providePresentationConfigurationProvider;
  private Provider providePvRecentsConfigProvider;
  private Provider provideSearchControllerProvider;
  private Provider provideServiceControllerProvider;
  private Provider provideShortLivedSerialExecutorServiceProvider;
  private Provider provideSmartlistManagerProvider;
  private Provider provideUiControllerManagerClientProvider;
  private Provider provideUserAccountManagerProvider;
  private Provider provideVideoRatingRestrictionHelperProvider;
  private Provider provideVizziniClientProvider;
  private Provider providesDispatcherProvider;
  private Provider providesRemoteVoiceIconHelperProvider;
  private Provider recentItemLoadMetricsListenerProvider;
  private Provider recentlyUsedAppsChannelFeatureProvider;
  private Provider recommendationDataSourceProvider;
  private Provider recommendationItemExecutorProvider;
  private Provider remoteSettingsProvider;
  private Provider searchBackStackTrimmingExperimentFeatureProvider;
  private Provider yacRowRepositoryProvider;
  private final FTVModule fTVModule;
  private final MemoryModule memoryModule;

  /**
   * Injects a SearchResultsDeepLinkActivityDI. It holds no providers of its own, so every
   * dependency comes from the root graph.
   */
  private final class SearchResultsDeepLinkActivityDISubcomponentImpl
      implements BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector.SearchResultsDeepLinkActivityDISubcomponent {

    /**
     * The instance is only needed for the factory's null check; injection receives it again
     * through inject().
     */
    private SearchResultsDeepLinkActivityDISubcomponentImpl(SearchResultsDeepLinkActivityDI instance) {}

    @Override
    public void inject(SearchResultsDeepLinkActivityDI instance) {
      injectSearchResultsDeepLinkActivityDI(instance);
    }

    /**
     * Superclass members are set before this class's own members, so the SceneBasedActivityDI
     * setter runs first.
     */
    private SearchResultsDeepLinkActivityDI injectSearchResultsDeepLinkActivityDI(
        SearchResultsDeepLinkActivityDI instance) {
      SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetMetricsReporter(
          instance, (IMetricsReporter) provideMetricsProvider.get());
      // The event bus is wrapped as a Lazy rather than resolved here. It is fetched on the first
      // get() of that Lazy and then reused by the same Lazy.
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetEventBus(
          instance, DoubleCheck.lazy(provideEventBusProvider));
      // This setter and injectSetSearchController below each receive a different binding. One gets
      // the ServiceController and the other gets the SearchController.
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetRefSearchController(
          instance, (ServiceController) provideServiceControllerProvider.get());
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetRemoteSettings(
          instance, (RemoteSettings) remoteSettingsProvider.get());
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetSearchCryptographyHelper(
          instance, getSearchCryptographyHelper());
      SearchResultsDeepLinkActivityDI_MembersInjector
          .injectSetSearchBackStackTrimmingExperimentFeature(
              instance, (SearchBackStackTrimmingExperimentFeature) searchBackStackTrimmingExperimentFeatureProvider.get());
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetLocalSearchPathFFRequestNFExperience(
          instance, (LocalSearchPathFFRequestNFExperienceWeblab) localSearchPathFFRequestNFExperienceWeblabProvider.get());
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetSearchController(
          instance, (SearchController) provideSearchControllerProvider.get());
      return instance;
    }
  }

  private final class SearchResultsDeepLinkActivityDISubcomponentFactory
      implements BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector
          .SearchResultsDeepLinkActivityDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector
            .SearchResultsDeepLinkActivityDISubcomponent
        create(SearchResultsDeepLinkActivityDI instance) {
      // A null activity fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new SearchResultsDeepLinkActivityDISubcomponentImpl(instance);
    }
  }

  /**
   * Graph for one LandingScreenTwoDNodePresenterDI. Each SingleCheck-wrapped provider keeps the
   * first object it creates for the life of this subcomponent instance. The bare factories create
   * a new object on every get().
   */
  private final class LandingScreenTwoDNodePresenterDISubcomponentImpl
      implements BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector
          .LandingScreenTwoDNodePresenterDISubcomponent {

    private Provider channelPresenterSelectorFactoryProvider;

    private Provider contextMenuMetricsProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    /**
     * This field has the same name as the root's field. Inside this class the bare name means this
     * field, and the root one must be reached as
     * DaggerDependencies.this.launcherViewFactoryProvider.
     */
    private Provider launcherViewFactoryProvider;

    private Provider liveCardItemLoadListenerFactoryProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider provideMBItemLaunchExecutorSelectorProvider;

    private Provider recentMediaBrowseItemDataSourceProvider;

    private Provider referenceItemShowAppDetailsExecutorProvider;

    private Provider settingsGlobalWrapperProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    private LandingScreenTwoDNodePresenterDISubcomponentImpl(
        PlaybackSelectorModule playbackSelectorModuleParam,
        LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDIParam) {

      initialize(playbackSelectorModuleParam, landingScreenTwoDNodePresenterDIParam);
    }

    /**
     * Builds a new listener factory on each call. It is not shared with
     * liveCardItemLoadListenerFactoryProvider.
     */
    @SuppressWarnings("unchecked")
    private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
      return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
    }

    /**
     * Builds a new tracker on each call. Both of its dependencies are read from the root providers
     * at call time.
     */
    @SuppressWarnings("unchecked")
    private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
      return new UsedTriggerImpressionTracker(
          (RemoteSettings) remoteSettingsProvider.get(),
          (ServiceController) provideServiceControllerProvider.get());
    }

    /**
     * Order matters. Each create() stores the provider references it is given at that moment, so
     * any subcomponent provider must be assigned before a later create() uses it. For example,
     * videoItemActionsProvider needs videoItemActionExecutorSelectorProvider, and the context menu
     * factory needs five providers assigned above it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final PlaybackSelectorModule playbackSelectorModuleParam,
        final LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDIParam) {
      // SingleCheck caches without locking. Under concurrent first calls the factory may run more
      // than once, but after that one instance is kept.
      this.provideLeakCanaryAppWatcherProvider =
          SingleCheck.provider(
              MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
      this.videoItemActionExecutorSelectorProvider =
          SingleCheck.provider(
              VideoItemActionExecutorSelector_Factory.create(
                  provideEventBusProvider,
                  providePlaybackManagerProvider,
                  provideMediaBrowseItemDataSourceProvider,
                  provideMediaBrowseItemDataSourceProvider,
                  provideAlexaClientProvider,
                  provideCdaControllerProvider,
                  provideCdaProducerProvider,
                  provideContentCachingManagerProvider,
                  provideGTIToMBobjectFetchControllerProvider,
                  gTICacheProvider,
                  provideMBSystemProvider,
                  remoteSettingsProvider));
      this.videoItemActionsProvider =
          SingleCheck.provider(
              VideoItemActions_Factory.create(
                  videoItemActionExecutorSelectorProvider,
                  provideSmartlistManagerProvider,
                  provideUserAccountManagerProvider,
                  multiOfferBuyboxFeatureManagerProvider));
      this.contextMenuMetricsProvider =
          SingleCheck.provider(
              ContextMenuMetrics_Factory.create(provideMetricsProvider));
      this.showChannelGuideActionExecutorProvider =
          SingleCheck.provider(
              ShowChannelGuideActionExecutor_Factory.create());
      // This provider is unscoped, so each consumer get() creates a new executor.
      this.filledAdMBObjectExecutorProvider =
          FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider =
          FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(
              FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
      this.referenceItemShowAppDetailsExecutorProvider =
          ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
      // This must come after the video item actions, metrics, channel guide, filled-ad and
      // reference-item providers, which it captures.
      this.provideContextMenuPresenterSelectorFactoryProvider =
          SingleCheck.provider(
              FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(
                  fTVModule,
                  videoItemActionsProvider,
                  contextMenuMetricsProvider,
                  liveItemCardCacheProvider,
                  showChannelGuideActionExecutorProvider,
                  provideContextMenuAnalyticsProvider,
                  provideNetworkMonitorInterfaceProvider,
                  providePlaybackManagerProvider,
                  provideCdaProducerProvider,
                  provideParentalControlsManagerProvider,
                  AppItemShowAppDetailsExecutor_Factory.create(),
                  filledAdMBObjectMoreInfoExecutorSelectorProvider,
                  referenceItemShowAppDetailsExecutorProvider,
                  provideVideoRatingRestrictionHelperProvider,
                  jarvisTwoFeatureProvider,
                  yacRowRepositoryProvider,
                  remoteSettingsProvider));
      // This resolves to this subcomponent's field. channelPresenterSelectorFactoryProvider relies
      // on it being assigned before it is used.
      this.launcherViewFactoryProvider =
          SingleCheck.provider(
              LauncherViewFactory_Factory.create(
                  provideAlexaClientProvider,
                  provideShortLivedSerialExecutorServiceProvider,
                  debouncerFactoryProvider,
                  providePresentationConfigurationProvider,
                  provideImageLoaderProvider,
                  provideFeaturedVideoCacheProvider,
                  newTimerAlphaFeatureProvider,
                  provideDirectiveNotificationManagerProvider,
                  remoteSettingsProvider,
                  provideVizziniClientProvider,
                  provideUiControllerManagerClientProvider,
                  provideEventBusProvider,
                  provideMetricsProvider,
                  fRFocusFeatureManagerProvider,
                  fRAutoplayFeatureManagerProvider,
                  frameworkUtilsProvider,
                  provideAlexaInteractingMonitorProvider));
      // Module instance passed in by the caller of the constructor. It is not the root's fTVModule
      // or memoryModule.
      this.provideMBItemLaunchExecutorSelectorProvider =
          SingleCheck.provider(
              PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(
                  playbackSelectorModuleParam,
                  recommendationItemExecutorProvider,
                  provideDirectiveNotificationManagerProvider,
                  remoteSettingsProvider,
                  provideNetworkMonitorInterfaceProvider,
                  musicVideoPlayExecutorProvider,
                  provideParentalControlsManagerProvider,
                  provideAlexaClientProvider,
                  provideMetricsProvider,
                  provideServiceControllerProvider,
                  providePlaybackManagerProvider,
                  pVDEDetailsPageDeeplinkExperimentProvider,
                  pVDEContinueWatchingExperimentProvider,
                  pVDEAmazonOriginalsCWExperimentProvider));
      this.recentMediaBrowseItemDataSourceProvider =
          SingleCheck.provider(
              RecentMediaBrowseItemDataSource_Factory.create(provideServiceControllerProvider));
      // Unscoped, so each get() returns a new LiveCardItemLoadListenerFactory.
      this.liveCardItemLoadListenerFactoryProvider =
          LiveCardItemLoadListenerFactory_Factory.create(provideMetricsProvider);
      // Unscoped, so a new wrapper is created around the application context on each get().
      this.settingsGlobalWrapperProvider =
          SettingsGlobalWrapper_Factory.create(provideApplicationContextProvider);
      // This must come last, because it captures the recent-items, launcher-view,
      // live-card-listener and settings-wrapper providers assigned above it. The remaining
      // arguments come from the root graph.
      this.channelPresenterSelectorFactoryProvider =
          SingleCheck.provider(
              ChannelPresenterSelectorFactory_Factory.create(
                  recentMediaBrowseItemDataSourceProvider,
                  cdaDataSourceProvider,
                  cdaObservableDataSourceProvider,
                  liveProgramStationDataSourceProvider,
                  recommendationDataSourceProvider,
                  provideNextUpConfigProvider,
                  providePvRecentsConfigProvider,
                  onNowSelectedItemManagerFactoryProvider,
                  launcherViewFactoryProvider,
                  provideCdaControllerProvider,
                  provideCoverAccessibilityDelegateProvider,
                  provideEndpointConfigProvider,
                  provideEventBusProvider,
                  dataControllerFactoryProvider,
                  provideCdaProducerProvider,
                  remoteSettingsProvider,
                  liveCardItemLoadListenerFactoryProvider,
                  recentItemLoadMetricsListenerProvider,
                  provideAdultContentManagerProvider,
                  provideMetricsProvider,
                  CdaRequestFactory_Factory.create(),
                  provideGTIToMBobjectFetchControllerProvider,
                  gTICacheProvider,
                  provideMBSystemProvider,
                  DaggerDependencies.this.harmfulAppCheckerProvider,
                  settingsGlobalWrapperProvider,
                  DaggerDependencies.this.findTabAlexaHintFeatureProvider,
                  DaggerDependencies.this.providesRemoteVoiceIconHelperProvider,
                  DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider,
                  DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider,
                  DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider,
                  DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider,
                  DaggerDependencies.this.yacRowRepositoryProvider,
                  DaggerDependencies.this.providesDispatcherProvider));
    }
  }
}
