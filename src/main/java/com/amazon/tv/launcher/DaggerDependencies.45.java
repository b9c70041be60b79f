package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.ViewModelProvider;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragment;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragmentModule;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragment_MembersInjector;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MbTwoDNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterModule;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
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
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.launcher.weblab.FrVideoStreamingFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Application-level object graph. Each field holds an untyped Provider, so every get() result is
 * cast to its concrete type where it is used, and a wrong binding shows up as a ClassCastException
 * at that point rather than earlier.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider contextualHintsFeatureProvider;
    private Provider dCMDeprecationFeatureProvider;
    private Provider debouncerFactoryProvider;
    private Provider expandUiStatePublishingFeatureProvider;
    private Provider fRFocusFeatureManagerProvider;
    private Provider farFieldNavScreenHelperProvider;
    private Provider findTabAlexaHintFeatureProvider;
    private Provider findTabAlexaRotatingPromptsFeatureProvider;
    private Provider findTabAlexaRotatingPromptsParentFeatureProvider;
    private Provider findTabAlexaRotatingPromptsPhaseOneFeatureProvider;
    private Provider frVideoStreamingFeatureProvider;
    private Provider jarvisTwoFeatureProvider;
    private Provider launcherViewFactoryProvider;
    private Provider liveProgramStationDataSourceProvider;
    private Provider nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;
    private Provider pVDEAmazonOriginalsCWExperimentProvider;
    private Provider pVDEContinueWatchingExperimentProvider;
    private Provider pVDEDetailsPageDeeplinkExperimentProvider;
    private Provider plutoCategoryFeatureProvider;
    private Provider provideAdultContentManagerProvider;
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
    private Provider viewModelFactoryProvider;
    private Provider wcap2RefreshFeatureProvider;

    /**
     * Per-fragment graph for HomeTabFragment. Its own provider fields are separate from the outer
     * ones. Because launcherViewFactoryProvider exists both here and in the outer class, "this."
     * selects this subcomponent's copy, and "DaggerDependencies.this." selects the
     * application-wide one.
     */
    private final class HomeTabFragmentSubcomponentImpl implements BuellerApplicationModule_ContributesHomeTabFragmentInjector$HomeTabFragmentSubcomponent {
        private Provider channelPresenterSelectorFactoryProvider;
        private Provider launcherViewFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideMBItemLaunchExecutorSelectorProvider;

        /**
         * Fills the fragment's fields group by group: grid node, far-field grid node, 2D node, nav
         * menu screen node, and finally the fragment's own view model factory. Every get() happens
         * at injection time, so the fragment holds whatever each provider returns at that moment.
         * The fragment is returned unchanged so the call can be chained.
         */
        private HomeTabFragment injectHomeTabFragment(HomeTabFragment fragment) {
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(fragment, (ContextualHintsFeature)DaggerDependencies.this.contextualHintsFeatureProvider.get());
            // The same selector provider is read again for the far-field group. Each get() is a
            // separate call, so whether both fields end up with one shared instance depends on how
            // that provider is scoped.
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(fragment, (ISimClientDataExtractorSelector)DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            // Built through a helper rather than a stored provider, so each injection gets a newly
            // constructed config provider.
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(fragment, getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(fragment, (ResourceLoader)DaggerDependencies.this.provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(fragment, (PowerManager)DaggerDependencies.this.providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(fragment, (NotificationManager)DaggerDependencies.this.provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(fragment, (AccessibilityManager)DaggerDependencies.this.providesAccessibilityMangerProvider.get());
            // This and the context menu, launcher view, launch executor and channel selector
            // factories come from this subcomponent's own providers. Their lifetime is therefore
            // tied to this subcomponent, not to the application graph.
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(fragment, (LeakCanaryAppWatcher)this.provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(fragment, (IEndpointConfig)DaggerDependencies.this.provideEndpointConfigProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(fragment, (Analytics)DaggerDependencies.this.provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(fragment, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory)this.provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(fragment, (EventBus)DaggerDependencies.this.provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(fragment, (SISIFarFieldFeatureUtil)DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(fragment, (SISINearFieldFeatureUtil)DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(fragment, (Wcap2RefreshFeature)DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(fragment, (RemoteSettings)DaggerDependencies.this.remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(fragment, getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(fragment, (PVDEDetailsPageDeeplinkExperiment)DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(fragment, (PVDEContinueWatchingExperiment)DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(fragment, (PVDEAmazonOriginalsCWExperiment)DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(fragment, (ExpandUiStatePublishingFeature)DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(fragment, (FarFieldNavScreenHelper)DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(fragment, (ISimClientDataExtractorSelector)DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(fragment, (SISIOffScreenLaunchFeature)DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
            // Reads the inner launcherViewFactoryProvider, not the outer field with the same name.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(fragment, (LauncherViewFactory)this.launcherViewFactoryProvider.get());
            // Obtained through an outer-graph accessor instead of a provider field, so how many
            // instances exist is decided by that accessor.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(fragment, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
            // The metrics provider is also read for the nav menu group. Both reads are separate
            // get() calls.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(fragment, (IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetMBItemLaunchExecutorSelector(fragment, (MBItemLaunchExecutorSelector)this.provideMBItemLaunchExecutorSelectorProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetPlaybackManager(fragment, (PlaybackManager)DaggerDependencies.this.providePlaybackManagerProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(fragment, (ReferenceItemExecutorHelper)DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetServiceController(fragment, (ServiceController)DaggerDependencies.this.provideServiceControllerProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(fragment, (ChannelPresenterSelectorFactory)this.channelPresenterSelectorFactoryProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(fragment, (PlutoCategoryFeature)DaggerDependencies.this.plutoCategoryFeatureProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(fragment, (PvChannelDeeplinkFeature)DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(fragment, (NonVisibleTTKEnabledRowsAdRedrawFeature)DaggerDependencies.this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetSceneFlowTagSelector(fragment, (SceneflowTagSelector)DaggerDependencies.this.sceneflowTagSelectorProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetRowHeaderPresenter(fragment, getRowHeaderPresenter());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(fragment, (IDataSource)DaggerDependencies.this.liveProgramStationDataSourceProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(fragment, getLiveCardItemLoadListenerFactory());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetAdultContentManager(fragment, (AdultContentManager)DaggerDependencies.this.provideAdultContentManagerProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetMetrics(fragment, (IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(fragment, DaggerDependencies.this.getHarmfulAppChecker());
            // Created directly on every injection, so each fragment gets its own PerfEventFactory
            // that is never shared.
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetPerfEventFactory(fragment, new PerfEventFactory());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetDebouncerFactory(fragment, (DebouncerFactory)DaggerDependencies.this.debouncerFactoryProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaHintFeature(fragment, (FindTabAlexaHintFeature)DaggerDependencies.this.findTabAlexaHintFeatureProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetRemoteVoiceIconFeature(fragment, (RemoteVoiceIconHelper)DaggerDependencies.this.providesRemoteVoiceIconHelperProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(fragment, (FindTabAlexaRotatingPromptsFeature)DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(fragment, (FindTabAlexaRotatingPromptsParentFeature)DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsPhaseOneFeature(fragment, (FindTabAlexaRotatingPromptsPhaseOneFeature)DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetFRFocusFeatureManager(fragment, (FRFocusFeatureManager)DaggerDependencies.this.fRFocusFeatureManagerProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetSearchResultsScreenUIStateBuilder(fragment, DaggerDependencies.this.getSearchResultScreenUIStateBuilder());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetDcmDeprecationFeature(fragment, (DCMDeprecationFeature)DaggerDependencies.this.dCMDeprecationFeatureProvider.get());
            // Set last, after every presenter dependency above has been assigned.
            HomeTabFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory)DaggerDependencies.this.viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Typed entry point. It discards the return value of injectHomeTabFragment because the
         * argument is modified in place.
         */
        public void inject(HomeTabFragment fragment) {
            this.injectHomeTabFragment(fragment);
        }

        /**
         * Untyped AndroidInjector entry point. Passing anything other than a HomeTabFragment
         * throws ClassCastException before any field is set.
         */
        @Override  // dagger.android.AndroidInjector
        public void inject(Object fragment) {
            this.inject(((HomeTabFragment)fragment));
        }
    }

    /**
     * Creates one subcomponent per fragment instance. Each call gets fresh HomeTabFragmentModule
     * and PlaybackSelectorModule objects, so no module state is shared between fragments.
     */
    private final class HomeTabFragmentSubcomponentFactory implements BuellerApplicationModule_ContributesHomeTabFragmentInjector$HomeTabFragmentSubcomponent.Factory {
        public BuellerApplicationModule_ContributesHomeTabFragmentInjector$HomeTabFragmentSubcomponent create(HomeTabFragment fragment) {
            // Rejects a null fragment with a NullPointerException before any module or
            // subcomponent is constructed.
            Preconditions.checkNotNull(fragment);
            return new HomeTabFragmentSubcomponentImpl(new HomeTabFragmentModule(), new PlaybackSelectorModule(), fragment);
        }

        @Override  // dagger.android.AndroidInjector$Factory
        public AndroidInjector create(Object fragment) {
            return this.create(((HomeTabFragment)fragment));
        }
    }

    /**
     * Per-presenter graph for NavMenuScreenNodePresenterDI. It keeps its own providers, including
     * a playback manager provider separate from the application-wide one, so the objects they
     * supply are tied to this subcomponent.
     */
    private final class NavMenuScreenNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector$NavMenuScreenNodePresenterDISubcomponent {
        private Provider channelPresenterSelectorFactoryProvider;
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        private Provider launcherViewFactoryProvider;
        private Provider liveCardItemLoadListenerFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideMBItemLaunchExecutorSelectorProvider;
        private Provider providePlaybackManagerProvider;
        private Provider recentMediaBrowseItemDataSourceProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider settingsGlobalWrapperProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;
        /**
         * The presenter this subcomponent was created for, kept for its whole lifetime.
         */
        private final NavMenuScreenNodePresenterDI arg0;
        private final NavMenuScreenNodePresenterModule navMenuScreenNodePresenterModule;

        /**
         * Both fields are assigned before initialize runs, so anything reached from initialize
         * through these fields already sees the presenter and the module.
         */
        private NavMenuScreenNodePresenterDISubcomponentImpl(NavMenuScreenNodePresenterModule navMenuScreenNodePresenterModule, PlaybackSelectorModule playbackSelectorModule, NavMenuScreenNodePresenterDI presenter) {
            super();
            this.arg0 = presenter;
            this.navMenuScreenNodePresenterModule = navMenuScreenNodePresenterModule;
            initialize(navMenuScreenNodePresenterModule, playbackSelectorModule, presenter);
        }

        /**
         * Builds a new FRAnimationConfigProvider on every call from four application-level
         * providers. Nothing is cached, so callers that need one shared config must keep the
         * returned object themselves.
         */
        private FRAnimationConfigProvider getFRAnimationConfigProvider() {
            return new FRAnimationConfigProvider(((RemoteSettings)DaggerDependencies.this.remoteSettingsProvider.get()), ((FRFocusFeatureManager)DaggerDependencies.this.fRFocusFeatureManagerProvider.get()), ((JarvisTwoFeature)DaggerDependencies.this.jarvisTwoFeatureProvider.get()), ((FrVideoStreamingFeature)DaggerDependencies.this.frVideoStreamingFeatureProvider.get()));
        }

        /**
         * Builds a new factory on every call. The metrics reporter is read from the application
         * provider at that moment.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory(((IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get()));
        }
    }

}
