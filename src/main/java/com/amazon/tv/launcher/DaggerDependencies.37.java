package com.amazon.tv.launcher;
import android.view.View;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbFarFieldItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodeListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodeListNodePresenterModule_ProvideLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodesListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Root dependency graph. Each Provider field holds one binding and is typed raw, so every get()
 * returns Object and callers cast to the expected type. A wrong cast fails only at runtime with a
 * ClassCastException.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider autoPlaybackUtilsProvider;
    private Provider debouncerFactoryProvider;
    private Provider fRAutoplayFeatureManagerProvider;
    private Provider fRFocusFeatureManagerProvider;
    private Provider frameworkUtilsProvider;
    private Provider gTICacheProvider;
    private Provider jarvisTwoFeatureProvider;
    private Provider launcherViewFactoryProvider;
    private Provider liveItemCardCacheProvider;
    private Provider liveProgramStationDataSourceProvider;
    private Provider multiOfferBuyboxFeatureManagerProvider;
    private Provider newTimerAlphaFeatureProvider;
    private Provider pVDEAmazonOriginalsCWExperimentProvider;
    private Provider pVDEContinueWatchingExperimentProvider;
    private Provider pVDEDetailsPageDeeplinkExperimentProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideAlexaInteractingMonitorProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideComradeManagerProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider provideCoverAccessibilityDelegateProvider;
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
    private Provider provideVizziniClientProvider;
    private Provider remoteSettingsProvider;
    private Provider yacRowRepositoryProvider;
    /**
     * Kept as the module instance rather than a Provider because some bindings are produced by
     * static factory methods that take the module directly. Those values are produced anew on
     * every call.
     */
    private final FTVModule fTVModule;

    /**
     * Non-static inner class, so each subcomponent is tied to one DaggerDependencies instance. It
     * reads that instance's providers through DaggerDependencies.this. Those outer providers must
     * already be assigned before a subcomponent is built, or the get() calls below fail with a
     * NullPointerException.
     */
    private final class FarFieldEpisodesListNodePresenterDISubcomponentImpl
            implements BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent {
        private Provider contextMenuMetricsProvider;
        private Provider launcherViewFactoryProvider;
        private Provider provideIImageUrlInstructionBuilderProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;
        private final FarFieldEpisodeListNodePresenterModule farFieldEpisodeListNodePresenterModule;

        /**
         * The module field is assigned before initialize() so it is ready for anything that reads
         * it. All provider fields below are set here, in the constructor, so no getter can see
         * them unassigned.
         */
        private FarFieldEpisodesListNodePresenterDISubcomponentImpl(FarFieldEpisodeListNodePresenterModule farFieldEpisodeListNodePresenterModule,
                FarFieldEpisodesListNodePresenterDI di) {
            this.farFieldEpisodeListNodePresenterModule = farFieldEpisodeListNodePresenterModule;
            initialize(farFieldEpisodeListNodePresenterModule, di);
        }

        /**
         * Builds a new selector on every call; it is not cached. The service controller, playback
         * manager and the three experiment providers are resolved at call time, not at
         * construction.
         */
        private ClassExecutorSelector getClassExecutorSelector() {
            return FarFieldEpisodeListNodePresenterModule_ProvideLaunchExecutorSelectorFactory.provideLaunchExecutorSelector(farFieldEpisodeListNodePresenterModule,
                    (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get(),
                    (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get(),
                    (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get(),
                    (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get(),
                    (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
        }

        /**
         * Assembles the context-menu selector from a mix of sources. Some inputs are cached
         * through this subcomponent's SingleCheck providers, some come from the outer graph, and
         * some are new objects made per call (AppItemShowAppDetailsExecutor, the executor
         * selectors, the rating helper). Each call therefore yields a selector whose per-call
         * parts are not shared with earlier ones.
         */
        private ContextMenuPresenterSelector getContextMenuPresenterSelector() {
            return FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory.provideContextMenuPresenterSelector(farFieldEpisodeListNodePresenterModule,
                    getClassExecutorSelector(), (VideoItemActions) videoItemActionsProvider.get(),
                    (ContextMenuMetrics) contextMenuMetricsProvider.get(),
                    (LiveItemCardCache) DaggerDependencies.this.liveItemCardCacheProvider.get(),
                    (ShowChannelGuideActionExecutor) showChannelGuideActionExecutorProvider.get(),
                    DaggerDependencies.this.getContextMenuAnalytics(),
                    (NetworkMonitor) DaggerDependencies.this.provideNetworkMonitorInterfaceProvider.get(),
                    (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get(),
                    (CdaProducer) DaggerDependencies.this.provideCdaProducerProvider.get(),
                    (ParentalControlsManager) DaggerDependencies.this.provideParentalControlsManagerProvider.get(),
                    new AppItemShowAppDetailsExecutor(), getFilledAdMBObjectMoreInfoExecutorSelector(),
                    getReferenceItemShowAppDetailsExecutor(),
                    FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule),
                    (JarvisTwoFeature) DaggerDependencies.this.jarvisTwoFeatureProvider.get(),
                    (YacRowRepository) DaggerDependencies.this.yacRowRepositoryProvider.get(),
                    (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
        }

        /**
         * New executor per call; only the NetworkMonitor is obtained from the shared provider.
         */
        private FilledAdMBObjectExecutor getFilledAdMBObjectExecutor() {
            return new FilledAdMBObjectExecutor((NetworkMonitor) DaggerDependencies.this.provideNetworkMonitorInterfaceProvider.get());
        }

        /**
         * Pairs a fresh show-app-details executor with a fresh filled-ad executor each time it is
         * called.
         */
        private FilledAdMBObjectMoreInfoExecutorSelector getFilledAdMBObjectMoreInfoExecutorSelector() {
            return new FilledAdMBObjectMoreInfoExecutorSelector(new FilledAdMBObjectShowAppDetailsExecutor(),
                    getFilledAdMBObjectExecutor());
        }

        /**
         * Per-call factory wrapping the shared metrics reporter.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        /**
         * Per-call factory. Its live-card load listener factory is also rebuilt on each call,
         * while the other arguments come from the outer providers.
         */
        private MbFarFieldItemPresenterSelectorFactory getMbFarFieldItemPresenterSelectorFactory() {
            return new MbFarFieldItemPresenterSelectorFactory((AutoPlaybackUtils) DaggerDependencies.this.autoPlaybackUtilsProvider.get(),
                    (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get(),
                    (IDataSource) DaggerDependencies.this.liveProgramStationDataSourceProvider.get(),
                    (ComradeManager) DaggerDependencies.this.provideComradeManagerProvider.get(),
                    (LiveItemCardCache) DaggerDependencies.this.liveItemCardCacheProvider.get(),
                    (View.AccessibilityDelegate) DaggerDependencies.this.provideCoverAccessibilityDelegateProvider.get(),
                    (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(),
                    getLiveCardItemLoadListenerFactory());
        }

        /**
         * Per-call executor sharing the metrics reporter from the outer graph.
         */
        private ReferenceItemShowAppDetailsExecutor getReferenceItemShowAppDetailsExecutor() {
            return new ReferenceItemShowAppDetailsExecutor((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        /**
         * Wraps bindings in SingleCheck so each returns the same instance on later get() calls
         * within this subcomponent. SingleCheck does not lock, so two threads racing on the first
         * get() may each construct one.
         */
        private void initialize(FarFieldEpisodeListNodePresenterModule module, FarFieldEpisodesListNodePresenterDI di) {
            // The assignment to videoItemActionExecutorSelectorProvider is evaluated as an
            // argument. The field is therefore set before VideoItemActions_Factory.create receives
            // it, and both fields end up referring to the same memoized selector provider.
            videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider,
                    DaggerDependencies.this.providePlaybackManagerProvider,
                    DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider,
                    DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider,
                    DaggerDependencies.this.provideAlexaClientProvider,
                    DaggerDependencies.this.provideCdaControllerProvider,
                    DaggerDependencies.this.provideCdaProducerProvider,
                    DaggerDependencies.this.provideContentCachingManagerProvider,
                    DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider,
                    DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider,
                    DaggerDependencies.this.remoteSettingsProvider)),
                    DaggerDependencies.this.provideSmartlistManagerProvider,
                    DaggerDependencies.this.provideUserAccountManagerProvider,
                    DaggerDependencies.this.multiOfferBuyboxFeatureManagerProvider));
            // Memoized per subcomponent, so all context menus built from this subcomponent share
            // one ContextMenuMetrics.
            contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            // The factory takes no dependencies. SingleCheck still ensures a single executor per
            // subcomponent is handed to every context-menu selector.
            showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // Only the outer providers are captured here, not their values. Nothing from them is
            // created until the first get() on this provider.
            launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider,
                    DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider,
                    DaggerDependencies.this.debouncerFactoryProvider,
                    DaggerDependencies.this.providePresentationConfigurationProvider,
                    DaggerDependencies.this.provideImageLoaderProvider,
                    DaggerDependencies.this.provideFeaturedVideoCacheProvider,
                    DaggerDependencies.this.newTimerAlphaFeatureProvider,
                    DaggerDependencies.this.provideDirectiveNotificationManagerProvider,
                    DaggerDependencies.this.remoteSettingsProvider,
                    DaggerDependencies.this.provideVizziniClientProvider,
                    DaggerDependencies.this.provideUiControllerManagerClientProvider,
                    DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider,
                    DaggerDependencies.this.fRFocusFeatureManagerProvider,
                    DaggerDependencies.this.fRAutoplayFeatureManagerProvider,
                    DaggerDependencies.this.frameworkUtilsProvider,
                    DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
            // Bound to the same module instance that the root graph holds, passed through the
            // outer fTVModule field.
            provideIImageUrlInstructionBuilderProvider = SingleCheck.provider(FTVModuleBase_ProvideIImageUrlInstructionBuilderFactory.create(DaggerDependencies.this.fTVModule));
        }
    }
}
