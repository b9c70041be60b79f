package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.data.PrimeVideoRecentsConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridWithFRNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideMBSystemFactory;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the application-wide providers. The nested subcomponents reach them through
 * DaggerDependencies.this, so any binding added here is visible to every presenter subcomponent
 * without being copied.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider cdaDataSourceProvider;

    private Provider cdaObservableDataSourceProvider;

    private Provider contextualHintsFeatureProvider;

    private Provider expandUiStatePublishingFeatureProvider;

    private Provider gTICacheProvider;

    private Provider launcherViewFactoryProvider;

    private Provider liveProgramStationDataSourceProvider;

    private Provider pVDEAmazonOriginalsCWExperimentProvider;

    private Provider pVDEContinueWatchingExperimentProvider;

    private Provider pVDEDetailsPageDeeplinkExperimentProvider;

    private Provider provideAdultContentManagerProvider;

    private Provider provideAnalyticsProvider;

    private Provider provideCdaControllerProvider;

    private Provider provideCdaProducerProvider;

    private Provider provideCoverAccessibilityDelegateProvider;

    private Provider provideEndpointConfigProvider;

    private Provider provideEventBusProvider;

    private Provider provideISimClientDataExtractorSelectorProvider;

    private Provider provideMediaBrowseItemDataSourceProvider;

    private Provider provideMetricsProvider;

    private Provider provideNextUpConfigProvider;

    private Provider provideNotificationManagerProvider;

    private Provider providePlaybackManagerProvider;

    private Provider providePvRecentsConfigProvider;

    private Provider provideResourceLoaderProvider;

    private Provider provideServiceControllerProvider;

    private Provider providesAccessibilityMangerProvider;

    private Provider providesPowerManagerProvider;

    private Provider recentlyUsedAppsChannelFeatureProvider;

    private Provider recommendationDataSourceProvider;

    private Provider remoteSettingsProvider;

    private Provider sISIFarFieldFeatureUtilProvider;

    private Provider sISINearFieldFeatureUtilProvider;

    private Provider wcap2RefreshFeatureProvider;

    /**
     * The module instance is held directly because the MB system is obtained by calling its
     * factory method with this module, not through a Provider field.
     */
    private final MediaBrowsePublicModule mediaBrowsePublicModule;

    /**
     * One subcomponent is created per FrozenGridNodePresenterDI being injected. Its own provider
     * fields hold bindings scoped to that subcomponent, and shared bindings are read from the
     * enclosing DaggerDependencies.
     */
    private final class FrozenGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector$FrozenGridNodePresenterDISubcomponent {
        private Provider contextMenuMetricsProvider;

        private Provider filledAdMBObjectExecutorProvider;

        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

        private Provider launcherViewFactoryProvider;

        private Provider provideContextMenuPresenterSelectorFactoryProvider;

        private Provider provideLeakCanaryAppWatcherProvider;

        private Provider provideRecentMediaBrowseItemDataSourceProvider;

        private Provider referenceItemShowAppDetailsExecutorProvider;

        private Provider showChannelGuideActionExecutorProvider;

        private Provider videoItemActionExecutorSelectorProvider;

        private Provider videoItemActionsProvider;

        /**
         * initialize has to run in the constructor, because the provider fields stay unset until
         * it does and any get() before that would fail.
         */
        private FrozenGridNodePresenterDISubcomponentImpl(FrozenGridNodePresenterDI frozenGridNodePresenterDI) {
            initialize(frozenGridNodePresenterDI);
        }

        /**
         * Builds a fresh factory on each call. Only the metrics reporter comes from the shared
         * graph.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        /**
         * Builds a fresh tracker on each call from the shared remote settings and service
         * controller.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }
    }

    /**
     * Creates a new subcomponent for each FrozenGridWithFRNodePresenterDI, so no state carries
     * over between presenters.
     */
    private final class FrozenGridWithFRNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI$FrozenGridWithFRNodePresenterDISubcomponent.Factory {
        @Override // dagger.android.AndroidInjector.Factory
        public BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI$FrozenGridWithFRNodePresenterDISubcomponent create(FrozenGridWithFRNodePresenterDI frozenGridWithFRNodePresenterDI) {
            // A null presenter is rejected here with a NullPointerException, before a subcomponent
            // is created, so injection never runs against null.
            Preconditions.checkNotNull(frozenGridWithFRNodePresenterDI);
            return new FrozenGridWithFRNodePresenterDISubcomponentImpl(frozenGridWithFRNodePresenterDI);
        }
    }

    /**
     * Injects FrozenGridWithFRNodePresenterDI through the setters that GridNodePresenterDI and
     * FrozenGridNodePresenterDI declare. It reuses the enclosing component's providers for
     * everything except its four local bindings.
     */
    private final class FrozenGridWithFRNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI$FrozenGridWithFRNodePresenterDISubcomponent {
        private Provider launcherViewFactoryProvider;

        private Provider provideContextMenuPresenterSelectorFactoryProvider;

        private Provider provideLeakCanaryAppWatcherProvider;

        private Provider provideRecentMediaBrowseItemDataSourceProvider;

        /**
         * Fills every injectable member of the presenter and returns the same object it was given.
         * Members declared through GridNodePresenterDI are set before those declared through
         * FrozenGridNodePresenterDI, so supertype fields are already present when subtype fields
         * arrive. Each get() call asks its provider again, so whether two presenters share an
         * instance depends on how that provider was bound, not on this method.
         */
        private FrozenGridWithFRNodePresenterDI injectFrozenGridWithFRNodePresenterDI(FrozenGridWithFRNodePresenterDI frozenGridWithFRNodePresenterDI) {
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(frozenGridWithFRNodePresenterDI, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(frozenGridWithFRNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(frozenGridWithFRNodePresenterDI, DaggerDependencies.this.getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(frozenGridWithFRNodePresenterDI, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(frozenGridWithFRNodePresenterDI, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(frozenGridWithFRNodePresenterDI, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(frozenGridWithFRNodePresenterDI, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
            // The app watcher, context menu selector factory, recent media browse data source and
            // view factory come from this subcomponent's providers. Every other dependency comes
            // from the enclosing component.
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(frozenGridWithFRNodePresenterDI, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(frozenGridWithFRNodePresenterDI, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(frozenGridWithFRNodePresenterDI, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) this.provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(frozenGridWithFRNodePresenterDI, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(frozenGridWithFRNodePresenterDI, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(frozenGridWithFRNodePresenterDI, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(frozenGridWithFRNodePresenterDI, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(frozenGridWithFRNodePresenterDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            // A new tracker is built on every injection, so presenters never share one. Its remote
            // settings and service controller still come from the outer providers.
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(frozenGridWithFRNodePresenterDI, getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetServiceController(frozenGridWithFRNodePresenterDI, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(frozenGridWithFRNodePresenterDI, (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(frozenGridWithFRNodePresenterDI, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(frozenGridWithFRNodePresenterDI, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(frozenGridWithFRNodePresenterDI, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(frozenGridWithFRNodePresenterDI, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
            // The provider fields are raw Provider types, so each value is cast at the point of
            // use. A provider bound to the wrong type fails here with a ClassCastException while
            // the presenter is being injected, not when the graph is built.
            FrozenGridNodePresenterDI_MembersInjector.injectSetCdaDataSource(frozenGridWithFRNodePresenterDI, (IDataSource) DaggerDependencies.this.cdaDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetCdaProducer(frozenGridWithFRNodePresenterDI, (CdaProducer) DaggerDependencies.this.provideCdaProducerProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetCdaObservableDataSource(frozenGridWithFRNodePresenterDI, (IDataSource) DaggerDependencies.this.cdaObservableDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(frozenGridWithFRNodePresenterDI, (IDataSource) DaggerDependencies.this.liveProgramStationDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetRecommendationDataSource(frozenGridWithFRNodePresenterDI, (RecommendationDataSource) DaggerDependencies.this.recommendationDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetMediaBrowseItemDataSource(frozenGridWithFRNodePresenterDI, (MediaBrowseItemDataSource) DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetRecentMediaBrowseItemDataSource(frozenGridWithFRNodePresenterDI, (RecentMediaBrowseItemDataSource) this.provideRecentMediaBrowseItemDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetNextUpConfig(frozenGridWithFRNodePresenterDI, (NextUpConfig) DaggerDependencies.this.provideNextUpConfigProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetPrimeVideoRecentConfig(frozenGridWithFRNodePresenterDI, (PrimeVideoRecentsConfig) DaggerDependencies.this.providePvRecentsConfigProvider.get());
            // The inner launcherViewFactoryProvider hides the outer field of the same name. Calls
            // prefixed with "this." read the subcomponent's own providers, and calls through
            // DaggerDependencies.this read the shared ones. Renaming either field changes which
            // binding is used here.
            FrozenGridNodePresenterDI_MembersInjector.injectSetViewFactory(frozenGridWithFRNodePresenterDI, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetCdaController(frozenGridWithFRNodePresenterDI, (CdaController) DaggerDependencies.this.provideCdaControllerProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetAccessibilityDelegate(frozenGridWithFRNodePresenterDI, (View.AccessibilityDelegate) DaggerDependencies.this.provideCoverAccessibilityDelegateProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetEventBus(frozenGridWithFRNodePresenterDI, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetEndpointConfig(frozenGridWithFRNodePresenterDI, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
            // A new listener factory is built for each presenter, wrapping the metrics reporter
            // returned by the outer provider at this moment.
            FrozenGridNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(frozenGridWithFRNodePresenterDI, getLiveCardItemLoadListenerFactory());
            FrozenGridNodePresenterDI_MembersInjector.injectSetRecentItemLoadMetricsListener(frozenGridWithFRNodePresenterDI, DaggerDependencies.this.getRecentItemLoadMetricsListener());
            FrozenGridNodePresenterDI_MembersInjector.injectSetAdultContentManager(frozenGridWithFRNodePresenterDI, (AdultContentManager) DaggerDependencies.this.provideAdultContentManagerProvider.get());
            // Each injection gets its own CdaRequestFactory built with no arguments. It is not
            // shared across presenters.
            FrozenGridNodePresenterDI_MembersInjector.injectSetCdaRequestFactory(frozenGridWithFRNodePresenterDI, new CdaRequestFactory());
            FrozenGridNodePresenterDI_MembersInjector.injectSetGTIToMBobjectFetchController(frozenGridWithFRNodePresenterDI, DaggerDependencies.this.getGTIToMBobjectFetchController());
            // The MB system is requested from the module's static factory method on every
            // injection rather than through a held provider. Whether repeated calls return the
            // same object is decided by MediaBrowsePublicModule.
            FrozenGridNodePresenterDI_MembersInjector.injectSetMBSystem(frozenGridWithFRNodePresenterDI, MediaBrowsePublicModule_ProvideMBSystemFactory.provideMBSystem(DaggerDependencies.this.mediaBrowsePublicModule));
            FrozenGridNodePresenterDI_MembersInjector.injectSetGTICache(frozenGridWithFRNodePresenterDI, (GTICache) DaggerDependencies.this.gTICacheProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(frozenGridWithFRNodePresenterDI, DaggerDependencies.this.getHarmfulAppChecker());
            FrozenGridNodePresenterDI_MembersInjector.injectSetRecentlyUsedAppsChannelFeature(frozenGridWithFRNodePresenterDI, (RecentlyUsedAppsChannelFeature) DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider.get());
            return frozenGridWithFRNodePresenterDI;
        }

        /**
         * Entry point used through AndroidInjector. The presenter is updated in place, so the
         * returned reference is discarded.
         */
        @Override // dagger.android.AndroidInjector
        public void inject(FrozenGridWithFRNodePresenterDI frozenGridWithFRNodePresenterDI) {
            injectFrozenGridWithFRNodePresenterDI(frozenGridWithFRNodePresenterDI);
        }
    }
}
