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
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragment;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragmentModule;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragmentModule_ProvideRowHeaderPresenterFactory;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragmentModule_ProvideSceneNodeLifecycleObservableFactory;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingScreenTwoDNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingScreenTwoDNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MbTwoDNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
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
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DaggerDependencies extends Dependencies {
    private Provider contextualHintsFeatureProvider;
    private Provider expandUiStatePublishingFeatureProvider;
    private Provider fRFocusFeatureManagerProvider;
    private Provider farFieldNavScreenHelperProvider;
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
    private Provider pvChannelDeeplinkFeatureProvider;
    private Provider referenceItemExecutorHelperProvider;
    private Provider remoteSettingsProvider;
    private Provider sISIFarFieldFeatureUtilProvider;
    private Provider sISINearFieldFeatureUtilProvider;
    private Provider sISIOffScreenLaunchFeatureProvider;
    private Provider sceneflowTagSelectorProvider;
    private Provider wcap2RefreshFeatureProvider;

    /**
     * Injects a LandingScreenTwoDNodePresenterDI. As an inner (non-static) class it reads most
     * providers from the enclosing DaggerDependencies through DaggerDependencies.this, so every
     * presenter it injects shares whatever scoping those providers have. The few providers
     * declared here are per subcomponent.
     */
    private final class LandingScreenTwoDNodePresenterDISubcomponentImpl
            implements BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector$LandingScreenTwoDNodePresenterDISubcomponent {
        private Provider channelPresenterSelectorFactoryProvider;
        private Provider launcherViewFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideMBItemLaunchExecutorSelectorProvider;

        private LandingScreenTwoDNodePresenterDISubcomponentImpl(PlaybackSelectorModule module,
                LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDI) {
        }

        private LandingScreenTwoDNodePresenterDI injectLandingScreenTwoDNodePresenterDI(LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDI) {
            // Setters are grouped by the members injector of the class that declares them:
            // GridNodePresenterDI, then FarFieldGridNodePresenterDI, then MbTwoDNodePresenterDI,
            // and LandingScreenTwoDNodePresenterDI last. A new setter belongs in the group of its
            // declaring class, keeping this group order. Each cast only restates the provider's
            // bound type because the fields are raw Provider. A wrong binding fails here with
            // ClassCastException, not at startup.
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(landingScreenTwoDNodePresenterDI, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            // This selector is fetched again for the far-field setter below with a separate get().
            // The two setters receive the same instance only if the provider behind it returns one
            // shared object.
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(landingScreenTwoDNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(landingScreenTwoDNodePresenterDI, DaggerDependencies.this.getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(landingScreenTwoDNodePresenterDI, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(landingScreenTwoDNodePresenterDI, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(landingScreenTwoDNodePresenterDI, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(landingScreenTwoDNodePresenterDI, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
            // The leak watcher, context menu factory, launcher view factory, launch executor
            // selector and channel presenter factory come from this subcomponent's own providers
            // (this.), not the application-wide ones of the same name. A change to the outer
            // launcherViewFactoryProvider does not reach this setter.
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(landingScreenTwoDNodePresenterDI, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(landingScreenTwoDNodePresenterDI, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(landingScreenTwoDNodePresenterDI, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(landingScreenTwoDNodePresenterDI, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) this.provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(landingScreenTwoDNodePresenterDI, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(landingScreenTwoDNodePresenterDI, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(landingScreenTwoDNodePresenterDI, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(landingScreenTwoDNodePresenterDI, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(landingScreenTwoDNodePresenterDI, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(landingScreenTwoDNodePresenterDI, DaggerDependencies.this.getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(landingScreenTwoDNodePresenterDI, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(landingScreenTwoDNodePresenterDI, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(landingScreenTwoDNodePresenterDI, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(landingScreenTwoDNodePresenterDI, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(landingScreenTwoDNodePresenterDI, (FarFieldNavScreenHelper) DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(landingScreenTwoDNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(landingScreenTwoDNodePresenterDI, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(landingScreenTwoDNodePresenterDI, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(landingScreenTwoDNodePresenterDI, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(landingScreenTwoDNodePresenterDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetMBItemLaunchExecutorSelector(landingScreenTwoDNodePresenterDI, (MBItemLaunchExecutorSelector) this.provideMBItemLaunchExecutorSelectorProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetPlaybackManager(landingScreenTwoDNodePresenterDI, (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(landingScreenTwoDNodePresenterDI, (ReferenceItemExecutorHelper) DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetServiceController(landingScreenTwoDNodePresenterDI, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(landingScreenTwoDNodePresenterDI, (ChannelPresenterSelectorFactory) this.channelPresenterSelectorFactoryProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(landingScreenTwoDNodePresenterDI, (PlutoCategoryFeature) DaggerDependencies.this.plutoCategoryFeatureProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(landingScreenTwoDNodePresenterDI, (PvChannelDeeplinkFeature) DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(landingScreenTwoDNodePresenterDI, (NonVisibleTTKEnabledRowsAdRedrawFeature) DaggerDependencies.this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider.get());
            MbTwoDNodePresenterDI_MembersInjector.injectSetSceneFlowTagSelector(landingScreenTwoDNodePresenterDI, (SceneflowTagSelector) DaggerDependencies.this.sceneflowTagSelectorProvider.get());
            LandingScreenTwoDNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(landingScreenTwoDNodePresenterDI, (IDataSource) DaggerDependencies.this.liveProgramStationDataSourceProvider.get());
            LandingScreenTwoDNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(landingScreenTwoDNodePresenterDI, DaggerDependencies.this.getLiveCardItemLoadListenerFactory());
            LandingScreenTwoDNodePresenterDI_MembersInjector.injectSetAdultContentManager(landingScreenTwoDNodePresenterDI, (AdultContentManager) DaggerDependencies.this.provideAdultContentManagerProvider.get());
            LandingScreenTwoDNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(landingScreenTwoDNodePresenterDI, DaggerDependencies.this.getHarmfulAppChecker());
            // The same instance passed in is returned after all setters have run. Nothing here
            // replaces or copies it.
            return landingScreenTwoDNodePresenterDI;
        }

        /**
         * Typed entry point. It runs the full setter sequence every time, so injecting the same
         * presenter twice overwrites each field with a fresh get() result.
         */
        public void inject(LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDI) {
            injectLandingScreenTwoDNodePresenterDI(landingScreenTwoDNodePresenterDI);
        }

        /**
         * Untyped entry point required by AndroidInjector. Any object that is not a
         * LandingScreenTwoDNodePresenterDI throws ClassCastException here.
         */
        @Override
        public void inject(Object o) {
            inject((LandingScreenTwoDNodePresenterDI) o);
        }
    }

    /**
     * Builds one injector per presenter instance.
     */
    private final class LandingScreenTwoDNodePresenterDISubcomponentFactory
            implements BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector$LandingScreenTwoDNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector$LandingScreenTwoDNodePresenterDISubcomponent create(LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDI) {
            // A null presenter fails here with NullPointerException, before any subcomponent is
            // built.
            Preconditions.checkNotNull(landingScreenTwoDNodePresenterDI);
            // A fresh PlaybackSelectorModule is created for each subcomponent, so nothing
            // module-held is shared between two presenters' injectors.
            return new LandingScreenTwoDNodePresenterDISubcomponentImpl(new PlaybackSelectorModule(), landingScreenTwoDNodePresenterDI);
        }

        @Override
        public AndroidInjector create(Object o) {
            // Untyped factory entry. A wrong argument type throws ClassCastException before the
            // null check runs.
            return create((LandingScreenTwoDNodePresenterDI) o);
        }
    }

    /**
     * Injects a HomeTabFragment. Unlike the presenter subcomponent, it keeps the fragment and its
     * HomeTabFragmentModule, because the scene lifecycle and row header bindings are built from
     * them on demand.
     */
    private final class HomeTabFragmentSubcomponentImpl
            implements BuellerApplicationModule_ContributesHomeTabFragmentInjector$HomeTabFragmentSubcomponent {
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
        private final HomeTabFragment arg0;
        private final HomeTabFragmentModule homeTabFragmentModule;

        private HomeTabFragmentSubcomponentImpl(HomeTabFragmentModule homeTabFragmentModule, PlaybackSelectorModule module, HomeTabFragment homeTabFragment) {
            // Both fields are assigned before initialize(...) is called, so the getters below
            // already see them if they are reached from there.
            this.arg0 = homeTabFragment;
            this.homeTabFragmentModule = homeTabFragmentModule;
            initialize(homeTabFragmentModule, module, homeTabFragment);
        }

        /**
         * Returns a new FRAnimationConfigProvider on every call; nothing is cached. Callers that
         * need one shared config have to keep the returned object themselves. The four
         * dependencies are read from the enclosing component at call time.
         */
        private FRAnimationConfigProvider getFRAnimationConfigProvider() {
            return new FRAnimationConfigProvider((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(),
                    (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get(),
                    (JarvisTwoFeature) DaggerDependencies.this.jarvisTwoFeatureProvider.get(),
                    (FrVideoStreamingFeature) DaggerDependencies.this.frVideoStreamingFeatureProvider.get());
        }

        /**
         * A new factory is built per call. Only the metrics reporter inside it comes from the
         * shared provider, and it is shared only if that provider returns a single instance.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        /**
         * The observable is requested again each time this runs. Whether two row header presenters
         * observe the same lifecycle is decided by the module method, not here.
         */
        private RowHeaderPresenter getRowHeaderPresenter() {
            return HomeTabFragmentModule_ProvideRowHeaderPresenterFactory.provideRowHeaderPresenter(this.homeTabFragmentModule,
                    getSceneNodeLifecycleObservable());
        }

        /**
         * Bound to the fragment this subcomponent was created for (arg0). Observables from two
         * subcomponents never refer to the same fragment unless the same fragment was passed to
         * both.
         */
        private SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
            return HomeTabFragmentModule_ProvideSceneNodeLifecycleObservableFactory.provideSceneNodeLifecycleObservable(this.homeTabFragmentModule,
                    this.arg0);
        }

        /**
         * A fresh tracker is created per call, so impression state held inside one tracker is not
         * seen through another obtained from this method.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(),
                    (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }
    }
}
