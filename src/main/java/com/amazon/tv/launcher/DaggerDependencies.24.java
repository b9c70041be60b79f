package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CdaGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CdaGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Root component. Its provider fields are shared by every subcomponent, which reads them through
 * DaggerDependencies.this, so each must be assigned before a subcomponent is created.
 */
public final class DaggerDependencies extends Dependencies {
  private Provider provideUserAccountManagerProvider;

  private Provider provideServiceControllerProvider;

  private Provider yacRowRepositoryProvider;

  private Provider newTimerAlphaFeatureProvider;

  private Provider fRFocusFeatureManagerProvider;

  private Provider fRAutoplayFeatureManagerProvider;

  private Provider multiOfferBuyboxFeatureManagerProvider;

  private Provider remoteSettingsProvider;

  private Provider jarvisTwoFeatureProvider;

  private Provider providePlaybackManagerProvider;

  private Provider provideAdultContentManagerProvider;

  private Provider provideParentalControlsManagerProvider;

  private Provider provideVideoRatingRestrictionHelperProvider;

  private Provider provideEventBusProvider;

  private Provider provideMediaBrowseItemDataSourceProvider;

  private Provider provideMBSystemProvider;

  private Provider provideSmartlistManagerProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideAlexaInteractingMonitorProvider;

  private Provider provideCdaControllerProvider;

  private Provider provideCdaProducerProvider;

  private Provider provideEndpointConfigProvider;

  private Provider provideAnalyticsProvider;

  private Provider sISIFarFieldFeatureUtilProvider;

  private Provider sISINearFieldFeatureUtilProvider;

  private Provider wcap2RefreshFeatureProvider;

  private Provider pVDEDetailsPageDeeplinkExperimentProvider;

  private Provider pVDEContinueWatchingExperimentProvider;

  private Provider pVDEAmazonOriginalsCWExperimentProvider;

  private Provider sISIOffScreenLaunchFeatureProvider;

  private Provider farFieldNavScreenHelperProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider providePresentationConfigurationProvider;

  private Provider liveItemCardCacheProvider;

  private Provider provideContentCachingManagerProvider;

  private Provider providesPowerManagerProvider;

  private Provider provideNotificationManagerProvider;

  private Provider provideImageLoaderProvider;

  private Provider provideFeaturedVideoCacheProvider;

  private Provider provideVizziniClientProvider;

  private Provider provideUiControllerManagerClientProvider;

  private Provider debouncerFactoryProvider;

  private Provider provideShortLivedSerialExecutorServiceProvider;

  private Provider providesAccessibilityMangerProvider;

  private Provider provideMetricsProvider;

  private Provider contextualHintsFeatureProvider;

  private Provider provideISimClientDataExtractorSelectorProvider;

  private Provider provideResourceLoaderProvider;

  private Provider provideNetworkMonitorInterfaceProvider;

  private Provider cdaDataSourceProvider;

  private Provider cdaObservableDataSourceProvider;

  private Provider provideCoverAccessibilityDelegateProvider;

  private Provider frameworkUtilsProvider;

  private Provider expandUiStatePublishingFeatureProvider;

  private Provider gTICacheProvider;

  private Provider provideGTIToMBobjectFetchControllerProvider;

  private Provider provideContextMenuAnalyticsProvider;

  private Provider launcherViewFactoryProvider;

  private Provider recentlyUsedAppsChannelFeatureProvider;

  /**
   * Module instances handed to the module factories, both from here and from the subcomponents.
   */
  private final FTVModule fTVModule;

  private final MemoryModule memoryModule;

  /**
   * Member injector for CdaGridNodePresenterDI. A fresh instance is built for each create() call,
   * so every provider wrapped in SingleCheck here is cached once per injected presenter and not
   * shared across presenters.
   */
  private final class CdaGridNodePresenterDISubcomponentImpl
      implements BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector$CdaGridNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider contextMenuMetricsProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private Provider referenceItemShowAppDetailsExecutorProvider;

    private Provider videoItemActionsProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider launcherViewFactoryProvider;

    /**
     * Providers are wired before inject() can run, because injectCdaGridNodePresenterDI reads the
     * fields assigned in initialize.
     */
    private CdaGridNodePresenterDISubcomponentImpl(CdaGridNodePresenterDI instance) {
      initialize(instance);
    }

    /**
     * Builds a new tracker on every call, so each injected presenter gets its own tracker. The
     * settings and controller come from the root providers.
     */
    private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
      return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
    }

    private void initialize(final CdaGridNodePresenterDI instance) {
      // Cached per subcomponent by SingleCheck. Whether MemoryModule hands out one watcher for the
      // whole app is decided by the module.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
      // provideMediaBrowseItemDataSourceProvider fills two parameters of this factory, so changing
      // that binding changes both.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
      // Uses the selector assigned just above.
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider, DaggerDependencies.this.multiOfferBuyboxFeatureManagerProvider));
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
      // No dependencies, but still cached so the context-menu factory always sees one executor per
      // subcomponent.
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
      // Not wrapped in SingleCheck, so each get() from this provider yields a new executor.
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
      // The show-app-details executor factory takes no arguments, and it is passed unwrapped.
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
      // Receives both subcomponent-local providers (context-menu metrics, executors, video item
      // actions) and root providers. It must stay after every local provider it references.
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
      this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
    }

    /**
     * Setters run in three groups, one per members injector. Each get() is made at injection time,
     * so the values come from whatever the providers hold at that moment.
     */
    private CdaGridNodePresenterDI injectCdaGridNodePresenterDI(CdaGridNodePresenterDI instance) {
      GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      // No such method is declared in this class, so the call resolves on the enclosing component.
      GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, getFRAnimationConfigProvider());
      GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
      // Comes from the subcomponent-local provider, not from the root.
      GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
      // Cached for the life of this subcomponent, so repeated get() calls return one selector
      // factory.
      GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) this.provideContextMenuPresenterSelectorFactoryProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
      // A fresh tracker for every injection (see getUsedTriggerImpressionTracker).
      GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, getUsedTriggerImpressionTracker());
      GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(instance, (FarFieldNavScreenHelper) DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
      // Resolved on the enclosing component, like getFRAnimationConfigProvider.
      FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, getVoiceBrowseAnalyticsTracker());
      CdaGridNodePresenterDI_MembersInjector.injectSetCdaDataSource(instance, (IDataSource) DaggerDependencies.this.cdaDataSourceProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetCdaObservableDataSource(instance, (IDataSource) DaggerDependencies.this.cdaObservableDataSourceProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetViewFactory(instance, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetCdaController(instance, (CdaController) DaggerDependencies.this.provideCdaControllerProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetAccessibilityDelegate(instance, (View.AccessibilityDelegate) DaggerDependencies.this.provideCoverAccessibilityDelegateProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      // Resolved on the enclosing component.
      CdaGridNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(instance, getLiveCardItemLoadListenerFactory());
      CdaGridNodePresenterDI_MembersInjector.injectSetAdultContentManager(instance, (AdultContentManager) DaggerDependencies.this.provideAdultContentManagerProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetNetworkMonitor(instance, (NetworkMonitor) DaggerDependencies.this.provideNetworkMonitorInterfaceProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetVideoRatingRestrictionHelper(instance, FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule));
      CdaGridNodePresenterDI_MembersInjector.injectSetRecentlyUsedAppsChannelFeature(instance, (RecentlyUsedAppsChannelFeature) DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider.get());
      // Returns the same instance it was given, after all setters have run.
      return instance;
    }

    public void inject(CdaGridNodePresenterDI instance) {
      injectCdaGridNodePresenterDI(instance);
    }

    /**
     * Entry point for the AndroidInjector. An object of any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public void inject(Object instance) {
      inject((CdaGridNodePresenterDI) instance);
    }
  }

  /**
   * Builds one CdaGridNodePresenterDISubcomponentImpl per presenter to be injected.
   */
  private final class CdaGridNodePresenterDISubcomponentFactory
      implements BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector$CdaGridNodePresenterDISubcomponent.Factory {
    public BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector$CdaGridNodePresenterDISubcomponent create(CdaGridNodePresenterDI instance) {
      // Rejects null with NullPointerException before any provider is wired.
      Preconditions.checkNotNull(instance);
      return new CdaGridNodePresenterDISubcomponentImpl(instance);
    }

    /**
     * Narrows the Object to CdaGridNodePresenterDI. An object of another type throws
     * ClassCastException.
     */
    @Override
    public AndroidInjector create(Object instance) {
      return create((CdaGridNodePresenterDI) instance);
    }
  }

  /**
   * Injector for FrozenGridWithFRNodePresenterDI. It keeps its own provider fields, separate from
   * the Cda subcomponent's fields of the same names, so nothing cached there is shared with it.
   */
  private final class FrozenGridWithFRNodePresenterDISubcomponentImpl
      implements BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI$FrozenGridWithFRNodePresenterDISubcomponent {
    private Provider contextMenuMetricsProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private Provider launcherViewFactoryProvider;
  }
}
