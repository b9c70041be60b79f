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
import com.amazon.tv.launcher.hometab.ui.HomeTabFragment;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragmentModule;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Dagger component that holds one Provider field per application-wide binding. Subcomponents read
 * these fields when they build their own providers, so the fields must be assigned before any
 * subcomponent is initialized.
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
     * The module instances are kept so that module-backed factories can call provider methods on
     * them.
     */
    private final FTVModule fTVModule;
    private final MemoryModule memoryModule;

    /**
     * Injector for a HomeTabFragment. Being an inner class, it reads the enclosing component's
     * providers directly. Providers stored here belong to this subcomponent instance, so a
     * SingleCheck binding yields one object per subcomponent, not one per application.
     */
    private final class HomeTabFragmentSubcomponentImpl
            implements BuellerApplicationModule_ContributesHomeTabFragmentInjector$HomeTabFragmentSubcomponent {
        private Provider channelPresenterSelectorFactoryProvider;
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        /**
         * This field shadows the enclosing component's field of the same name. Inside this class,
         * the name refers to this field.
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

        /**
         * Each factory receives the current value of a Provider field when create is called. A
         * field must therefore be assigned before any later line passes it; a field passed while
         * still null is passed as null. The order below follows that rule.
         */
        private void initialize(HomeTabFragmentModule homeTabFragmentModule, PlaybackSelectorModule playbackSelectorModule, HomeTabFragment homeTabFragment) {
            // SingleCheck caches the first object the wrapped factory returns and hands back that
            // same object on every later get.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            // The executor selector is assigned inside the argument list, so it is already set
            // when VideoItemActions_Factory takes it. The selector fills two of its parameters
            // with provideMediaBrowseItemDataSourceProvider.
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider)), provideSmartlistManagerProvider, provideUserAccountManagerProvider, multiOfferBuyboxFeatureManagerProvider));
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
            // This factory takes no dependencies. The wrapper makes one executor shared for this
            // subcomponent.
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // This provider is not wrapped, so every get builds a new executor. It must be
            // assigned before the next line passes it into the more-info selector.
            this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);
            // Neither this selector nor the show-app-details factory built inline is cached, so
            // each get creates fresh objects.
            this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
            this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(provideMetricsProvider);
            // Video item actions, context menu metrics, the channel guide executor, the more-info
            // selector and the reference-item executor are all passed here. They must be assigned
            // above this line.
            this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider));
            // This writes the subcomponent's own launcher view factory, not the enclosing
            // component's. The channel presenter selector below receives this one.
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(provideAlexaClientProvider, provideShortLivedSerialExecutorServiceProvider, debouncerFactoryProvider, providePresentationConfigurationProvider, provideImageLoaderProvider, provideFeaturedVideoCacheProvider, newTimerAlphaFeatureProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideVizziniClientProvider, provideUiControllerManagerClientProvider, provideEventBusProvider, provideMetricsProvider, fRFocusFeatureManagerProvider, fRAutoplayFeatureManagerProvider, frameworkUtilsProvider, provideAlexaInteractingMonitorProvider));
            // The module method runs once for this subcomponent, on the first get.
            this.provideMBItemLaunchExecutorSelectorProvider = SingleCheck.provider(PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModule, recommendationItemExecutorProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideNetworkMonitorInterfaceProvider, musicVideoPlayExecutorProvider, provideParentalControlsManagerProvider, provideAlexaClientProvider, provideMetricsProvider, provideServiceControllerProvider, providePlaybackManagerProvider, pVDEDetailsPageDeeplinkExperimentProvider, pVDEContinueWatchingExperimentProvider, pVDEAmazonOriginalsCWExperimentProvider));
            this.recentMediaBrowseItemDataSourceProvider = SingleCheck.provider(RecentMediaBrowseItemDataSource_Factory.create(provideServiceControllerProvider));
            // This provider is not cached, so each get returns a new listener factory. The same
            // applies to the settings wrapper on the next line.
            this.liveCardItemLoadListenerFactoryProvider = LiveCardItemLoadListenerFactory_Factory.create(provideMetricsProvider);
            this.settingsGlobalWrapperProvider = SettingsGlobalWrapper_Factory.create(provideApplicationContextProvider);
            // The recent-items source, the launcher view factory, the live-card listener factory
            // and the settings wrapper from this subcomponent must be assigned before this line.
            // All other arguments come from the enclosing component. The inline CdaRequestFactory
            // provider is not cached.
            this.channelPresenterSelectorFactoryProvider = SingleCheck.provider(ChannelPresenterSelectorFactory_Factory.create(recentMediaBrowseItemDataSourceProvider, cdaDataSourceProvider, cdaObservableDataSourceProvider, liveProgramStationDataSourceProvider, recommendationDataSourceProvider, provideNextUpConfigProvider, providePvRecentsConfigProvider, onNowSelectedItemManagerFactoryProvider, launcherViewFactoryProvider, provideCdaControllerProvider, provideCoverAccessibilityDelegateProvider, provideEndpointConfigProvider, provideEventBusProvider, dataControllerFactoryProvider, provideCdaProducerProvider, remoteSettingsProvider, liveCardItemLoadListenerFactoryProvider, recentItemLoadMetricsListenerProvider, provideAdultContentManagerProvider, provideMetricsProvider, CdaRequestFactory_Factory.create(), provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, harmfulAppCheckerProvider, settingsGlobalWrapperProvider, findTabAlexaHintFeatureProvider, providesRemoteVoiceIconHelperProvider, findTabAlexaRotatingPromptsFeatureProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsPhaseOneFeatureProvider, recentlyUsedAppsChannelFeatureProvider, yacRowRepositoryProvider, providesDispatcherProvider));
        }
    }
}
