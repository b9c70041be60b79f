package com.amazon.tv.launcher;

import com.amazon.tv.cardflow.CdaSerializationHelper;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.deeplink.activity.List1DDeepLinkActivityDI;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.IsFirstBootChecker;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper_MembersInjector;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogActivityDI;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.purchase.VideoItemPurchaseActivityDI;
import com.amazon.tv.launcher.ui.purchase.VideoItemPurchaseActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationItemPresenterSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodeAdapter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDIBase_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.google.common.base.Function;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Root of the object graph. The provider fields hold outer-level bindings that the inner
 * subcomponents read directly, and the nested factory classes create one subcomponent per injected
 * activity or presenter.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider cdaSerializationHelperProvider;
    private Provider contextualFeaturedRotatorFeatureProvider;
    private Provider fRFocusFeatureManagerProvider;
    private Provider gTICacheProvider;
    private Provider isFirstBootCheckerProvider;
    private Provider jarvisTwoFeatureProvider;
    private Provider liveItemCardCacheProvider;
    private Provider msaInstructionHelperProvider;
    private Provider multiOfferBuyboxFeatureManagerProvider;
    private Provider navBarResizeFeatureManagerProvider;
    private Provider provideAivConnectorManagerProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideApplicationProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider provideContextMenuAnalyticsProvider;
    private Provider provideEndpointConfigProvider;
    private Provider provideEventBusProvider;
    private Provider provideGTIToMBobjectFetchControllerProvider;
    private Provider provideImageLoaderProvider;
    private Provider provideLogWrapperProvider;
    private Provider provideMBSystemProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    private Provider provideMediaBrowseItemDataSourceProvider;
    private Provider provideMetricsProvider;
    private Provider provideNavMenuControllerProvider;
    private Provider provideNetworkMonitorInterfaceProvider;
    private Provider provideParentalControlsManagerProvider;
    private Provider providePlaybackManagerProvider;
    private Provider providePreloaderFactoryProvider;
    private Provider provideSleepStateObservableProvider;
    private Provider provideSmartlistManagerProvider;
    private Provider provideUserAccountManagerProvider;
    private Provider provideVideoRatingRestrictionHelperProvider;
    private Provider remoteSettingsProvider;
    private Provider yacRowRepositoryProvider;
    /**
     * Both modules are final and shared by every subcomponent built from this instance. Providers
     * that take fTVModule or memoryModule therefore all see the same module object.
     */
    private final FTVModule fTVModule;
    private final MemoryModule memoryModule;

    /**
     * Supplies the dependencies of one NavigationNodePresenterDI. It mixes the outer class's
     * providers with providers scoped to this subcomponent.
     */
    private final class NavigationNodePresenterDISubcomponentImpl
            implements BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent {
        private Provider cdaItemLaunchExecutorSelectorProvider;
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        private Provider navigationItemPresenterSelectorFactoryProvider;
        private Provider provideClearNotificationDebouncerFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideDebouncerFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider providePlaybackManagerProvider;
        private Provider provideSystraceMarkerProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;

        /**
         * The factory below builds a fresh subcomponent for every create call. So every
         * SingleCheck provider set up in initialize lives only as long as this one injection
         * target, and nothing memoized here is shared between two NavigationNodePresenterDI
         * instances.
         */
        private NavigationNodePresenterDISubcomponentImpl(NavigationNodePresenterDI instance) {
            initialize(instance);
        }

        private void initialize(NavigationNodePresenterDI di) {
            // SingleCheck memoizes the first value a provider returns. Under concurrent first
            // calls the factory may run more than once, but later calls return the stored value.
            provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            navigationItemPresenterSelectorFactoryProvider = SingleCheck.provider(NavigationItemPresenterSelectorFactory_Factory.create(provideImageLoaderProvider, provideMetricsProvider, remoteSettingsProvider));
            cdaItemLaunchExecutorSelectorProvider = SingleCheck.provider(CdaItemLaunchExecutorSelector_Factory.create(provideNetworkMonitorInterfaceProvider, provideAlexaClientProvider, provideVideoRatingRestrictionHelperProvider, provideMetricsProvider, remoteSettingsProvider, provideApplicationProvider));
            provideClearNotificationDebouncerFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideClearNotificationDebouncerFactoryFactory.create());
            // This field shadows the outer providePlaybackManagerProvider. Each subcomponent
            // instance memoizes its own playback manager, so two injected presenters get separate
            // PlaybackManager objects, separate from any the outer class makes too.
            providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(provideAivConnectorManagerProvider, provideMediaBrowseCacheContextProvider));
            // The executor-selector provider is assigned inside the argument list, so it is set
            // before the actions provider that wraps it, and the field and the actions provider
            // share the same memoized instance. It reads providePlaybackManagerProvider, which
            // must already hold this subcomponent's own provider from the line above.
            videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider)), provideSmartlistManagerProvider, provideUserAccountManagerProvider, multiOfferBuyboxFeatureManagerProvider));
            contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
            showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);
            filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
            referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(provideMetricsProvider);
            provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider));
            provideSystraceMarkerProvider = SingleCheck.provider(FTVModuleBase_ProvideSystraceMarkerFactory.create(fTVModule, remoteSettingsProvider));
            provideDebouncerFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideDebouncerFactoryFactory.create(fTVModule));
        }

        /**
         * Every provider is resolved here, at injection time, not when the subcomponent is built.
         * The first inject pays for creating each memoized object. The setters run in this fixed
         * order, so a setter that reads another injected field only sees the ones set above it.
         */
        private NavigationNodePresenterDI injectNavigationNodePresenterDI(NavigationNodePresenterDI instance) {
            NavigationNodePresenterDIBase_MembersInjector.injectSetIsFirstBootChecker(instance, (IsFirstBootChecker) isFirstBootCheckerProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetContextualFeatureRotatorFeature(instance, (ContextualFeaturedRotatorFeature) contextualFeaturedRotatorFeatureProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetMetrics(instance, (IMetricsReporter) provideMetricsProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetCdaSerializer(instance, (CdaSerializationHelper) cdaSerializationHelperProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetNavigationItemPresenterSelectorFactory(instance, (NavigationItemPresenterSelectorFactory) navigationItemPresenterSelectorFactoryProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) provideEndpointConfigProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetNavMenuController(instance, (NavMenuController) provideNavMenuControllerProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetCdaItemLaunchExecutorSelector(instance, (CdaItemLaunchExecutorSelector) cdaItemLaunchExecutorSelectorProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());
            // Only this one line takes its value from a method call rather than a provider field.
            NavigationNodePresenterDIBase_MembersInjector.injectSetSettingsGlobalWrapper(instance, getSettingsGlobalWrapper());
            NavigationNodePresenterDIBase_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) provideAlexaClientProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetNavigationNodeAdapter(instance, new NavigationNodeAdapter());
            NavigationNodePresenterDIBase_MembersInjector.injectSetNavBarResizeFeatureManager(instance, (NavBarResizeFeatureManager) navBarResizeFeatureManagerProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetMsaInstructionHelper(instance, (MsaInstructionHelper) msaInstructionHelperProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetClearNotificationDebouncer(instance, (ClearNotificationDebouncer.Factory) provideClearNotificationDebouncerFactoryProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetNavBarAnalyticsTracker(instance, getNavBarAnalyticsTracker());
            NavigationNodePresenterDIBase_MembersInjector.injectSetSystraceMarker(instance, (SystraceMarker) provideSystraceMarkerProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetPreloaderFactory(instance, (HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory) providePreloaderFactoryProvider.get());
            // The debouncer factory arrives as a raw Guava Function. The cast checks only the raw
            // type, so a mismatched input or output type shows up only where the function is
            // applied.
            NavigationNodePresenterDIBase_MembersInjector.injectSetDebouncerFactory(instance, (Function) provideDebouncerFactoryProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetLogWrapper(instance, (LogWrapper) provideLogWrapperProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetPerfEventFactory(instance, new PerfEventFactory());
            NavigationNodePresenterDIBase_MembersInjector.injectSetFRFocusFeatureManager(instance, (FRFocusFeatureManager) fRFocusFeatureManagerProvider.get());
            NavigationNodePresenterDIBase_MembersInjector.injectSetSleepStateObservable(instance, (SleepIntentController.SleepStateObservable) provideSleepStateObservableProvider.get());
            return instance;
        }

        private SettingsGlobalWrapper injectSettingsGlobalWrapper(SettingsGlobalWrapper instance) {
            // The application context is fetched from fTVModule on each call, with no provider or
            // memoization in between.
            SettingsGlobalWrapper_MembersInjector.injectMContext(instance, FTVModuleBase_ProvideApplicationContextFactory.provideApplicationContext(fTVModule));
            return instance;
        }

        @Override
        public void inject(NavigationNodePresenterDI arg) {
            injectNavigationNodePresenterDI(arg);
        }
    }

    private final class NavigationNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent create(NavigationNodePresenterDI navigationNodePresenterDI) {
            // A null target throws NullPointerException here, before any subcomponent or provider
            // is created.
            Preconditions.checkNotNull(navigationNodePresenterDI);
            return new NavigationNodePresenterDISubcomponentImpl(navigationNodePresenterDI);
        }
    }

    /**
     * Nothing is cached per instance. Each inject reads the outer Alexa client provider directly,
     * so any memoization comes from that outer provider.
     */
    private final class VideoActionDialogActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent {
        /**
         * The activity instance is accepted only to satisfy the factory signature. It is never
         * stored or read.
         */
        private VideoActionDialogActivityDISubcomponentImpl(VideoActionDialogActivityDI instance) {
        }

        private VideoActionDialogActivityDI injectVideoActionDialogActivityDI(VideoActionDialogActivityDI instance) {
            VideoActionDialogActivityDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) provideAlexaClientProvider.get());
            return instance;
        }

        @Override
        public void inject(VideoActionDialogActivityDI arg) {
            injectVideoActionDialogActivityDI(arg);
        }
    }

    private final class VideoActionDialogActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent create(VideoActionDialogActivityDI videoActionDialogActivityDI) {
            Preconditions.checkNotNull(videoActionDialogActivityDI);
            return new VideoActionDialogActivityDISubcomponentImpl(videoActionDialogActivityDI);
        }
    }

    /**
     * Supplies only the playback manager to a VideoItemPurchaseActivityDI. It keeps its own
     * memoized provider and does not reuse the outer one or a NavigationNodePresenterDI
     * subcomponent's one.
     */
    private final class VideoItemPurchaseActivityDISubcomponentImpl implements BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent {
        private Provider providePlaybackManagerProvider;

        private VideoItemPurchaseActivityDISubcomponentImpl(VideoItemPurchaseActivityDI instance) {
            initialize(instance);
        }

        /**
         * This reads the outer AIV connector and media-browse cache providers, so those must be
         * assigned before the subcomponent is created.
         */
        private void initialize(VideoItemPurchaseActivityDI instance) {
            providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(provideAivConnectorManagerProvider, provideMediaBrowseCacheContextProvider));
        }

        /**
         * The first call builds the PlaybackManager, and later calls on the same subcomponent
         * return that same object.
         */
        private VideoItemPurchaseActivityDI injectVideoItemPurchaseActivityDI(VideoItemPurchaseActivityDI instance) {
            VideoItemPurchaseActivityDI_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) providePlaybackManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(VideoItemPurchaseActivityDI arg) {
            injectVideoItemPurchaseActivityDI(arg);
        }
    }

    /**
     * A new subcomponent is made per create call, so each purchase activity gets its own
     * PlaybackManager.
     */
    private final class VideoItemPurchaseActivityDISubcomponentFactory implements BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent create(VideoItemPurchaseActivityDI videoItemPurchaseActivityDI) {
            Preconditions.checkNotNull(videoItemPurchaseActivityDI);
            return new VideoItemPurchaseActivityDISubcomponentImpl(videoItemPurchaseActivityDI);
        }
    }

    private final class List1DDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent {
        private List1DDeepLinkActivityDISubcomponentImpl(List1DDeepLinkActivityDI instance) {
        }
    }
}
