package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;
import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilmographyGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PlutoSearchFeature;
import com.amazon.tv.launcher.weblab.PolishKeyboardSupportFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.google.common.base.Function;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Concrete dependency component. Its Provider fields are shared by all the presenter subcomponents
 * below. Each subcomponent reads them through DaggerDependencies.this, so they must be set before
 * any subcomponent factory is used.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider contextualHintsFeatureProvider;
    private Provider debouncerFactoryProvider;
    private Provider expandUiStatePublishingFeatureProvider;
    private Provider gTICacheProvider;
    private Provider jarvisTwoFeatureProvider;
    private Provider liveItemCardCacheProvider;
    private Provider multiOfferBuyboxFeatureManagerProvider;
    private Provider pVDEAmazonOriginalsCWExperimentProvider;
    private Provider pVDEContinueWatchingExperimentProvider;
    private Provider pVDEDetailsPageDeeplinkExperimentProvider;
    private Provider plutoSearchFeatureProvider;
    private Provider polishKeyboardSupportFeatureProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideAnalyticsProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider provideContextMenuAnalyticsProvider;
    private Provider provideEndpointConfigProvider;
    private Provider provideEventBusProvider;
    private Provider provideFeaturedVideoCacheProvider;
    private Provider provideGTIToMBobjectFetchControllerProvider;
    private Provider provideISimClientDataExtractorSelectorProvider;
    private Provider provideLogWrapperProvider;
    private Provider provideMBSystemProvider;
    private Provider provideMediaBrowseItemDataSourceProvider;
    private Provider provideMetricsProvider;
    private Provider provideNetworkMonitorInterfaceProvider;
    private Provider provideNotificationManagerProvider;
    private Provider provideParentalControlsManagerProvider;
    private Provider providePlaybackManagerProvider;
    private Provider providePresentationConfigurationProvider;
    private Provider provideResourceLoaderProvider;
    private Provider provideSearchControllerProvider;
    private Provider provideServiceControllerProvider;
    private Provider provideSmartlistManagerProvider;
    private Provider provideUserAccountManagerProvider;
    private Provider provideVideoRatingRestrictionHelperProvider;
    private Provider providesAccessibilityMangerProvider;
    private Provider providesPowerManagerProvider;
    private Provider providesProviderMetadataControllerProvider;
    private Provider providesRemoteVoiceIconHelperProvider;
    private Provider remoteSettingsProvider;
    private Provider sISIFarFieldFeatureUtilProvider;
    private Provider sISINearFieldFeatureUtilProvider;
    private Provider wcap2RefreshFeatureProvider;
    private Provider yacRowRepositoryProvider;
    /**
     * Shared module instances, read by every subcomponent when it builds its own module-backed
     * providers.
     */
    private final FTVModule fTVModule;
    private final MemoryModule memoryModule;

    /**
     * This subcomponent keeps no state of its own. The constructor argument is not stored, and
     * injection is handed to the enclosing component's overload for this type.
     */
    private final class MBBackgroundImageNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent {

        private MBBackgroundImageNodePresenterDISubcomponentImpl(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI) {
        }

        /**
         * The cast throws ClassCastException if anything other than an
         * MBBackgroundImageNodePresenterDI is passed.
         */
        public void inject(Object obj) {
            DaggerDependencies.this.inject((MBBackgroundImageNodePresenterDI) obj);
        }
    }

    /**
     * Creates one subcomponent per presenter. There is no caching between calls.
     */
    private final class MBBackgroundImageNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent.Factory {

        public BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent create(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI) {
            // A null presenter fails here with NullPointerException instead of producing a
            // subcomponent that would fail later during injection.
            Preconditions.checkNotNull(mBBackgroundImageNodePresenterDI);
            return new MBBackgroundImageNodePresenterDISubcomponentImpl(mBBackgroundImageNodePresenterDI);
        }

        /**
         * Untyped AndroidInjector entry point. The cast throws ClassCastException for a presenter
         * of the wrong type, before the null check in the typed overload runs.
         */
        public AndroidInjector create(Object obj) {
            return create((MBBackgroundImageNodePresenterDI) obj);
        }
    }

    /**
     * Injects search-node presenters. Two language providers are owned here, and everything else
     * comes from the enclosing component.
     */
    private final class TextSearchNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent {
        private Provider provideDefaultLanguageEngineProvider;
        private Provider provideLanguageEngineFactoryProvider;

        /**
         * The presenter argument is passed to initialize but never read there. Both providers
         * depend only on the enclosing component's FTV module.
         */
        private TextSearchNodePresenterDISubcomponentImpl(TextSearchNodePresenterDI textSearchNodePresenterDI) {
            initialize(textSearchNodePresenterDI);
        }

        private void initialize(TextSearchNodePresenterDI textSearchNodePresenterDI) {
            // Both providers are fields of this subcomponent instance, and the factory builds a
            // new instance on every create call. SingleCheck therefore caches one language engine
            // factory and one default engine per injected presenter, not one for the whole
            // application.
            this.provideLanguageEngineFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideLanguageEngineFactoryFactory.create(DaggerDependencies.this.fTVModule));
            this.provideDefaultLanguageEngineProvider = SingleCheck.provider(FTVModuleBase_ProvideDefaultLanguageEngineFactory.create(DaggerDependencies.this.fTVModule));
        }

        /**
         * The enclosing component's provider fields are read here, at injection time. They must
         * already be assigned, or this throws NullPointerException. The setters run in a fixed
         * order, and the presenter is only fully populated after the last one.
         */
        private TextSearchNodePresenterDI injectTextSearchNodePresenterDI(TextSearchNodePresenterDI textSearchNodePresenterDI) {
            TextSearchNodePresenterDI_MembersInjector.injectSetEventBus(textSearchNodePresenterDI, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetProviderMetadataController(textSearchNodePresenterDI, (ProviderMetadataController) DaggerDependencies.this.providesProviderMetadataControllerProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetScreenAnalyticsTracker(textSearchNodePresenterDI, DaggerDependencies.this.getScreenAnalyticsTracker());
            TextSearchNodePresenterDI_MembersInjector.injectSetMetricsReporter(textSearchNodePresenterDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetResourceCachingSystem(textSearchNodePresenterDI, (ResourceCachingSystem) DaggerDependencies.this.provideFeaturedVideoCacheProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetRemoteSettings(textSearchNodePresenterDI, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetLanguageEngineFactory(textSearchNodePresenterDI, (Function) this.provideLanguageEngineFactoryProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetDefaultLanguageEngine(textSearchNodePresenterDI, (DefaultLanguageEngine) this.provideDefaultLanguageEngineProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetLogWrapper(textSearchNodePresenterDI, (LogWrapper) DaggerDependencies.this.provideLogWrapperProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetPresentationConfig(textSearchNodePresenterDI, (PresentationConfig) DaggerDependencies.this.providePresentationConfigurationProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetRemoteVoiceIconHelper(textSearchNodePresenterDI, (RemoteVoiceIconHelper) DaggerDependencies.this.providesRemoteVoiceIconHelperProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetPlutoSearchFeature(textSearchNodePresenterDI, (PlutoSearchFeature) DaggerDependencies.this.plutoSearchFeatureProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(textSearchNodePresenterDI, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetDebouncerFactory(textSearchNodePresenterDI, (DebouncerFactory) DaggerDependencies.this.debouncerFactoryProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetPolishKeyboardSupportFeature(textSearchNodePresenterDI, (PolishKeyboardSupportFeature) DaggerDependencies.this.polishKeyboardSupportFeatureProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetSearchController(textSearchNodePresenterDI, (SearchController) DaggerDependencies.this.provideSearchControllerProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetServiceController(textSearchNodePresenterDI, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            return textSearchNodePresenterDI;
        }

        public void inject(TextSearchNodePresenterDI textSearchNodePresenterDI) {
            injectTextSearchNodePresenterDI(textSearchNodePresenterDI);
        }

        /**
         * Untyped entry point used through AndroidInjector. A wrong argument type fails at the
         * cast, and only the typed overload performs injection.
         */
        public void inject(Object obj) {
            inject((TextSearchNodePresenterDI) obj);
        }
    }

    /**
     * Each create call returns a new subcomponent with its own cached language providers.
     */
    private final class TextSearchNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent.Factory {

        public BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent create(TextSearchNodePresenterDI textSearchNodePresenterDI) {
            // Rejects a null presenter before any providers are built for it.
            Preconditions.checkNotNull(textSearchNodePresenterDI);
            return new TextSearchNodePresenterDISubcomponentImpl(textSearchNodePresenterDI);
        }

        /**
         * Same untyped bridge as above. A wrong type fails at the cast.
         */
        public AndroidInjector create(Object obj) {
            return create((TextSearchNodePresenterDI) obj);
        }
    }

    /**
     * Injects filmography grid presenters. It owns the context menu and action executor graph,
     * which is rebuilt for each subcomponent instance.
     */
    private final class FilmographyGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent {
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;

        /**
         * Builds all per-presenter providers up front, so each new subcomponent repeats this setup
         * once.
         */
        private FilmographyGridNodePresenterDISubcomponentImpl(FilmographyGridNodePresenterDI filmographyGridNodePresenterDI) {
            initialize(filmographyGridNodePresenterDI);
        }

        /**
         * No caching here. Every call builds a new tracker from the current remote settings and
         * service controller, so each injection gets its own tracker instance.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }

        /**
         * Order matters here. Each provider must be assigned before a later factory captures it.
         * videoItemActionsProvider takes videoItemActionExecutorSelectorProvider, and the context
         * menu selector factory takes five of the fields set above it. Moving a line below its
         * user would pass null into that factory.
         */
        private void initialize(FilmographyGridNodePresenterDI filmographyGridNodePresenterDI) {
            // Cached per subcomponent instance. Each injected filmography presenter gets the
            // watcher its own subcomponent created, not one shared across presenters.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider, DaggerDependencies.this.multiOfferBuyboxFeatureManagerProvider));
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // Not wrapped in SingleCheck, so every get() builds a new executor. The more-info
            // selector and anything downstream receive a fresh instance per request.
            this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
            // The show-app-details executor factory is passed directly, without caching, so it is
            // also created anew on each get().
            this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectExecutorProvider);
            // Unscoped like the executor above. Each get() constructs a new executor around the
            // shared metrics provider.
            this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
            // The selector factory holds providers rather than values. The dependencies are
            // resolved only when the selector factory calls get(), not when this line runs. The
            // single cached selector factory is reused for every get() on this subcomponent.
            this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, this.videoItemActionsProvider, this.contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, this.showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectMoreInfoExecutorSelectorProvider, this.referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
        }

        /**
         * Every value is pulled from a provider at the moment of injection. Cached providers hand
         * back the same instance to each presenter, while the tracker and unscoped executors
         * differ per call.
         */
        private FilmographyGridNodePresenterDI injectFilmographyGridNodePresenterDI(FilmographyGridNodePresenterDI filmographyGridNodePresenterDI) {
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(filmographyGridNodePresenterDI, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(filmographyGridNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(filmographyGridNodePresenterDI, DaggerDependencies.this.getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(filmographyGridNodePresenterDI, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(filmographyGridNodePresenterDI, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(filmographyGridNodePresenterDI, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(filmographyGridNodePresenterDI, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(filmographyGridNodePresenterDI, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(filmographyGridNodePresenterDI, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(filmographyGridNodePresenterDI, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(filmographyGridNodePresenterDI, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) this.provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(filmographyGridNodePresenterDI, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(filmographyGridNodePresenterDI, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(filmographyGridNodePresenterDI, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(filmographyGridNodePresenterDI, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(filmographyGridNodePresenterDI, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(filmographyGridNodePresenterDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            // A fresh tracker per injection, in contrast to the cached providers used by the other
            // setters.
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(filmographyGridNodePresenterDI, getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetServiceController(filmographyGridNodePresenterDI, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(filmographyGridNodePresenterDI, (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(filmographyGridNodePresenterDI, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(filmographyGridNodePresenterDI, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(filmographyGridNodePresenterDI, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(filmographyGridNodePresenterDI, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
            return filmographyGridNodePresenterDI;
        }

        public void inject(FilmographyGridNodePresenterDI filmographyGridNodePresenterDI) {
            injectFilmographyGridNodePresenterDI(filmographyGridNodePresenterDI);
        }

        /**
         * Bridges the untyped AndroidInjector call to the typed overload. A wrong type throws
         * ClassCastException.
         */
        public void inject(Object obj) {
            inject((FilmographyGridNodePresenterDI) obj);
        }
    }
}
