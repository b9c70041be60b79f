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
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterModule_ProvideRowHeaderPresenterFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Object graph for the launcher, holding one Provider per binding. The subcomponent below reads
 * these fields when it builds its own providers, so they must all be set before any subcomponent
 * is initialized.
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
    private Provider multiOfferBuyboxFeatureManagerProvider;
    private Provider musicVideoPlayExecutorProvider;
    private Provider newTimerAlphaFeatureProvider;
    private Provider onNowSelectedItemManagerFactoryProvider;
    private Provider pVDEAmazonOriginalsCWExperimentProvider;
    private Provider pVDEContinueWatchingExperimentProvider;
    private Provider pVDEDetailsPageDeeplinkExperimentProvider;
    private Provider provideAdultContentManagerProvider;
    private Provider provideAivConnectorManagerProvider;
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
    private Provider provideMediaBrowseCacheContextProvider;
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
     * Final module instances. The subcomponent passes them to module factories, so every instance
     * it creates shares the same module objects.
     */
    private final FTVModule fTVModule;
    private final MemoryModule memoryModule;

    /**
     * Graph for one NavMenuScreenNodePresenterDI. Each instance builds its own providers, so
     * SingleCheck-wrapped bindings here yield one object per subcomponent, not one per
     * application.
     */
    private final class NavMenuScreenNodePresenterDISubcomponentImpl
            implements BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector$NavMenuScreenNodePresenterDISubcomponent {
        private Provider channelPresenterSelectorFactoryProvider;
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        /**
         * This field shares its name with the outer launcherViewFactoryProvider. The code
         * qualifies every access with this or DaggerDependencies.this, and that qualification
         * decides which cache is used.
         */
        private Provider launcherViewFactoryProvider;
        private Provider liveCardItemLoadListenerFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideMBItemLaunchExecutorSelectorProvider;
        private Provider providePlaybackManagerProvider;
        private Provider recentMediaBrowseItemDataSourceProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider settingsGlobalWrapperProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;
        /**
         * The DI object this subcomponent was created for. Only the scene lifecycle observable
         * consumes it.
         */
        private final NavMenuScreenNodePresenterDI arg0;
        private final NavMenuScreenNodePresenterModule navMenuScreenNodePresenterModule;

        /**
         * Nothing is cached here. Each call asks the module again, and it first asks for a
         * lifecycle observable.
         */
        private RowHeaderPresenter getRowHeaderPresenter() {
            return NavMenuScreenNodePresenterModule_ProvideRowHeaderPresenterFactory.provideRowHeaderPresenter(navMenuScreenNodePresenterModule, getSceneNodeLifecycleObservable());
        }

        private SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
            return NavMenuScreenNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory.provideSceneNodeLifecycleObservable(navMenuScreenNodePresenterModule, arg0);
        }

        /**
         * A new tracker is built on every call. Remote settings and the service controller are
         * fetched from the outer providers at that moment.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }

        private void initialize(NavMenuScreenNodePresenterModule navMenuScreenNodePresenterModule, PlaybackSelectorModule playbackSelectorModule, NavMenuScreenNodePresenterDI navMenuScreenNodePresenterDI) {
            // Wrapped in SingleCheck, so the first get() result is memoized for this subcomponent.
            // SingleCheck does not lock, so two threads racing on the first get() may each create
            // an instance.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            this.providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(DaggerDependencies.this.provideAivConnectorManagerProvider, DaggerDependencies.this.provideMediaBrowseCacheContextProvider));
            // The selector provider is assigned inside the argument list so that it exists before
            // VideoItemActions captures it. provideMediaBrowseItemDataSourceProvider is passed
            // twice because two of the selector's parameters are satisfied by the same outer
            // binding.
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider)), DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider, DaggerDependencies.this.multiOfferBuyboxFeatureManagerProvider));
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
            // The show-app-details executor factory has no dependencies and no caching, so each
            // selector gets a fresh one.
            this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectExecutorProvider);
            this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
            this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, this.videoItemActionsProvider, this.contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, this.showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectMoreInfoExecutorSelectorProvider, this.referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
            this.provideMBItemLaunchExecutorSelectorProvider = SingleCheck.provider(PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModule, DaggerDependencies.this.recommendationItemExecutorProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.musicVideoPlayExecutorProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideServiceControllerProvider, this.providePlaybackManagerProvider, DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider, DaggerDependencies.this.pVDEContinueWatchingExperimentProvider, DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider));
            this.recentMediaBrowseItemDataSourceProvider = SingleCheck.provider(RecentMediaBrowseItemDataSource_Factory.create(DaggerDependencies.this.provideServiceControllerProvider));
            this.liveCardItemLoadListenerFactoryProvider = LiveCardItemLoadListenerFactory_Factory.create(DaggerDependencies.this.provideMetricsProvider);
            // Not cached. Each get() wraps the application context from the outer provider anew.
            this.settingsGlobalWrapperProvider = SettingsGlobalWrapper_Factory.create(DaggerDependencies.this.provideApplicationContextProvider);
            this.channelPresenterSelectorFactoryProvider = SingleCheck.provider(ChannelPresenterSelectorFactory_Factory.create(this.recentMediaBrowseItemDataSourceProvider, DaggerDependencies.this.cdaDataSourceProvider, DaggerDependencies.this.cdaObservableDataSourceProvider, DaggerDependencies.this.liveProgramStationDataSourceProvider, DaggerDependencies.this.recommendationDataSourceProvider, DaggerDependencies.this.provideNextUpConfigProvider, DaggerDependencies.this.providePvRecentsConfigProvider, DaggerDependencies.this.onNowSelectedItemManagerFactoryProvider, this.launcherViewFactoryProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCoverAccessibilityDelegateProvider, DaggerDependencies.this.provideEndpointConfigProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.dataControllerFactoryProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.remoteSettingsProvider, this.liveCardItemLoadListenerFactoryProvider, DaggerDependencies.this.recentItemLoadMetricsListenerProvider, DaggerDependencies.this.provideAdultContentManagerProvider, DaggerDependencies.this.provideMetricsProvider, CdaRequestFactory_Factory.create(), DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.harmfulAppCheckerProvider, this.settingsGlobalWrapperProvider, DaggerDependencies.this.findTabAlexaHintFeatureProvider, DaggerDependencies.this.providesRemoteVoiceIconHelperProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider, DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.providesDispatcherProvider));
        }
    }
}
