package com.amazon.tv.launcher;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridWithFRNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class DaggerDependencies extends Dependencies {
    private Provider debouncerFactoryProvider;
    private Provider fRAutoplayFeatureManagerProvider;
    private Provider fRFocusFeatureManagerProvider;
    private Provider frameworkUtilsProvider;
    private Provider gTICacheProvider;
    private Provider jarvisTwoFeatureProvider;
    private Provider launcherViewFactoryProvider;
    private Provider liveItemCardCacheProvider;
    private Provider multiOfferBuyboxFeatureManagerProvider;
    private Provider newTimerAlphaFeatureProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideAlexaInteractingMonitorProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider provideContextMenuAnalyticsProvider;
    private Provider provideDirectiveNotificationManagerProvider;
    private Provider provideEventBusProvider;
    private Provider provideFeaturedVideoCacheProvider;
    private Provider provideGTIToMBobjectFetchControllerProvider;
    private Provider provideImageLoaderProvider;
    private Provider provideMBSystemProvider;
    private Provider provideMediaBrowseItemDataSourceProvider;
    private Provider provideMetricsProvider;
    private Provider provideNetworkMonitorInterfaceProvider;
    private Provider provideParentalControlsManagerProvider;
    private Provider providePlaybackManagerProvider;
    private Provider providePresentationConfigurationProvider;
    private Provider provideServiceControllerProvider;
    private Provider provideShortLivedSerialExecutorServiceProvider;
    private Provider provideSmartlistManagerProvider;
    private Provider provideUiControllerManagerClientProvider;
    private Provider provideUserAccountManagerProvider;
    private Provider provideVideoRatingRestrictionHelperProvider;
    private Provider provideVizziniClientProvider;
    private Provider remoteSettingsProvider;
    private Provider yacRowRepositoryProvider;
    private final FTVModule fTVModule;
    private final MemoryModule memoryModule;
    private final MediaBrowsePublicModule mediaBrowsePublicModule;

    /**
     * Per-presenter child of DaggerDependencies. Everything it needs from the outer class is read
     * through DaggerDependencies.this, so those outer providers must be set before an instance is
     * built.
     */
    private final class FrozenGridWithFRNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI.FrozenGridWithFRNodePresenterDISubcomponent {
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        /**
         * Hides the outer launcherViewFactoryProvider. This subcomponent caches its own
         * LauncherViewFactory, separate from whatever the outer field holds.
         */
        private Provider launcherViewFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideRecentMediaBrowseItemDataSourceProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;

        /**
         * All providers are assigned here, before the constructor returns, so no getter can see a
         * null field.
         */
        private FrozenGridWithFRNodePresenterDISubcomponentImpl(FrozenGridWithFRNodePresenterDI builder) {
            initialize(builder);
        }

        /**
         * Builds a new factory on every call. Only the metrics reporter comes from a provider.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        /**
         * Not cached: each call returns a new tracker that shares the outer RemoteSettings and
         * ServiceController providers.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }

        /**
         * Each create() call keeps the provider references it receives at that moment. Every
         * provider must therefore be assigned before a later line passes it on. Moving a line
         * above its dependency would hand a null provider to the factory.
         */
        private void initialize(FrozenGridWithFRNodePresenterDI di) {
            // SingleCheck keeps the first instance it gets, without locking. Two threads asking at
            // once may each build one, but after that one instance is reused.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            // The same media browse data source provider fills two parameters. Both receive
            // whatever that provider returns on each get().
            this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
            // Must come after videoItemActionExecutorSelectorProvider, which it takes as its first
            // argument.
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider, DaggerDependencies.this.multiOfferBuyboxFeatureManagerProvider));
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // Not wrapped in SingleCheck. Each get() on this provider, and on the two below,
            // builds a new executor.
            this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
            // Depends on filledAdMBObjectExecutorProvider, so it must stay below it. The
            // show-app-details executor factory is passed inline and is not cached.
            this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectExecutorProvider);
            this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
            // Must stay last among the context menu bindings: it consumes videoItemActions,
            // contextMenuMetrics, showChannelGuide, filledAd and referenceItem providers assigned
            // above. The app item executor factory is passed inline and is not cached.
            this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, this.videoItemActionsProvider, this.contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, this.showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectMoreInfoExecutorSelectorProvider, this.referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
            this.provideRecentMediaBrowseItemDataSourceProvider = SingleCheck.provider(MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory.create(DaggerDependencies.this.mediaBrowsePublicModule));
            // Seventeen outer providers are captured here. Any that the outer component has not
            // yet set would reach the factory as null.
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
        }
    }
}
