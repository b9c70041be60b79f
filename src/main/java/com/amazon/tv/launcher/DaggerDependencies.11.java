package com.amazon.tv.launcher;

import androidx.lifecycle.ViewModelProvider;
import com.amazon.tv.analytics.RecentsOverlayNodePresenterAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.common.ClickActionHandler_Factory;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics;
import com.amazon.tv.launcher.featuredrotator.ui.FeaturedRotatorFragment;
import com.amazon.tv.launcher.featuredrotator.ui.FeaturedRotatorFragment_MembersInjector;
import com.amazon.tv.launcher.featuredrotator.viewmodel.FRActionHandler;
import com.amazon.tv.launcher.featuredrotator.viewmodel.FRActionHandler_Factory;
import com.amazon.tv.launcher.navigation.NavigationController;
import com.amazon.tv.launcher.navigation.SceneflowShimFragment;
import com.amazon.tv.launcher.navigation.SceneflowShimFragment_MembersInjector;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.data.PrimeVideoRecentsConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DeeplinkLoadingScreenNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineHeaderNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RecentRowNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RecentRowNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.video.LiveTvPreview;
import com.amazon.tv.launcher.ui.video.LiveTvPreview_Factory;
import com.amazon.tv.launcher.ui.video.LiveTvPreview_MembersInjector;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RecentRefreshManager;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideMBSystemFactory;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dependency graph for the launcher. Each binding is held as a raw Provider, so every get() is
 * cast at the point of use, and a binding of the wrong type fails with ClassCastException only
 * when that injection runs. The modules are kept because some values are produced by calling a
 * module method directly on every request rather than through a provider.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider cdaDataSourceProvider;
    private Provider contextualFeaturedRotatorFeatureProvider;
    private Provider featuredRotatorMetricalyticsProvider;
    private Provider findTabAlexaHintFeatureProvider;
    private Provider findTabAlexaRotatingPromptsFeatureProvider;
    private Provider findTabAlexaRotatingPromptsParentFeatureProvider;
    private Provider findTabAlexaRotatingPromptsPhaseOneFeatureProvider;
    private Provider gTICacheProvider;
    private Provider launcherViewFactoryProvider;
    private Provider liveProgramStationDataSourceProvider;
    private Provider mBItemLaunchExecutorSelectorProvider;
    private Provider metricalyticsProvider;
    private Provider navigationControllerProvider;
    private Provider provideAdultContentManagerProvider;
    private Provider provideAnalyticsProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideEndpointConfigProvider;
    private Provider provideEventBusProvider;
    private Provider provideImageLoaderProvider;
    private Provider provideMediaBrowseItemDataSourceProvider;
    private Provider provideMetricsProvider;
    private Provider provideNextUpConfigProvider;
    private Provider providePvRecentsConfigProvider;
    private Provider provideRecentRefreshManagerProvider;
    private Provider provideScreenAnalyticsTrackerProvider;
    private Provider providesRemoteVoiceIconHelperProvider;
    private Provider recommendationDataSourceProvider;
    private Provider remoteSettingsProvider;
    private Provider viewModelFactoryProvider;
    private final FTVModule fTVModule;
    private final MemoryModule memoryModule;
    private final MediaBrowsePublicModule mediaBrowsePublicModule;

    /**
     * Each create() call builds a new subcomponent, so state held in that subcomponent's own
     * providers belongs to one fragment instance.
     */
    private final class SceneflowShimFragmentSubcomponentFactory implements BuellerApplicationModule_ContributesSceneflowShimFragment$SceneflowShimFragmentSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesSceneflowShimFragment$SceneflowShimFragmentSubcomponent create(SceneflowShimFragment instance) {
            // A null fragment fails here with NullPointerException instead of later, inside
            // inject().
            Preconditions.checkNotNull(instance);
            return new SceneflowShimFragmentSubcomponentImpl(instance);
        }
    }

    private final class FeaturedRotatorFragmentSubcomponentFactory implements BuellerApplicationModule_ContributesFeaturedRotatorFragment$FeaturedRotatorFragmentSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesFeaturedRotatorFragment$FeaturedRotatorFragmentSubcomponent create(FeaturedRotatorFragment instance) {
            Preconditions.checkNotNull(instance);
            return new FeaturedRotatorFragmentSubcomponentImpl(instance);
        }
    }

    private final class DeeplinkLoadingScreenNodePresenterSubcomponentFactory implements BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter$DeeplinkLoadingScreenNodePresenterSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter$DeeplinkLoadingScreenNodePresenterSubcomponent create(DeeplinkLoadingScreenNodePresenter instance) {
            Preconditions.checkNotNull(instance);
            return new DeeplinkLoadingScreenNodePresenterSubcomponentImpl(instance);
        }
    }

    private final class RecentRowNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesRecentRowNodePresenter$RecentRowNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesRecentRowNodePresenter$RecentRowNodePresenterDISubcomponent create(RecentRowNodePresenterDI instance) {
            Preconditions.checkNotNull(instance);
            return new RecentRowNodePresenterDISubcomponentImpl(instance);
        }
    }

    /**
     * Holds no providers of its own, so the fragment passed to the constructor is not kept.
     * Everything is resolved when inject() runs.
     */
    private final class SceneflowShimFragmentSubcomponentImpl implements BuellerApplicationModule_ContributesSceneflowShimFragment$SceneflowShimFragmentSubcomponent {
        private SceneflowShimFragmentSubcomponentImpl(SceneflowShimFragment fragment) {

        }

        /**
         * Not cached: every call constructs and injects a new LiveTvPreview, so each injected
         * fragment gets its own preview.
         */
        private LiveTvPreview getLiveTvPreview() {
            return injectLiveTvPreview(LiveTvPreview_Factory.newInstance((RemoteSettings) remoteSettingsProvider.get()));
        }

        @Override
        public void inject(SceneflowShimFragment fragment) {
            injectSceneflowShimFragment(fragment);
        }

        /**
         * The metrics reporter and feature manager are set only after the constructor returns, so
         * the LiveTvPreview constructor cannot rely on either of them.
         */
        private LiveTvPreview injectLiveTvPreview(LiveTvPreview preview) {
            LiveTvPreview_MembersInjector.injectSetMetricsReporter(preview, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            LiveTvPreview_MembersInjector.injectSetAivFeatureManager(preview, getAivFeatureManager());
            return preview;
        }

        /**
         * Dependencies are set in this order. The preview is built fresh inside this call, while
         * the navigation controller and image loader come from the shared graph providers.
         */
        private SceneflowShimFragment injectSceneflowShimFragment(SceneflowShimFragment fragment) {
            SceneflowShimFragment_MembersInjector.injectNavigationController(fragment, (NavigationController) navigationControllerProvider.get());
            SceneflowShimFragment_MembersInjector.injectImageLoader(fragment, (ImageLoader) provideImageLoaderProvider.get());
            SceneflowShimFragment_MembersInjector.injectLiveTvPreview(fragment, getLiveTvPreview());
            SceneflowShimFragment_MembersInjector.injectBrowseAreaVMPF(fragment, getBrowseAreaVMPF());
            return fragment;
        }
    }

    /**
     * The click and rotator action handlers are cached per subcomponent, so a second fragment
     * injected through another subcomponent gets different handler instances.
     */
    private final class FeaturedRotatorFragmentSubcomponentImpl implements BuellerApplicationModule_ContributesFeaturedRotatorFragment$FeaturedRotatorFragmentSubcomponent {
        private Provider fRActionHandlerProvider;
        private Provider clickActionHandlerProvider;

        private FeaturedRotatorFragmentSubcomponentImpl(FeaturedRotatorFragment fragment) {
            this.initialize(fragment);
        }

        private LiveTvPreview getLiveTvPreview() {
            return injectLiveTvPreview(LiveTvPreview_Factory.newInstance((RemoteSettings) remoteSettingsProvider.get()));
        }

        /**
         * The click handler provider must be assigned first. FRActionHandler_Factory.create
         * captures the provider reference it is given, and passing the field before this
         * assignment would hand it null.
         */
        private void initialize(FeaturedRotatorFragment fragment) {
            // SingleCheck keeps the first instance it builds and returns it on later get() calls.
            // Under concurrent first access it may build more than one instance.
            this.clickActionHandlerProvider = SingleCheck.provider(ClickActionHandler_Factory.create(metricalyticsProvider));
            this.fRActionHandlerProvider = SingleCheck.provider(FRActionHandler_Factory.create(clickActionHandlerProvider, featuredRotatorMetricalyticsProvider));
        }

        @Override
        public void inject(FeaturedRotatorFragment fragment) {
            injectFeaturedRotatorFragment(fragment);
        }

        /**
         * Same steps as in the shim subcomponent: construct with RemoteSettings, then set the
         * reporter and feature manager. A change here must be mirrored there to keep both previews
         * configured alike.
         */
        private LiveTvPreview injectLiveTvPreview(LiveTvPreview preview) {
            LiveTvPreview_MembersInjector.injectSetMetricsReporter(preview, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            LiveTvPreview_MembersInjector.injectSetAivFeatureManager(preview, getAivFeatureManager());
            return preview;
        }

        /**
         * The fragment's action handler and its metricalytics both come from
         * featuredRotatorMetricalyticsProvider. Whether they share one instance depends on how
         * that provider is scoped.
         */
        private FeaturedRotatorFragment injectFeaturedRotatorFragment(FeaturedRotatorFragment fragment) {
            FeaturedRotatorFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            FeaturedRotatorFragment_MembersInjector.injectImageLoader(fragment, (ImageLoader) provideImageLoaderProvider.get());
            FeaturedRotatorFragment_MembersInjector.injectFrActionHandler(fragment, (FRActionHandler) fRActionHandlerProvider.get());
            FeaturedRotatorFragment_MembersInjector.injectFrMetricalytics(fragment, (FeaturedRotatorMetricalytics) featuredRotatorMetricalyticsProvider.get());
            FeaturedRotatorFragment_MembersInjector.injectLiveTvPreview(fragment, getLiveTvPreview());
            FeaturedRotatorFragment_MembersInjector.injectContextualFeaturedRotatorFeature(fragment, (ContextualFeaturedRotatorFeature) contextualFeaturedRotatorFeatureProvider.get());
            FeaturedRotatorFragment_MembersInjector.injectEventBus(fragment, (EventBus) provideEventBusProvider.get());
            return fragment;
        }
    }

    private final class DeeplinkLoadingScreenNodePresenterSubcomponentImpl implements BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter$DeeplinkLoadingScreenNodePresenterSubcomponent {
        private DeeplinkLoadingScreenNodePresenterSubcomponentImpl(DeeplinkLoadingScreenNodePresenter presenter) {

        }

        // Nothing to inject into this presenter.
        @Override
        public void inject(DeeplinkLoadingScreenNodePresenter presenter) {
        }
    }

    /**
     * One instance per RecentRowNodePresenterDI injection. Only the analytics tracker is cached at
     * this level, and every other value comes from the outer graph or is built anew.
     */
    private final class RecentRowNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesRecentRowNodePresenter$RecentRowNodePresenterDISubcomponent {
        private Provider provideRecentsOverlayNodePresenterAnalyticsTrackerProvider;

        private RecentRowNodePresenterDISubcomponentImpl(RecentRowNodePresenterDI di) {
            this.initialize(di);
        }

        /**
         * Built per call and never cached, so each injection gets a listener factory bound to the
         * reporter at that moment.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
        }

        @Override
        public void inject(RecentRowNodePresenterDI di) {
            injectRecentRowNodePresenterDI(di);
        }

        private void initialize(RecentRowNodePresenterDI di) {
            // The tracker is cached for the life of this subcomponent and combines the screen
            // tracker with the analytics provider through fTVModule.
            this.provideRecentsOverlayNodePresenterAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideRecentsOverlayNodePresenterAnalyticsTrackerFactory.create(fTVModule, provideScreenAnalyticsTrackerProvider, provideAnalyticsProvider));
        }

        /**
         * Setter order follows the listing below. A setter that reads another injected field would
         * see only the fields set before it.
         */
        private RecentRowNodePresenterDI injectRecentRowNodePresenterDI(RecentRowNodePresenterDI di) {
            RecentRowNodePresenterDI_MembersInjector.injectSetRecentsOverlayNodePresenterAnalyticsTracker(di, (RecentsOverlayNodePresenterAnalyticsTracker) provideRecentsOverlayNodePresenterAnalyticsTrackerProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetCdaDataSource(di, (CdaDataSource) cdaDataSourceProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetRecommendationDataSource(di, (RecommendationDataSource) recommendationDataSourceProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetRecentMediaBrowseItemDataSource(di, (IDataSource) provideMediaBrowseItemDataSourceProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetNextUpConfig(di, (NextUpConfig) provideNextUpConfigProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetPrimeVideoRecentsConfig(di, (PrimeVideoRecentsConfig) providePvRecentsConfigProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetCdaController(di, (CdaController) provideCdaControllerProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetEventBus(di, (EventBus) provideEventBusProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(di, (LauncherViewFactory) launcherViewFactoryProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(di, (IDataSource) liveProgramStationDataSourceProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetMbLaunchItemExecutor(di, (MBItemLaunchExecutorSelector) mBItemLaunchExecutorSelectorProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) provideMetricsProvider.get());
            // Obtained by calling the module directly, so each injection receives whatever the
            // module returns at that time. No provider caches it.
            RecentRowNodePresenterDI_MembersInjector.injectSetRecentChannelItem(di, FTVModuleBase_ProvideRecentChannelItemFactory.provideRecentChannelItem(fTVModule));
            RecentRowNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) remoteSettingsProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetRecentRefreshManager(di, (RecentRefreshManager) provideRecentRefreshManagerProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetCdaProducer(di, (CdaProducer) provideCdaProducerProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(di, getLiveCardItemLoadListenerFactory());
            RecentRowNodePresenterDI_MembersInjector.injectSetRecentItemLoadMetricsListener(di, getRecentItemLoadMetricsListener());
            RecentRowNodePresenterDI_MembersInjector.injectSetAdultContentManager(di, (AdultContentManager) provideAdultContentManagerProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetIEndpointConfig(di, (IEndpointConfig) provideEndpointConfigProvider.get());
            // A new CdaRequestFactory is created on every injection rather than shared.
            RecentRowNodePresenterDI_MembersInjector.injectSetCdaRequestFactory(di, new CdaRequestFactory());
            RecentRowNodePresenterDI_MembersInjector.injectSetGTIToMBobjectFetchController(di, getGTIToMBobjectFetchController());
            // Taken directly from the media browse module on each injection, without a provider in
            // between.
            RecentRowNodePresenterDI_MembersInjector.injectSetMBSystem(di, MediaBrowsePublicModule_ProvideMBSystemFactory.provideMBSystem(mediaBrowsePublicModule));
            RecentRowNodePresenterDI_MembersInjector.injectSetGTICache(di, (GTICache) gTICacheProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(di, getHarmfulAppChecker());
            RecentRowNodePresenterDI_MembersInjector.injectSetFindTabAlexaHintFeature(di, (FindTabAlexaHintFeature) findTabAlexaHintFeatureProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetRemoteVoiceIconFeature(di, (RemoteVoiceIconHelper) providesRemoteVoiceIconHelperProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(di, (FindTabAlexaRotatingPromptsFeature) findTabAlexaRotatingPromptsFeatureProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(di, (FindTabAlexaRotatingPromptsParentFeature) findTabAlexaRotatingPromptsParentFeatureProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsPhaseOneFeature(di, (FindTabAlexaRotatingPromptsPhaseOneFeature) findTabAlexaRotatingPromptsPhaseOneFeatureProvider.get());
            return di;
        }
    }

    /**
     * The leak watcher and offline page tracker providers are created and cached per instance of
     * this subcomponent.
     */
    private final class OfflineHeaderNodePresenterSubcomponentImpl implements BuellerApplicationModule_ContributesOfflineHeaderNodePresenter$OfflineHeaderNodePresenterSubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideOfflinePageAnalyticsTrackerProvider;

        private OfflineHeaderNodePresenterSubcomponentImpl(OfflineHeaderNodePresenter presenter) {
            this.initialize(presenter);
        }

        private void initialize(OfflineHeaderNodePresenter presenter) {
            // Cached per subcomponent via SingleCheck. The first get() builds the watcher from
            // memoryModule.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            this.provideOfflinePageAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory.create(provideAnalyticsProvider));
        }
    }

}
