package com.amazon.tv.launcher;

import android.content.Context;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.banksysignup.SubscriptionWebViewActivity;
import com.amazon.tv.launcher.banksysignup.SubscriptionWebViewActivity_MembersInjector;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.content.NonMemberUtil_Factory;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.loaders.DetailsDeepLinkLoaderFactory;
import com.amazon.tv.launcher.deeplink.loaders.DetailsSceneLoader;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.CdaDataDisplayActivityDI;
import com.amazon.tv.launcher.ui.CdaDataDisplayActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;
import com.amazon.tv.launcher.ui.HomeActivity_vNext_MembersInjector;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.AivPlaybackReceiver_MembersInjector;
import com.amazon.tv.launcher.util.AppRecencyReceiver;
import com.amazon.tv.launcher.util.AppRecencyReceiver_MembersInjector;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.MultiOfferBuyboxFeatureManager;
import com.amazon.tv.launcher.util.RecentRefreshManager;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Root container holding one raw Provider per binding. Because the fields are raw, every get()
 * result is cast where it is used, and a binding of the wrong type fails with ClassCastException
 * at that call rather than at compile time.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider burtonFeatureProvider;
    private Provider debouncerFactoryProvider;
    private Provider fRFocusFeatureManagerProvider;
    private Provider genreBadgingFeatureProvider;
    private Provider genreBadgingGatingFeatureProvider;
    private Provider imdbRatingFeatureProvider;
    private Provider imdbRatingGatingFeatureProvider;
    private Provider multiOfferBuyboxFeatureManagerProvider;
    private Provider provideAivPlaybackReceiverHelperProvider;
    private Provider provideAnalyticsProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideComradeManagerProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider provideEndpointConfigProvider;
    private Provider provideEventBusProvider;
    private Provider provideFeaturedVideoCacheProvider;
    private Provider provideHarmfulAppInfoFetcherProvider;
    private Provider provideImageLoaderProvider;
    private Provider provideItemUpdateManagerProvider;
    private Provider provideLogWrapperProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    private Provider provideMetricsProvider;
    private Provider provideNavMenuControllerProvider;
    private Provider provideNetworkMonitorInterfaceProvider;
    private Provider provideParentalControlsManagerProvider;
    private Provider providePlaybackManagerProvider;
    private Provider providePresentationConfigurationProvider;
    private Provider provideRecentRefreshManagerProvider;
    private Provider provideReferenceFetchControllerProvider;
    private Provider provideServiceControllerProvider;
    private Provider provideShortLivedExecutorServiceProvider;
    private Provider provideStyledTextProcessorProvider;
    private Provider providesProviderMetadataControllerProvider;
    private Provider remoteSettingsProvider;
    /**
     * Some bindings call methods on this module directly instead of going through a caching
     * Provider, so each such call returns whatever the module method returns at that moment.
     */
    private final FTVModule fTVModule;

    /**
     * Injects broadcast receivers of this type. It keeps no state, and the receiver passed in is
     * only null-checked by the factory.
     */
    private final class AppRecencyReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeAppRecencyReceiverInjector$AppRecencyReceiverSubcomponent {
        private AppRecencyReceiverSubcomponentImpl(AppRecencyReceiver arg) {

        }

        private AppRecencyReceiver injectAppRecencyReceiver(AppRecencyReceiver instance) {
            // Remote settings are fetched when injection runs, so the receiver keeps the instance
            // the provider returned at that time.
            AppRecencyReceiver_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
            return instance;
        }

        @Override
        public void inject(AppRecencyReceiver arg) {
            injectAppRecencyReceiver(arg);
        }
    }

    private final class AppRecencyReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeAppRecencyReceiverInjector$AppRecencyReceiverSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeAppRecencyReceiverInjector$AppRecencyReceiverSubcomponent create(AppRecencyReceiver arg) {
            // A null target throws NullPointerException here, before any subcomponent is created.
            // The constructor does nothing else with the argument.
            Preconditions.checkNotNull(arg);
            return new AppRecencyReceiverSubcomponentImpl(arg);
        }
    }

    private final class AivPlaybackReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeAivPlaybackReceiver$AivPlaybackReceiverSubcomponent {
        private AivPlaybackReceiverSubcomponentImpl(AivPlaybackReceiver arg) {

        }

        private AivPlaybackReceiver injectAivPlaybackReceiver(AivPlaybackReceiver instance) {
            // The helper is set before the playback manager. Both are resolved eagerly during
            // injection.
            AivPlaybackReceiver_MembersInjector.injectSetAivPlaybackReceiverHelper(instance, (AivPlaybackReceiver.IAivPlaybackReceiverHelper) provideAivPlaybackReceiverHelperProvider.get());
            AivPlaybackReceiver_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) providePlaybackManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(AivPlaybackReceiver arg) {
            injectAivPlaybackReceiver(arg);
        }
    }

    private final class AivPlaybackReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeAivPlaybackReceiver$AivPlaybackReceiverSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeAivPlaybackReceiver$AivPlaybackReceiverSubcomponent create(AivPlaybackReceiver arg) {
            // A null receiver throws NullPointerException here, so inject() never sees null from
            // this path.
            Preconditions.checkNotNull(arg);
            return new AivPlaybackReceiverSubcomponentImpl(arg);
        }
    }

    private final class SubscriptionWebViewActivitySubcomponentImpl implements BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector$SubscriptionWebViewActivitySubcomponent {
        private SubscriptionWebViewActivitySubcomponentImpl(SubscriptionWebViewActivity arg) {

        }

        private SubscriptionWebViewActivity injectSubscriptionWebViewActivity(SubscriptionWebViewActivity instance) {
            // The executor and parental controls manager are resolved during injection, not on
            // first use.
            SubscriptionWebViewActivity_MembersInjector.injectSetExecutorService(instance, (ExecutorService) provideShortLivedExecutorServiceProvider.get());
            SubscriptionWebViewActivity_MembersInjector.injectSetParentalControlsManager(instance, (ParentalControlsManager) provideParentalControlsManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(SubscriptionWebViewActivity arg) {
            injectSubscriptionWebViewActivity(arg);
        }
    }

    private final class SubscriptionWebViewActivitySubcomponentFactory implements BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector$SubscriptionWebViewActivitySubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector$SubscriptionWebViewActivitySubcomponent create(SubscriptionWebViewActivity arg) {
            // A null activity throws NullPointerException before the subcomponent is built.
            Preconditions.checkNotNull(arg);
            return new SubscriptionWebViewActivitySubcomponentImpl(arg);
        }
    }

    private final class CdaDataDisplayActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector$CdaDataDisplayActivityDISubcomponent {
        private CdaDataDisplayActivityDISubcomponentImpl(CdaDataDisplayActivityDI arg) {

        }

        private CdaDataDisplayActivityDI injectCdaDataDisplayActivityDI(CdaDataDisplayActivityDI instance) {
            // The controller is fetched eagerly, so the activity holds it as soon as injection
            // returns.
            CdaDataDisplayActivityDI_MembersInjector.injectSetCdaController(instance, (CdaController) provideCdaControllerProvider.get());
            return instance;
        }

        @Override
        public void inject(CdaDataDisplayActivityDI arg) {
            injectCdaDataDisplayActivityDI(arg);
        }
    }

    private final class CdaDataDisplayActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector$CdaDataDisplayActivityDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector$CdaDataDisplayActivityDISubcomponent create(CdaDataDisplayActivityDI arg) {
            // A null activity is rejected here with NullPointerException.
            Preconditions.checkNotNull(arg);
            return new CdaDataDisplayActivityDISubcomponentImpl(arg);
        }
    }

    /**
     * Per-activity subcomponent. The two providers it owns are created in initialize(), so every
     * create() call starts with fresh, uncached copies.
     */
    private final class HomeActivity_vNextSubcomponentImpl implements BuellerApplicationModule_ContributeHomeActivity_vNextInjector$HomeActivity_vNextSubcomponent {
        private Provider nonMemberUtilProvider;
        private Provider provideSystraceMarkerProvider;

        private HomeActivity_vNextSubcomponentImpl(HomeActivity_vNext arg) {
            initialize(arg);
        }

        private void initialize(final HomeActivity_vNext arg) {

            // This factory has no scope, so each get() builds a new NonMemberUtil. The activity
            // still sees a single instance, because the factory is wrapped in a Lazy during
            // injection.
            this.nonMemberUtilProvider =
                    NonMemberUtil_Factory.create(provideMediaBrowseCacheContextProvider, provideItemUpdateManagerProvider, provideEventBusProvider);

            // SingleCheck keeps the first marker it builds, but that cache belongs to this
            // subcomponent. Each create() call therefore gets its own marker. SingleCheck takes no
            // lock, so two threads asking at the same time may each build one.
            this.provideSystraceMarkerProvider =
                    SingleCheck.provider(FTVModuleBase_ProvideSystraceMarkerFactory.create(fTVModule, remoteSettingsProvider));
        }

        /**
         * Setters that call get() resolve, and may construct, their dependency during injection.
         * Setters given DoubleCheck.lazy defer that work until the activity first calls get() on
         * the Lazy. Moving a dependency between these two forms changes when it is created and on
         * which thread.
         */
        private HomeActivity_vNext injectHomeActivity_vNext(HomeActivity_vNext instance) {
            HomeActivity_vNext_MembersInjector.injectSetRecentRefreshManager(instance, (RecentRefreshManager) provideRecentRefreshManagerProvider.get());
            HomeActivity_vNext_MembersInjector.injectSetLogWrapper(instance, (LogWrapper) provideLogWrapperProvider.get());
            // Each injection gets its own Lazy. Its first get() calls the provider once, and later
            // calls return that same object under a lock, even when the provider itself builds a
            // new object per call.
            HomeActivity_vNext_MembersInjector.injectSetEndpointConfig(instance, DoubleCheck.lazy(provideEndpointConfigProvider));
            HomeActivity_vNext_MembersInjector.injectSetNavMenuController(instance, DoubleCheck.lazy(provideNavMenuControllerProvider));
            HomeActivity_vNext_MembersInjector.injectSetEventBus(instance, DoubleCheck.lazy(provideEventBusProvider));

            HomeActivity_vNext_MembersInjector.injectSetNonMemberUtil(instance, DoubleCheck.lazy(nonMemberUtilProvider));
            HomeActivity_vNext_MembersInjector.injectSetNetworkMonitor(instance, DoubleCheck.lazy(provideNetworkMonitorInterfaceProvider));

            HomeActivity_vNext_MembersInjector.injectSetDebouncerFactory(instance, DoubleCheck.lazy(debouncerFactoryProvider));
            // Unlike the Lazy setters around it, the marker is fetched now, so the first injection
            // triggers its creation.
            HomeActivity_vNext_MembersInjector.injectSetSystraceMarker(instance, (SystraceMarker) provideSystraceMarkerProvider.get());
            HomeActivity_vNext_MembersInjector.injectSetFRFocusFeatureManager(instance, DoubleCheck.lazy(fRFocusFeatureManagerProvider));
            HomeActivity_vNext_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
            HomeActivity_vNext_MembersInjector.injectSetMetrics(instance, DoubleCheck.lazy(provideMetricsProvider));
            // A fresh factory is created for every injection and is never shared between
            // activities.
            HomeActivity_vNext_MembersInjector.injectSetPerfEventFactory(instance, new PerfEventFactory());
            HomeActivity_vNext_MembersInjector.injectSetHarmfulAppInfoFetcher(instance, DoubleCheck.lazy(provideHarmfulAppInfoFetcherProvider));
            HomeActivity_vNext_MembersInjector.injectSetBurtonFeature(instance, (BurtonFeature) burtonFeatureProvider.get());
            return instance;
        }

        @Override
        public void inject(HomeActivity_vNext arg) {
            injectHomeActivity_vNext(arg);
        }
    }

    private final class HomeActivity_vNextSubcomponentFactory implements BuellerApplicationModule_ContributeHomeActivity_vNextInjector$HomeActivity_vNextSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeHomeActivity_vNextInjector$HomeActivity_vNextSubcomponent create(HomeActivity_vNext arg) {
            // A null activity throws NullPointerException, and initialize() only runs for non-null
            // targets.
            Preconditions.checkNotNull(arg);
            return new HomeActivity_vNextSubcomponentImpl(arg);
        }
    }

    /**
     * Builds details loaders on demand. No loader is cached, so every getter call returns a new
     * object graph.
     */
    private final class DetailsPageDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector$DetailsPageDeepLinkActivityDISubcomponent {
        private Provider arg0Provider;
        private Provider bindActivityContextProvider;
        private Provider provideIImageUrlInstructionBuilderProvider;
        private Provider tvEpisodeBuyBoxWinnerExecutorProvider;
        private Provider tvEpisodePlayExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;
        private Provider videoItemPlayExecutorSelectorProvider;

        private DetailsPageDeepLinkActivityDISubcomponentImpl(DetailsPageDeepLinkActivityDI arg) {
            initialize(arg);
        }

        /**
         * Each call builds a new loader factory together with a new scene loader. The rating
         * restriction helper comes from a direct module call, separate from the one made inside
         * getDetailsSceneLoader, so the two objects receive results of different calls.
         */
        private DetailsDeepLinkLoaderFactory getDetailsDeepLinkLoaderFactory() {
            return new DetailsDeepLinkLoaderFactory(getDetailsSceneLoader(), (IMetricsReporter) provideMetricsProvider.get(), (ReferenceFetchController) provideReferenceFetchControllerProvider.get(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule));
        }

        private DetailsSceneLoader getDetailsSceneLoader() {
            // Arguments are matched to the constructor by position. Keep this order in step with
            // the DetailsSceneLoader constructor. Every get() here runs again on each call, while
            // the play executor selector is passed as a Lazy and resolved only when the loader
            // first uses it.
            return new DetailsSceneLoader((Context) bindActivityContextProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (ReferenceFetchController) provideReferenceFetchControllerProvider.get(), (ImageLoader) provideImageLoaderProvider.get(), (ContentCachingManager) provideContentCachingManagerProvider.get(), (VideoItemActions) videoItemActionsProvider.get(), (IMetricsReporter) provideMetricsProvider.get(), (ComradeManager) provideComradeManagerProvider.get(), (ProviderMetadataController) providesProviderMetadataControllerProvider.get(), (PresentationConfig) providePresentationConfigurationProvider.get(), (EventBus) provideEventBusProvider.get(), (AivPlaybackReceiver.IAivPlaybackReceiverHelper) provideAivPlaybackReceiverHelperProvider.get(), (Analytics) provideAnalyticsProvider.get(), (IUrlInstructionBuilder) provideIImageUrlInstructionBuilderProvider.get(), (VideoItemActionExecutorSelector) videoItemActionExecutorSelectorProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), DoubleCheck.lazy(videoItemPlayExecutorSelectorProvider), (ResourceCachingSystem) provideFeaturedVideoCacheProvider.get(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule), DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature(), DaggerDependencies.this.getOnboardDetailsPageToHintsFeature(), (ImdbRatingFeature) imdbRatingFeatureProvider.get(), (ImdbRatingGatingFeature) imdbRatingGatingFeatureProvider.get(), (GenreBadgingFeature) genreBadgingFeatureProvider.get(), (GenreBadgingGatingFeature) genreBadgingGatingFeatureProvider.get(), (MultiOfferBuyboxFeatureManager) multiOfferBuyboxFeatureManagerProvider.get(), (StyledTextProcessor) provideStyledTextProcessorProvider.get());
        }

        /**
         * Builds a new NonMemberUtil on every call, with all three dependencies resolved
         * immediately. The home activity instead receives the same kind of object through a Lazy.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) provideItemUpdateManagerProvider.get(), (EventBus) provideEventBusProvider.get());
        }
    }
}
