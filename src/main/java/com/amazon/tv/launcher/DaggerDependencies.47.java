package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory;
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
import com.amazon.tv.launcher.util.NetworkMonitor;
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
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Root dependency graph. Every binding is held as a raw Provider, so get() returns Object and each
 * use casts it to the type the setter expects. A binding of the wrong type therefore fails with
 * ClassCastException when a presenter is injected, not when this class is compiled.
 */
public final class DaggerDependencies extends Dependencies {

  /**
   * Shared by both subcomponents below through DaggerDependencies.this. Whether repeated get()
   * calls return one instance depends on how each provider is built.
   */
  private Provider remoteSettingsProvider;

  private Provider contextualHintsFeatureProvider;

  private Provider provideISimClientDataExtractorSelectorProvider;

  private Provider provideResourceLoaderProvider;

  private Provider providesPowerManagerProvider;

  private Provider provideNotificationManagerProvider;

  private Provider providesAccessibilityMangerProvider;

  private Provider provideAnalyticsProvider;

  private Provider sISIFarFieldFeatureUtilProvider;

  private Provider sISINearFieldFeatureUtilProvider;

  private Provider wcap2RefreshFeatureProvider;

  private Provider pVDEDetailsPageDeeplinkExperimentProvider;

  private Provider pVDEContinueWatchingExperimentProvider;

  private Provider pVDEAmazonOriginalsCWExperimentProvider;

  private Provider provideAlexaClientProvider;

  private Provider providePlaybackManagerProvider;

  private Provider launcherViewFactoryProvider;

  private Provider farFieldNavScreenHelperProvider;

  private Provider sISIOffScreenLaunchFeatureProvider;

  private Provider provideMetricsProvider;

  private Provider provideEndpointConfigProvider;

  private Provider referenceItemExecutorHelperProvider;

  private Provider provideServiceControllerProvider;

  private Provider plutoCategoryFeatureProvider;

  private Provider pvChannelDeeplinkFeatureProvider;

  private Provider nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;

  private Provider sceneflowTagSelectorProvider;

  private Provider liveProgramStationDataSourceProvider;

  private Provider provideAdultContentManagerProvider;

  private Provider debouncerFactoryProvider;

  private Provider findTabAlexaHintFeatureProvider;

  private Provider providesRemoteVoiceIconHelperProvider;

  private Provider findTabAlexaRotatingPromptsFeatureProvider;

  private Provider findTabAlexaRotatingPromptsParentFeatureProvider;

  private Provider findTabAlexaRotatingPromptsPhaseOneFeatureProvider;

  private Provider provideEventBusProvider;

  private Provider provideParentalControlsManagerProvider;

  private Provider musicVideoPlayExecutorProvider;

  private Provider fRFocusFeatureManagerProvider;

  private Provider dCMDeprecationFeatureProvider;

  private Provider expandUiStatePublishingFeatureProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider provideNetworkMonitorInterfaceProvider;

  /**
   * Injects one NavMenuScreenNodePresenterDI. Bindings local to this presenter are held here, and
   * app-wide ones are read from the enclosing instance.
   */
  private final class NavMenuScreenNodePresenterDISubcomponentImpl
      implements BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector
          .NavMenuScreenNodePresenterDISubcomponent {
    /**
     * launcherViewFactoryProvider and providePlaybackManagerProvider share names with fields of
     * the enclosing class. An unqualified use reaches these local fields, and only a
     * DaggerDependencies.this prefix reaches the outer ones. Dropping or adding that prefix
     * silently switches which binding a setter gets.
     */
    private Provider channelPresenterSelectorFactoryProvider;

    private Provider launcherViewFactoryProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider provideMBItemLaunchExecutorSelectorProvider;

    private Provider providePlaybackManagerProvider;

    /**
     * The presenter is passed to the Grid, FarFieldGrid and MbTwoD injectors, so it must be
     * assignable to each of those types. Base-type members are set first and
     * NavMenuScreenNodePresenterDI's own members last. A new setter belongs in the block for the
     * type that declares it.
     */
    private NavMenuScreenNodePresenterDI injectNavMenuScreenNodePresenterDI(NavMenuScreenNodePresenterDI di) {
      GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(di,
          (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
      // ISimClientDataExtractorSelector is set here and again by the far-field injector, both from
      // the same outer provider. The two fields hold one object only if that provider is scoped.
      GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(di,
          (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(di, getFRAnimationConfigProvider());
      GridNodePresenterDI_MembersInjector.injectSetResourceLoader(di,
          (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPowerManager(di,
          (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetNotificationManager(di,
          (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(di,
          (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
      // Read from the local provider, not from the enclosing instance.
      GridNodePresenterDI_MembersInjector.injectSetAppWatcher(di,
          (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(di,
          (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAnalytics(di,
          (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(di,
          (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetEventBus(di,
          (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(di,
          (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(di,
          (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(di,
          (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(di,
          (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(di,
          getUsedTriggerImpressionTracker());
      GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(di,
          (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(di,
          (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(di,
          (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(di,
          (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(di,
          (FarFieldNavScreenHelper) DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(di,
          (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(di,
          (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
      // Local launcherViewFactoryProvider, not the enclosing one of the same name.
      FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(di,
          (LauncherViewFactory) launcherViewFactoryProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(di,
          DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
      // The same metrics provider is read again for NavMenuScreenNodePresenterDI's own setMetrics,
      // so the reporter is handed over twice.
      FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(di,
          (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetMBItemLaunchExecutorSelector(di,
          (MBItemLaunchExecutorSelector) provideMBItemLaunchExecutorSelectorProvider.get());
      // Local providePlaybackManagerProvider, not the enclosing one of the same name.
      MbTwoDNodePresenterDI_MembersInjector.injectSetPlaybackManager(di,
          (PlaybackManager) providePlaybackManagerProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(di,
          (ReferenceItemExecutorHelper) DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetServiceController(di,
          (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
      // Local provider. Every other MbTwoD setter here except the MBItem selector and playback
      // manager reads from the enclosing instance.
      MbTwoDNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(di,
          (ChannelPresenterSelectorFactory) channelPresenterSelectorFactoryProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(di,
          (PlutoCategoryFeature) DaggerDependencies.this.plutoCategoryFeatureProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(di,
          (PvChannelDeeplinkFeature) DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(di,
          (NonVisibleTTKEnabledRowsAdRedrawFeature) DaggerDependencies.this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetSceneFlowTagSelector(di,
          (SceneflowTagSelector) DaggerDependencies.this.sceneflowTagSelectorProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetRowHeaderPresenter(di, getRowHeaderPresenter());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(di,
          (IDataSource) DaggerDependencies.this.liveProgramStationDataSourceProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(di,
          getLiveCardItemLoadListenerFactory());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetAdultContentManager(di,
          (AdultContentManager) DaggerDependencies.this.provideAdultContentManagerProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetMetrics(di,
          (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(di,
          DaggerDependencies.this.getHarmfulAppChecker());
      // Built directly rather than through a provider, so every injected presenter gets its own
      // PerfEventFactory.
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetPerfEventFactory(di, new PerfEventFactory());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetDebouncerFactory(di,
          (DebouncerFactory) DaggerDependencies.this.debouncerFactoryProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaHintFeature(di,
          (FindTabAlexaHintFeature) DaggerDependencies.this.findTabAlexaHintFeatureProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetRemoteVoiceIconFeature(di,
          (RemoteVoiceIconHelper) DaggerDependencies.this.providesRemoteVoiceIconHelperProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(di,
          (FindTabAlexaRotatingPromptsFeature) DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(di,
          (FindTabAlexaRotatingPromptsParentFeature) DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsPhaseOneFeature(di,
          (FindTabAlexaRotatingPromptsPhaseOneFeature) DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetFRFocusFeatureManager(di,
          (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetSearchResultsScreenUIStateBuilder(di,
          DaggerDependencies.this.getSearchResultScreenUIStateBuilder());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetDcmDeprecationFeature(di,
          (DCMDeprecationFeature) DaggerDependencies.this.dCMDeprecationFeatureProvider.get());
      // Returned for chaining. inject() below ignores the result, because members are set on the
      // object passed in.
      return di;
    }

    @Override
    public void inject(NavMenuScreenNodePresenterDI di) {
      injectNavMenuScreenNodePresenterDI(di);
    }
  }

  /**
   * Builds one subcomponent per presenter instance.
   */
  private final class NavMenuScreenNodePresenterDISubcomponentFactory
      implements BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector
          .NavMenuScreenNodePresenterDISubcomponent.Factory {

    @Override
    public BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector
            .NavMenuScreenNodePresenterDISubcomponent
        create(NavMenuScreenNodePresenterDI navMenuScreenNodePresenterDIParam) {
      // A null presenter throws NullPointerException here, before any module is created.
      Preconditions.checkNotNull(navMenuScreenNodePresenterDIParam);
      // The modules are created fresh on each call, so state kept inside a module is never shared
      // between two presenters.
      return new NavMenuScreenNodePresenterDISubcomponentImpl(
          new NavMenuScreenNodePresenterModule(),
          new PlaybackSelectorModule(),
          navMenuScreenNodePresenterDIParam);
    }
  }

  /**
   * Injects one FarFieldDenseListNodePresenterDI. Like the nav-menu subcomponent, its local
   * provider fields shadow outer fields of the same names.
   */
  private final class FarFieldDenseListNodePresenterDISubcomponentImpl
      implements BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector
          .FarFieldDenseListNodePresenterDISubcomponent {
    private Provider contextMenuMetricsProvider;

    private Provider launcherViewFactoryProvider;

    /**
     * Shadows the enclosing musicVideoPlayExecutorProvider. Unqualified uses in this class resolve
     * here.
     */
    private Provider musicVideoPlayExecutorProvider;

    private Provider providePlaybackManagerProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    /**
     * Kept after construction because getClassExecutorSelector passes it to the provide method on
     * every call.
     */
    private final FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModule;

    private FarFieldDenseListNodePresenterDISubcomponentImpl(
        FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModuleParam,
        FarFieldDenseListNodePresenterDI farFieldDenseListNodePresenterDIParam) {
      // Assigned before initialize() so the module is already in place if anything set up there
      // ends up calling getClassExecutorSelector.
      this.farFieldDenseListNodePresenterModule = farFieldDenseListNodePresenterModuleParam;
      initialize(farFieldDenseListNodePresenterModuleParam, farFieldDenseListNodePresenterDIParam);
    }

    /**
     * The unchecked warning comes from passing a raw Provider to DoubleCheck.lazy, which yields a
     * parameterized Lazy.
     */
    @SuppressWarnings("unchecked")
    private ClassExecutorSelector getClassExecutorSelector() {
      // The selector is not cached. Each call runs the provide method again and calls get() on
      // every provider listed, at call time. Callers that need one selector across uses must keep
      // the returned instance. Only the music-video executor is deferred: DoubleCheck.lazy creates
      // it on the first Lazy.get() and returns that same object on later calls through the same
      // Lazy. A new Lazy is made per call, so two selectors do not share that memoized executor
      // unless the provider itself is scoped. providePlaybackManagerProvider here is the
      // subcomponent's own field. The PVDE experiments are read from the same outer providers that
      // the nav-menu presenter uses.
      return FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory
          .provideLaunchExecutorSelector(
              farFieldDenseListNodePresenterModule,
              getRecommendationItemExecutor(),
              (DirectiveNotificationManager) DaggerDependencies.this.provideDirectiveNotificationManagerProvider.get(),
              (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(),
              (NetworkMonitor) DaggerDependencies.this.provideNetworkMonitorInterfaceProvider.get(),
              DoubleCheck.lazy(musicVideoPlayExecutorProvider),
              (ParentalControlsManager) DaggerDependencies.this.provideParentalControlsManagerProvider.get(),
              (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get(),
              (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get(),
              (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get(),
              (PlaybackManager) providePlaybackManagerProvider.get(),
              (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get(),
              (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get(),
              (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
    }
  }
}
