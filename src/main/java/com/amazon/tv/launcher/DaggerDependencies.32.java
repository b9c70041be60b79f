package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MbTwoDNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.DCMDeprecationFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the application-wide providers. They are raw Provider fields, so every get() result is
 * cast at its point of use, and a provider that yields the wrong type fails with
 * ClassCastException only at runtime.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider contextualHintsFeatureProvider;
    private Provider dCMDeprecationFeatureProvider;
    private Provider expandUiStatePublishingFeatureProvider;
    private Provider farFieldNavScreenHelperProvider;
    private Provider launcherViewFactoryProvider;
    private Provider nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;
    private Provider pVDEAmazonOriginalsCWExperimentProvider;
    private Provider pVDEContinueWatchingExperimentProvider;
    private Provider pVDEDetailsPageDeeplinkExperimentProvider;
    private Provider plutoCategoryFeatureProvider;
    private Provider provideAnalyticsProvider;
    private Provider provideEndpointConfigProvider;
    private Provider provideEventBusProvider;
    private Provider provideISimClientDataExtractorSelectorProvider;
    private Provider provideMetricsProvider;
    private Provider provideNotificationManagerProvider;
    private Provider providePlaybackManagerProvider;
    private Provider provideResourceLoaderProvider;
    private Provider provideServiceControllerProvider;
    private Provider providesAccessibilityMangerProvider;
    private Provider providesPowerManagerProvider;
    private Provider providesRemoteVoiceIconHelperProvider;
    private Provider pvChannelDeeplinkFeatureProvider;
    private Provider referenceItemExecutorHelperProvider;
    private Provider remoteSettingsProvider;
    private Provider sISIFarFieldFeatureUtilProvider;
    private Provider sISINearFieldFeatureUtilProvider;
    private Provider sISIOffScreenLaunchFeatureProvider;
    private Provider sceneflowTagSelectorProvider;
    private Provider wcap2RefreshFeatureProvider;

    /**
     * Factory for the far-field search grid subcomponent. Each create call builds a separate
     * subcomponent with its own PlaybackSelectorModule, so module state is never shared between
     * two presenters.
     */
    private final class FarFieldSearchGridNodePresenterDISubcomponentFactory
            implements BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector$FarFieldSearchGridNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector$FarFieldSearchGridNodePresenterDISubcomponent create(FarFieldSearchGridNodePresenterDI farFieldSearchGridNodePresenterDI) {
            // A null presenter fails here with NullPointerException, before any module or
            // subcomponent is built.
            Preconditions.checkNotNull(farFieldSearchGridNodePresenterDI);
            return new FarFieldSearchGridNodePresenterDISubcomponentImpl(new PlaybackSelectorModule(), farFieldSearchGridNodePresenterDI);
        }
    }

    /**
     * Per-presenter subcomponent. Its own provider fields take precedence over the outer ones, and
     * launcherViewFactoryProvider exists in both. The this. or DaggerDependencies.this. qualifier
     * therefore decides which instance a setter receives.
     */
    private final class FarFieldSearchGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector$FarFieldSearchGridNodePresenterDISubcomponent {
        private Provider channelPresenterSelectorFactoryProvider;
        private Provider launcherViewFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideMBItemLaunchExecutorSelectorProvider;

        /**
         * Passes the same instance through four members injectors in turn, each setting its own
         * group of fields, and returns that instance. Every dependency is fetched at injection
         * time, so a provider that throws leaves the presenter partly injected.
         */
        private FarFieldSearchGridNodePresenterDI injectFarFieldSearchGridNodePresenterDI(FarFieldSearchGridNodePresenterDI farFieldSearchGridNodePresenterDI) {
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(farFieldSearchGridNodePresenterDI, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            // The same selector provider is queried again for FarFieldGridNodePresenterDI below.
            // The two setters get one shared object only if that provider returns a cached
            // instance.
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(farFieldSearchGridNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            // Takes the outer method's result as it is, without a get() call here.
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(farFieldSearchGridNodePresenterDI, DaggerDependencies.this.getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(farFieldSearchGridNodePresenterDI, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(farFieldSearchGridNodePresenterDI, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(farFieldSearchGridNodePresenterDI, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(farFieldSearchGridNodePresenterDI, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
            // Leak watcher from this subcomponent's provider, not from the outer component.
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(farFieldSearchGridNodePresenterDI, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(farFieldSearchGridNodePresenterDI, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
            // The context-menu selector factory also comes from this subcomponent.
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(farFieldSearchGridNodePresenterDI, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) this.provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(farFieldSearchGridNodePresenterDI, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(farFieldSearchGridNodePresenterDI, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(farFieldSearchGridNodePresenterDI, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(farFieldSearchGridNodePresenterDI, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(farFieldSearchGridNodePresenterDI, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            // The outer component's tracker is used here. The search-results subcomponent has a
            // helper with the same name that builds its own tracker.
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(farFieldSearchGridNodePresenterDI, DaggerDependencies.this.getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(farFieldSearchGridNodePresenterDI, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(farFieldSearchGridNodePresenterDI, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(farFieldSearchGridNodePresenterDI, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(farFieldSearchGridNodePresenterDI, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(farFieldSearchGridNodePresenterDI, (FarFieldNavScreenHelper) DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
            // Second fetch of the data-extractor selector, this time for the far-field grid
            // setter.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(farFieldSearchGridNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(farFieldSearchGridNodePresenterDI, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
            // Uses the subcomponent's launcherViewFactoryProvider, which shadows the outer field
            // with the same name.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(farFieldSearchGridNodePresenterDI, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(farFieldSearchGridNodePresenterDI, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(farFieldSearchGridNodePresenterDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            // The launch executor selector and, below, the channel presenter selector factory come
            // from this subcomponent's providers.
            MbTwoDNodePresenterDI_MembersInjector.injectSetMBItemLaunchExecutorSelector(farFieldSearchGridNodePresenterDI, (MBItemLaunchExecutorSelector) this.provideMBItemLaunchExecutorSelectorProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetPlaybackManager(farFieldSearchGridNodePresenterDI, (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(farFieldSearchGridNodePresenterDI, (ReferenceItemExecutorHelper) DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetServiceController(farFieldSearchGridNodePresenterDI, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(farFieldSearchGridNodePresenterDI, (ChannelPresenterSelectorFactory) this.channelPresenterSelectorFactoryProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(farFieldSearchGridNodePresenterDI, (PlutoCategoryFeature) DaggerDependencies.this.plutoCategoryFeatureProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(farFieldSearchGridNodePresenterDI, (PvChannelDeeplinkFeature) DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(farFieldSearchGridNodePresenterDI, (NonVisibleTTKEnabledRowsAdRedrawFeature) DaggerDependencies.this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetSceneFlowTagSelector(farFieldSearchGridNodePresenterDI, (SceneflowTagSelector) DaggerDependencies.this.sceneflowTagSelectorProvider.get());
            FarFieldSearchGridNodePresenterDI_MembersInjector.injectSetAnalytics(farFieldSearchGridNodePresenterDI, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
            // The setter named for a presentation config is given the RemoteVoiceIconHelper
            // instance.
            FarFieldSearchGridNodePresenterDI_MembersInjector.injectSetPresentationConfig(farFieldSearchGridNodePresenterDI, (RemoteVoiceIconHelper) DaggerDependencies.this.providesRemoteVoiceIconHelperProvider.get());
            FarFieldSearchGridNodePresenterDI_MembersInjector.injectSetDcmDeprecationFeature(farFieldSearchGridNodePresenterDI, (DCMDeprecationFeature) DaggerDependencies.this.dCMDeprecationFeatureProvider.get());
            return farFieldSearchGridNodePresenterDI;
        }

        /**
         * Entry point for field injection. The returned instance is dropped because the caller
         * already holds it.
         */
        @Override
        public void inject(FarFieldSearchGridNodePresenterDI farFieldSearchGridNodePresenterDI) {
            injectFarFieldSearchGridNodePresenterDI(farFieldSearchGridNodePresenterDI);
        }
    }

    /**
     * Per-presenter subcomponent for search results. It holds its own set of executor and selector
     * providers next to the shared outer ones.
     */
    private final class SearchResultsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector$SearchResultsNodePresenterDISubcomponent {
        private Provider channelPresenterSelectorFactoryProvider;
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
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
         * The providers are set up in initialize before the object is returned, so none of them is
         * null by the time injection can run.
         */
        private SearchResultsNodePresenterDISubcomponentImpl(PlaybackSelectorModule playbackSelectorModule, SearchResultsNodePresenterDI searchResultsNodePresenterDI) {
            initialize(playbackSelectorModule, searchResultsNodePresenterDI);
        }

        /**
         * Builds a new tracker on every call, with nothing cached, so each caller gets its own
         * instance. Remote settings and the service controller are read from the outer providers
         * at call time.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(),
                    (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }
    }
}
