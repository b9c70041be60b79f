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
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Component holding the module instances and the shared providers; the nested subcomponent reads
 * these fields through DaggerDependencies.this, so they must be set before it initializes.
 */
public final class DaggerDependencies extends Dependencies {
    /**
     * Passed to the context-menu presenter selector factory when the far-field search subcomponent
     * initializes.
     */
    private final FTVModule fTVModule;
    /**
     * Passed to the leak-watcher factory when the far-field search subcomponent initializes.
     */
    private final MemoryModule memoryModule;

    // Wires the providers for the far-field search grid node presenter from the outer component's providers.
    private final class FarFieldSearchGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector$FarFieldSearchGridNodePresenterDISubcomponent {
        /**
         * These fields stay null until initialize runs, so no provider here can be handed out or
         * read before that call.
         */
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;
        private Provider contextMenuMetricsProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider launcherViewFactoryProvider;
        private Provider provideMBItemLaunchExecutorSelectorProvider;
        private Provider recentMediaBrowseItemDataSourceProvider;
        private Provider liveCardItemLoadListenerFactoryProvider;
        private Provider settingsGlobalWrapperProvider;
        private Provider channelPresenterSelectorFactoryProvider;

        /**
         * Order matters: each provider is built from providers assigned above it, and any outer
         * field still null at this point is passed on as null. The outer fields are copied by
         * reference here, so reassigning one afterwards does not reach these providers.
         */
        private void initialize(final PlaybackSelectorModule playbackSelectorModule, final FarFieldSearchGridNodePresenterDI farFieldSearchGridNodePresenterDI) {
            // SingleCheck caches the first instance without locking, so later get calls reuse it;
            // two threads racing on the first call may each run the factory.
            provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            // The selector provider is assigned inside the argument list, so it is set before
            // VideoItemActions_Factory.create receives it. The same media-browse data source
            // provider fills two parameters, so both get the same provider.
            videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider)), provideSmartlistManagerProvider, provideUserAccountManagerProvider, multiOfferBuyboxFeatureManagerProvider));
            contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // Not wrapped in SingleCheck, so every get builds a new executor; the same holds for
            // the unwrapped providers at 54, 55, 60 and 61.
            filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);
            // Must follow the executor provider above, which it takes as its second argument; the
            // app-details executor factory is created inline and is not kept in a field.
            filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
            referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(provideMetricsProvider);
            // Needs the video-actions, metrics, channel-guide, more-info selector and
            // reference-item providers from the lines above; moving this earlier would pass nulls.
            provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, remoteSettingsProvider));
            // Assigns this subcomponent's own launcherViewFactoryProvider, which shares its name
            // with a field of the outer component.
            launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
            // The module instance passed in is the one given to initialize, so the selector is
            // tied to that PlaybackSelectorModule.
            provideMBItemLaunchExecutorSelectorProvider = SingleCheck.provider(PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModule, DaggerDependencies.this.recommendationItemExecutorProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.musicVideoPlayExecutorProvider, provideParentalControlsManagerProvider, provideAlexaClientProvider, provideMetricsProvider, provideServiceControllerProvider, providePlaybackManagerProvider, DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider, DaggerDependencies.this.pVDEContinueWatchingExperimentProvider, DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider));
            // Must come before the channel presenter selector factory, which takes this provider
            // as its first argument.
            recentMediaBrowseItemDataSourceProvider = SingleCheck.provider(RecentMediaBrowseItemDataSource_Factory.create(provideServiceControllerProvider));
            liveCardItemLoadListenerFactoryProvider = LiveCardItemLoadListenerFactory_Factory.create(provideMetricsProvider);
            settingsGlobalWrapperProvider = SettingsGlobalWrapper_Factory.create(DaggerDependencies.this.provideApplicationContextProvider);
            // The unqualified launcherViewFactoryProvider here is the subcomponent's field set at
            // 57, not the outer field of the same name. This call also depends on 59, 60 and 61
            // having run; the CDA request factory is created inline.
            channelPresenterSelectorFactoryProvider = SingleCheck.provider(ChannelPresenterSelectorFactory_Factory.create(recentMediaBrowseItemDataSourceProvider, DaggerDependencies.this.cdaDataSourceProvider, DaggerDependencies.this.cdaObservableDataSourceProvider, DaggerDependencies.this.liveProgramStationDataSourceProvider, DaggerDependencies.this.recommendationDataSourceProvider, DaggerDependencies.this.provideNextUpConfigProvider, DaggerDependencies.this.providePvRecentsConfigProvider, DaggerDependencies.this.onNowSelectedItemManagerFactoryProvider, launcherViewFactoryProvider, provideCdaControllerProvider, DaggerDependencies.this.provideCoverAccessibilityDelegateProvider, DaggerDependencies.this.provideEndpointConfigProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.dataControllerFactoryProvider, provideCdaProducerProvider, remoteSettingsProvider, liveCardItemLoadListenerFactoryProvider, DaggerDependencies.this.recentItemLoadMetricsListenerProvider, DaggerDependencies.this.provideAdultContentManagerProvider, provideMetricsProvider, CdaRequestFactory_Factory.create(), provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, DaggerDependencies.this.harmfulAppCheckerProvider, settingsGlobalWrapperProvider, DaggerDependencies.this.findTabAlexaHintFeatureProvider, DaggerDependencies.this.providesRemoteVoiceIconHelperProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider, DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.providesDispatcherProvider));
        }
    }

    private Provider cdaDataSourceProvider;
    private Provider gTICacheProvider;
    private Provider provideGTIToMBobjectFetchControllerProvider;
    private Provider fRFocusFeatureManagerProvider;
    private Provider fRAutoplayFeatureManagerProvider;
    private Provider multiOfferBuyboxFeatureManagerProvider;
    private Provider providePlaybackManagerProvider;
    private Provider musicVideoPlayExecutorProvider;
    private Provider provideMetricsProvider;
    private Provider dataControllerFactoryProvider;
    private Provider newTimerAlphaFeatureProvider;
    private Provider providesDispatcherProvider;
    private Provider remoteSettingsProvider;
    private Provider frameworkUtilsProvider;
    private Provider cdaObservableDataSourceProvider;
    private Provider launcherViewFactoryProvider;
    private Provider liveItemCardCacheProvider;
    private Provider recentItemLoadMetricsListenerProvider;
    private Provider onNowSelectedItemManagerFactoryProvider;
    private Provider provideShortLivedSerialExecutorServiceProvider;
    private Provider provideCoverAccessibilityDelegateProvider;
    private Provider harmfulAppCheckerProvider;
    private Provider provideApplicationContextProvider;
    private Provider provideEventBusProvider;
    private Provider yacRowRepositoryProvider;
    private Provider liveProgramStationDataSourceProvider;
    private Provider recommendationDataSourceProvider;
    private Provider providesRemoteVoiceIconHelperProvider;
    private Provider provideUiControllerManagerClientProvider;
    private Provider jarvisTwoFeatureProvider;
    private Provider provideParentalControlsManagerProvider;
    private Provider provideFeaturedVideoCacheProvider;
    private Provider recentlyUsedAppsChannelFeatureProvider;
    private Provider debouncerFactoryProvider;
    private Provider recommendationItemExecutorProvider;
    private Provider provideImageLoaderProvider;
    private Provider provideDirectiveNotificationManagerProvider;
    private Provider provideCdaControllerProvider;
    private Provider pVDEAmazonOriginalsCWExperimentProvider;
    private Provider provideMBSystemProvider;
    private Provider provideSmartlistManagerProvider;
    private Provider provideAdultContentManagerProvider;
    private Provider provideCdaProducerProvider;
    private Provider providePresentationConfigurationProvider;
    private Provider provideVizziniClientProvider;
    private Provider provideNetworkMonitorInterfaceProvider;
    private Provider provideMediaBrowseItemDataSourceProvider;
    private Provider pVDEDetailsPageDeeplinkExperimentProvider;
    private Provider providePvRecentsConfigProvider;
    private Provider provideNextUpConfigProvider;
    private Provider provideEndpointConfigProvider;
    private Provider provideUserAccountManagerProvider;
    private Provider provideServiceControllerProvider;
    private Provider provideVideoRatingRestrictionHelperProvider;
    private Provider provideContextMenuAnalyticsProvider;
    private Provider provideAlexaClientProvider;
    private Provider findTabAlexaHintFeatureProvider;
    private Provider pVDEContinueWatchingExperimentProvider;
    private Provider provideAlexaInteractingMonitorProvider;
    private Provider findTabAlexaRotatingPromptsFeatureProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider findTabAlexaRotatingPromptsParentFeatureProvider;
    private Provider findTabAlexaRotatingPromptsPhaseOneFeatureProvider;
}
