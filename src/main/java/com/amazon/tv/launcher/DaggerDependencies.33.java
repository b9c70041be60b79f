package com.amazon.tv.launcher;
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
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Dependency graph component. Holds the provider fields of the graph and wires
 * the search results node presenter subcomponent from them.
 */
public final class DaggerDependencies extends Dependencies {
  /**
   * The outer provider fields are not final. The subcomponent reads whatever they hold when its
   * initialize runs, so they must be set before any subcomponent is built.
   */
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

  private Provider yacRowRepositoryProvider;

  /**
   * The module instances are final and shared with every subcomponent. fTVModule backs the context
   * menu selector factory, and memoryModule backs the app watcher provider.
   */
  private final FTVModule fTVModule;

  private final MemoryModule memoryModule;

  /**
   * Subcomponent for SearchResultsNodePresenterDI. It reads the outer component's providers
   * through DaggerDependencies.this and keeps its own scoped providers, so each instance of this
   * class caches its own objects.
   */
  private final class SearchResultsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector$SearchResultsNodePresenterDISubcomponent {
    private Provider channelPresenterSelectorFactoryProvider;

    private Provider contextMenuMetricsProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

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

    /**
     * Order matters. Every factory takes the provider objects it is given at create time, so a
     * field must be assigned before any later line passes it on. For example,
     * videoItemActionExecutorSelectorProvider is set before videoItemActionsProvider. The outer
     * provider fields are read here as they stand, so the outer component must have filled them
     * before this runs.
     */
    private void initialize(PlaybackSelectorModule playbackSelectorModuleParam,
        SearchResultsNodePresenterDI searchResultsNodePresenterDIParam) {
      // SingleCheck caches the first object built and returns it on later calls for this
      // subcomponent. If several threads make the first call at once, more than one object may be
      // built, but only one is kept.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
      // The media browse item data source provider is passed twice because two of the factory's
      // parameters are filled from the same binding.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
      // This needs the selector above, so the selector must be assigned first.
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider, DaggerDependencies.this.multiOfferBuyboxFeatureManagerProvider));
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
      // This one is not wrapped in SingleCheck, so every get() builds a new executor. The selector
      // on the next line therefore gets a fresh executor each time it is built.
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
      // The show-app-details executor factory is created inline with no cache, so each get() on it
      // also returns a new object.
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
      // The context menu selector factory depends on the cached video item actions, context menu
      // metrics and channel guide executor. Those three must be assigned above.
      // AppItemShowAppDetailsExecutor is created inline and is not cached.
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, this.videoItemActionsProvider, this.contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, this.showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
      // This is the subcomponent's own launcherViewFactoryProvider, which hides the outer field of
      // the same name. Its cached LauncherViewFactory belongs to this subcomponent and is the one
      // the channel presenter selector below receives.
      this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
      // playbackSelectorModuleParam is the module instance passed in by the caller, so the
      // selector it provides comes from that module and not from the outer component.
      this.provideMBItemLaunchExecutorSelectorProvider = SingleCheck.provider(PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModuleParam, DaggerDependencies.this.recommendationItemExecutorProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.musicVideoPlayExecutorProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideServiceControllerProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider, DaggerDependencies.this.pVDEContinueWatchingExperimentProvider, DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider));
      this.recentMediaBrowseItemDataSourceProvider = SingleCheck.provider(RecentMediaBrowseItemDataSource_Factory.create(DaggerDependencies.this.provideServiceControllerProvider));
      // Not cached, so the channel presenter selector factory gets a new listener factory on each
      // get(). The same applies to settingsGlobalWrapperProvider below.
      this.liveCardItemLoadListenerFactoryProvider = LiveCardItemLoadListenerFactory_Factory.create(DaggerDependencies.this.provideMetricsProvider);
      this.settingsGlobalWrapperProvider = SettingsGlobalWrapper_Factory.create(DaggerDependencies.this.provideApplicationContextProvider);
      // This must be the last step. It reads recentMediaBrowseItemDataSourceProvider,
      // launcherViewFactoryProvider, liveCardItemLoadListenerFactoryProvider and
      // settingsGlobalWrapperProvider, which are all assigned above. CdaRequestFactory is created
      // inline and is not cached.
      this.channelPresenterSelectorFactoryProvider = SingleCheck.provider(ChannelPresenterSelectorFactory_Factory.create(this.recentMediaBrowseItemDataSourceProvider, DaggerDependencies.this.cdaDataSourceProvider, DaggerDependencies.this.cdaObservableDataSourceProvider, DaggerDependencies.this.liveProgramStationDataSourceProvider, DaggerDependencies.this.recommendationDataSourceProvider, DaggerDependencies.this.provideNextUpConfigProvider, DaggerDependencies.this.providePvRecentsConfigProvider, DaggerDependencies.this.onNowSelectedItemManagerFactoryProvider, this.launcherViewFactoryProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCoverAccessibilityDelegateProvider, DaggerDependencies.this.provideEndpointConfigProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.dataControllerFactoryProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.remoteSettingsProvider, this.liveCardItemLoadListenerFactoryProvider, DaggerDependencies.this.recentItemLoadMetricsListenerProvider, DaggerDependencies.this.provideAdultContentManagerProvider, DaggerDependencies.this.provideMetricsProvider, CdaRequestFactory_Factory.create(), DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.harmfulAppCheckerProvider, this.settingsGlobalWrapperProvider, DaggerDependencies.this.findTabAlexaHintFeatureProvider, DaggerDependencies.this.providesRemoteVoiceIconHelperProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider, DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.providesDispatcherProvider));
    }
  }
}
