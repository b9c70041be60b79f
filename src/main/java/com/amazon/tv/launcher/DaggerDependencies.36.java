package com.amazon.tv.launcher;
import android.os.PowerManager;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.FeaturedItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.FeaturedItemLaunchExecutorSelector_Factory;
import com.amazon.tv.launcher.ads.DebugAdProvider;
import com.amazon.tv.launcher.datasource.FeaturedItemDataSourceSelector;
import com.amazon.tv.launcher.datasource.FeaturedItemDataSourceSelector_Factory;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.FeaturedRotatorClickTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorGroupMViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorImpressionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorMRCViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorSelectionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorUtils;
import com.amazon.tv.launcher.metrics.FeaturedRotatorVideoMetricsTracker;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BaseItemRotatorNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RotatorNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.video.LiveTvPreview_Factory;
import com.amazon.tv.launcher.ui.video.SurfacePreview_Factory;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragmentModule;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragmentModule_ProvideFeatureContentFrameSceneLayerFactory;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment_MembersInjector;
import com.amazon.tv.launcher.util.AlexaInteractingMonitor;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.launcher.weblab.AutoPlayLiveStreamFRFeature;
import com.amazon.tv.leanback.util.VisibilityCalculator;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * This is the Dagger component behind Dependencies. Its Provider fields are shared by every
 * subcomponent created from it.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider<FRFocusFeatureManager> fRFocusFeatureManagerProvider;

    private Provider<IEndpointConfig> provideEndpointConfigProvider;

    /**
     * The memory module is kept because each presenter subcomponent builds its
     * LeakCanaryAppWatcher provider from it.
     */
    private final MemoryModule memoryModule;

    private Provider<IMetricsReporter> provideMetricsProvider;

    private Provider<LogWrapper> provideLogWrapperProvider;

    private Provider<BuellerSettings> providerBuellerSettingsProvider;

    private Provider<LauncherViewFactory> launcherViewFactoryProvider;

    private Provider<EventBus> provideEventBusProvider;

    private Provider<DebugAdProvider> debugAdProvider;

    private Provider<DebouncerFactory> debouncerFactoryProvider;

    private Provider<PowerManager> providesPowerManagerProvider;

    private Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider;

    private Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider;

    private Provider<FeaturedRotatorMRCViewabilityTracker>
            featuredRotatorMRCViewabilityTrackerProvider;

    private Provider<FeaturedRotatorGroupMViewabilityTracker>
            featuredRotatorGroupMViewabilityTrackerProvider;

    private Provider<FeaturedRotatorSelectionTracker> featuredRotatorSelectionTrackerProvider;

    private Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;

    private Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider;

    private Provider<VideoPreviewEnabledObserver> provideVideoPreviewEnabledObserverProvider;

    private Provider<ServiceController> provideServiceControllerProvider;

    private Provider<FrameworkUtils> frameworkUtilsProvider;

    private Provider<FRAutoplayFeatureManager> fRAutoplayFeatureManagerProvider;

    private Provider<AlexaInteractingMonitor> provideAlexaInteractingMonitorProvider;

    private Provider<AutoPlayLiveStreamFRFeature> autoPlayLiveStreamFRFeatureProvider;
    /**
     * The fields from here on are raw Providers, so every use casts the result of get().
     */
    private Provider provideAlexaClientProvider;

    private Provider provideImageLoaderProvider;

    private Provider provideFeaturedVideoCacheProvider;

    private Provider provideUiControllerManagerClientProvider;

    private Provider providePresentationConfigurationProvider;

    private Provider newTimerAlphaFeatureProvider;

    private Provider provideShortLivedSerialExecutorServiceProvider;

    private Provider provideApplicationProvider;

    private Provider<RemoteSettings> remoteSettingsProvider;

    private Provider provideVizziniClientProvider;

    private Provider provideDirectiveNotificationManagerProvider;

    private Provider cdaItemDataSourceProvider;

    private Provider provideAnalyticsProvider;

    private Provider mBFeaturedRotatorDataSourceProvider;

    private Provider aivFeatureManagerProvider;

    /**
     * This subcomponent exists once per FeaturedItemRotatorNodePresenterDI. Providers cached here
     * live as long as it does, while those read through DaggerDependencies.this are shared across
     * all presenters.
     */
    private final class FeaturedItemRotatorNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;

        private Provider providesVisibilityCalculatorProvider;

        private Provider featuredItemDataSourceSelectorProvider;

        private Provider launcherViewFactoryProvider;

        private Provider provideOfflinePageAnalyticsTrackerProvider;

        private Provider featuredItemLaunchExecutorSelectorProvider;

        private Provider liveTvPreviewProvider;

        /**
         * This is the presenter the subcomponent was created for. The scene node lifecycle
         * observable is derived from it.
         */
        private final FeaturedItemRotatorNodePresenterDI arg0;

        private Provider featuredItemRotatorFragmentSubcomponentFactoryProvider;
        /**
         * This is unscoped and recomputed from arg0 on every call, so each fragment injection asks
         * the module again.
         */
        private SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
            return FeaturedItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory.providesSceneNodeLifeCycleObservable(arg0);
        }

        // Builds the providers scoped to this subcomponent.
        private void initialize(final FeaturedItemRotatorNodePresenterDI presenterDI) {
            // Each get() returns a new, stateless factory. The fragment subcomponents it creates
            // are inner classes, so they reach this subcomponent's providers and the presenter's
            // lifecycle observable.
            this.featuredItemRotatorFragmentSubcomponentFactoryProvider = new Provider<FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.Factory>() {
                @Override
                public FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.Factory get() {
                    return new FIRNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentFactory();
                }
            };
            // SingleCheck caches the first instance for the life of this subcomponent. It takes no
            // lock, so two threads racing on the first get() may each build one. Only the cached
            // value is returned after that.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            this.providesVisibilityCalculatorProvider = SingleCheck.provider(FTVModuleBase_ProvidesVisibilityCalculatorFactory.create());
            // The outer provider fields are read once here and captured by the factories. They
            // must already be assigned when initialize runs, and reassigning them later does not
            // reach this subcomponent.
            this.featuredItemDataSourceSelectorProvider = SingleCheck.provider(FeaturedItemDataSourceSelector_Factory.create(DaggerDependencies.this.mBFeaturedRotatorDataSourceProvider, DaggerDependencies.this.cdaItemDataSourceProvider, DaggerDependencies.this.provideEndpointConfigProvider));
            // This field is the subcomponent's own launcherViewFactoryProvider, which shadows the
            // component field of the same name. Both the presenter and every fragment built under
            // this subcomponent read it, so they share one LauncherViewFactory. A new subcomponent
            // gets a new one.
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
            this.provideOfflinePageAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory.create(DaggerDependencies.this.provideAnalyticsProvider));
            this.featuredItemLaunchExecutorSelectorProvider = SingleCheck.provider(FeaturedItemLaunchExecutorSelector_Factory.create(DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideApplicationProvider));
            // This provider is not wrapped in SingleCheck, so each get() builds a fresh
            // LiveTvPreview. The presenter receives the provider itself and can create previews on
            // demand rather than holding one instance.
            this.liveTvPreviewProvider = LiveTvPreview_Factory.create(DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.aivFeatureManagerProvider);
        }

        /**
         * Every get() below is resolved at injection time, in this order. If a provider throws,
         * the presenter is left with only the setters before it applied. The casts are needed
         * because several fields are raw Providers, and a wrong type surfaces here as a
         * ClassCastException.
         */
        private FeaturedItemRotatorNodePresenterDI injectFeaturedItemRotatorNodePresenterDI(
                FeaturedItemRotatorNodePresenterDI instance) {
            // The Android injector is set first, before the rotator-specific setters.
            RotatorNodePresenter_MembersInjector.injectSetAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            RotatorNodePresenter_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetDebouncerFactory(instance, (DebouncerFactory) DaggerDependencies.this.debouncerFactoryProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetVisibilityCalculator(instance, (VisibilityCalculator) providesVisibilityCalculatorProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetFRFocusFeatureManager(instance, (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetAlexaInteractingMonitor(instance, (AlexaInteractingMonitor) DaggerDependencies.this.provideAlexaInteractingMonitorProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetFRAutoplayFeatureManager(instance, (FRAutoplayFeatureManager) DaggerDependencies.this.fRAutoplayFeatureManagerProvider.get());
            // From here on the setters belong to the base rotator presenter, and the last three
            // belong to the featured variant.
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetPowerManager(instance, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetDataSourceSelector(instance, (FeaturedItemDataSourceSelector) featuredItemDataSourceSelectorProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetMetrics(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetLogWrapper(instance, (LogWrapper) DaggerDependencies.this.provideLogWrapperProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetViewFactory(instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetBuellerSettings(instance, (BuellerSettings) DaggerDependencies.this.providerBuellerSettingsProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetDebugAdProvider(instance, (DebugAdProvider) DaggerDependencies.this.debugAdProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorVideoMetricsTracker(instance, (FeaturedRotatorVideoMetricsTracker) DaggerDependencies.this.featuredRotatorVideoMetricsTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorClickTracker(instance, (FeaturedRotatorClickTracker) DaggerDependencies.this.featuredRotatorClickTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorSelectionTracker(instance, (FeaturedRotatorSelectionTracker) DaggerDependencies.this.featuredRotatorSelectionTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorImpressionTracker(instance, (FeaturedRotatorImpressionTracker) DaggerDependencies.this.featuredRotatorImpressionTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorMRCViewabilityTracker(instance, (FeaturedRotatorMRCViewabilityTracker) DaggerDependencies.this.featuredRotatorMRCViewabilityTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorGroupMViewabilityTracker(instance, (FeaturedRotatorGroupMViewabilityTracker) DaggerDependencies.this.featuredRotatorGroupMViewabilityTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorUtils(instance, (FeaturedRotatorUtils) DaggerDependencies.this.featuredRotatorUtilsProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, (OfflinePageAnalyticsTracker) provideOfflinePageAnalyticsTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetVideoPreviewEnabledObserver(instance, (VideoPreviewEnabledObserver) DaggerDependencies.this.provideVideoPreviewEnabledObserverProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetAutoPlayLiveStreamFRFeature(instance, (AutoPlayLiveStreamFRFeature) DaggerDependencies.this.autoPlayLiveStreamFRFeatureProvider.get());
            // A new PerfEventFactory is made for each injected presenter. It is never shared
            // through a provider.
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetPerfEventFactory(instance, new PerfEventFactory());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFrameworkUtils(instance, (FrameworkUtils) DaggerDependencies.this.frameworkUtilsProvider.get());
            FeaturedItemRotatorNodePresenterDI_MembersInjector.injectSetLaunchExecutorSelector(instance, (FeaturedItemLaunchExecutorSelector) featuredItemLaunchExecutorSelectorProvider.get());
            // The unscoped SurfacePreview factory is handed over as a provider, not as an
            // instance, so the presenter decides when and how often a preview is created.
            FeaturedItemRotatorNodePresenterDI_MembersInjector.injectSetVideoPreview(instance, SurfacePreview_Factory.create());
            FeaturedItemRotatorNodePresenterDI_MembersInjector.injectSetLiveVideoPreview(instance, liveTvPreviewProvider);
            return instance;
        }

        /**
         * The instance returned by the helper is discarded, since the injection happens in place.
         */
        @Override
        public void inject(FeaturedItemRotatorNodePresenterDI di) {
            injectFeaturedItemRotatorNodePresenterDI(di);
        }

        /**
         * This subcomponent injects one FeaturedItemRotatorFragment. Only the module is kept, and
         * the fragment argument is not stored.
         */
        private final class FIRNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl implements FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent {
            private final FeaturedItemRotatorFragmentModule featuredItemRotatorFragmentModule;

            private FIRNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl(FeaturedItemRotatorFragmentModule featuredItemRotatorFragmentModule, FeaturedItemRotatorFragment fragment) {
                this.featuredItemRotatorFragmentModule = featuredItemRotatorFragmentModule;
            }

            private FeaturedItemRotatorFragment injectFeaturedItemRotatorFragment(
                    FeaturedItemRotatorFragment instance) {
                // The scene layer comes from this fragment's own module instance, so fragments
                // never share it.
                FeaturedItemRotatorFragment_MembersInjector.injectSetFeatureContentFrameSceneLayer(instance, FeaturedItemRotatorFragmentModule_ProvideFeatureContentFrameSceneLayerFactory.provideFeatureContentFrameSceneLayer(featuredItemRotatorFragmentModule));
                // This resolves to the presenter subcomponent's cached LauncherViewFactory, the
                // same instance the presenter received.
                FeaturedItemRotatorFragment_MembersInjector.injectSetLauncherViewFactory(instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
                FeaturedItemRotatorFragment_MembersInjector.injectSetSceneNodeLifecycleObservable(instance, getSceneNodeLifecycleObservable());
                FeaturedItemRotatorFragment_MembersInjector.injectSetFRFocusFeatureManager(instance, (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get());
                FeaturedItemRotatorFragment_MembersInjector.injectSetFRAutoplayFeatureManager(instance, (FRAutoplayFeatureManager) DaggerDependencies.this.fRAutoplayFeatureManagerProvider.get());
                FeaturedItemRotatorFragment_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
                return instance;
            }

            @Override
            public void inject(FeaturedItemRotatorFragment fragment) {
                injectFeaturedItemRotatorFragment(fragment);
            }
        }

        /**
         * This factory keeps no state, so a new one per provider call behaves the same as a shared
         * one.
         */
        private final class FIRNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentFactory implements FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.Factory {
            @Override
            public FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent create(FeaturedItemRotatorFragment fragment) {
                // A null fragment fails with NullPointerException before any module or
                // subcomponent is created.
                Preconditions.checkNotNull(fragment);
                // Each fragment gets a fresh FeaturedItemRotatorFragmentModule.
                return new FIRNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl(new FeaturedItemRotatorFragmentModule(), fragment);
            }
        }
    }

    /**
     * This factory creates one presenter subcomponent per injected
     * FeaturedItemRotatorNodePresenterDI.
     */
    private final class FeaturedItemRotatorNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent create(FeaturedItemRotatorNodePresenterDI di) {
            // A null presenter fails with NullPointerException here, before the subcomponent can
            // capture it.
            Preconditions.checkNotNull(di);
            return new FeaturedItemRotatorNodePresenterDISubcomponentImpl(di);
        }
    }

    /**
     * This is the subcomponent for FarFieldEpisodesListNodePresenterDI. Its providers, including
     * its own launcherViewFactoryProvider, are held per subcomponent and are separate from the
     * featured rotator's.
     */
    private final class FarFieldEpisodesListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent {
        private Provider launcherViewFactoryProvider;

        private Provider provideIImageUrlInstructionBuilderProvider;

        private Provider showChannelGuideActionExecutorProvider;

        private Provider videoItemActionsProvider;

        private Provider videoItemActionExecutorSelectorProvider;

        private Provider contextMenuMetricsProvider;

    }
}
