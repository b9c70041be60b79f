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
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.data.PrimeVideoRecentsConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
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
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Every provider field is a raw Provider, so get() returns Object and each injection below casts
 * the result. Because the compiler cannot check these types, a provider wired to the wrong factory
 * still compiles and fails at injection time with a ClassCastException.
 */
public final class DaggerDependencies extends Dependencies {
  private Provider provideServiceControllerProvider;

  private Provider provideUiControllerManagerClientProvider;

  private Provider provideNetworkMonitorInterfaceProvider;

  private Provider provideVizziniClientProvider;

  private Provider debouncerFactoryProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider provideUserAccountManagerProvider;

  private Provider provideVideoRatingRestrictionHelperProvider;

  private Provider provideMetricsProvider;

  private Provider provideMBSystemProvider;

  private Provider provideAdultContentManagerProvider;

  private Provider provideContentCachingManagerProvider;

  private Provider provideISimClientDataExtractorSelectorProvider;

  private Provider sISINearFieldFeatureUtilProvider;

  private Provider sISIFarFieldFeatureUtilProvider;

  private Provider provideSmartlistManagerProvider;

  private Provider provideImageLoaderProvider;

  private Provider cdaObservableDataSourceProvider;

  private Provider liveProgramStationDataSourceProvider;

  private Provider liveItemCardCacheProvider;

  private Provider multiOfferBuyboxFeatureManagerProvider;

  private Provider jarvisTwoFeatureProvider;

  private Provider remoteSettingsProvider;

  private Provider yacRowRepositoryProvider;

  private Provider provideShortLivedSerialExecutorServiceProvider;

  private Provider provideEventBusProvider;

  private Provider fRAutoplayFeatureManagerProvider;

  private Provider fRFocusFeatureManagerProvider;

  private Provider provideMediaBrowseItemDataSourceProvider;

  private Provider frameworkUtilsProvider;

  private Provider gTICacheProvider;

  private Provider provideGTIToMBobjectFetchControllerProvider;

  private Provider contextualHintsFeatureProvider;

  private Provider cdaDataSourceProvider;

  private Provider expandUiStatePublishingFeatureProvider;

  private Provider pVDEDetailsPageDeeplinkExperimentProvider;

  private Provider pVDEContinueWatchingExperimentProvider;

  private Provider pVDEAmazonOriginalsCWExperimentProvider;

  private Provider providePlaybackManagerProvider;

  private Provider providesAccessibilityMangerProvider;

  private Provider providesPowerManagerProvider;

  private Provider provideNotificationManagerProvider;

  private Provider provideResourceLoaderProvider;

  private Provider provideAlexaInteractingMonitorProvider;

  private Provider provideNextUpConfigProvider;

  private Provider providePvRecentsConfigProvider;

  private Provider provideEndpointConfigProvider;

  private Provider recentlyUsedAppsChannelFeatureProvider;

  private Provider provideAlexaClientProvider;

  private Provider newTimerAlphaFeatureProvider;

  private Provider provideCdaControllerProvider;

  private Provider provideCdaProducerProvider;

  private Provider provideCoverAccessibilityDelegateProvider;

  private Provider providePresentationConfigurationProvider;

  private Provider provideParentalControlsManagerProvider;

  private Provider provideAnalyticsProvider;

  private Provider provideContextMenuAnalyticsProvider;

  private Provider provideFeaturedVideoCacheProvider;

  private Provider wcap2RefreshFeatureProvider;

  private Provider launcherViewFactoryProvider;

  private Provider recommendationDataSourceProvider;

  /**
   * The modules are final and shared by every subcomponent. Factories built from them, such as the
   * MemoryModule and MediaBrowsePublicModule ones below, all read the same module instance.
   */
  private final FTVModule fTVModule;

  private final MediaBrowsePublicModule mediaBrowsePublicModule;

  private final MemoryModule memoryModule;

  /**
   * This is a non-static inner class, so it reads the outer provider fields directly. Its own
   * fields shadow outer fields with the same name. launcherViewFactoryProvider here is a separate
   * cache from the outer one, and the injection below uses this inner one.
   */
  private final class FrozenGridNodePresenterDISubcomponentImpl
      implements BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector
      .FrozenGridNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider contextMenuMetricsProvider;

    private Provider launcherViewFactoryProvider;

    private Provider provideRecentMediaBrowseItemDataSourceProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider referenceItemShowAppDetailsExecutorProvider;

    /**
     * The order of assignments matters. Each factory captures the provider field's current value
     * when create() runs. Using a field that is still null here would store null, and the failure
     * would only show up later at get(). This method never reads the instance parameter.
     */
    private void initialize(final FrozenGridNodePresenterDI instance) {
      // SingleCheck.provider caches the first value without locking. Each subcomponent instance
      // therefore holds one value per wrapped provider, unless two threads race on the first
      // get().
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory
      .create(memoryModule));

      // These arguments are matched by position. Since every argument is a raw Provider, swapping
      // two of them still compiles. provideMediaBrowseItemDataSourceProvider is passed twice,
      // filling two separate parameters of the selector.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory
      .create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, 
      provideMBSystemProvider, remoteSettingsProvider));

      // This must run after videoItemActionExecutorSelectorProvider is assigned, or the selector
      // argument is captured as null.
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory
      .create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider, multiOfferBuyboxFeatureManagerProvider));

      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory
      .create(provideMetricsProvider));

      // This factory takes no dependencies. It is still wrapped so that the context menu and
      // everything else in this subcomponent share one executor.
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory
      .create());

      // This provider is not wrapped in SingleCheck, so each get() builds a new executor. It must
      // be assigned before the selector below, which captures it.
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory
      .create(provideNetworkMonitorInterfaceProvider);

      // The show-app-details factory is created inline and is also unscoped. Each selector
      // instance gets its own executor.
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory
      .create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);

      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory
      .create(provideMetricsProvider);

      // This depends on videoItemActionsProvider, contextMenuMetricsProvider,
      // showChannelGuideActionExecutorProvider, filledAdMBObjectMoreInfoExecutorSelectorProvider
      // and referenceItemShowAppDetailsExecutorProvider. All of them must already be assigned
      // above. AppItemShowAppDetailsExecutor_Factory.create() is unscoped and is passed in without
      // caching.
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory
      .create(fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, 
      provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create()
      , filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider));

      // This cache is kept per subcomponent. It is separate from the outer
      // provideMediaBrowseItemDataSourceProvider, which supplies the non-recent data source.
      this.provideRecentMediaBrowseItemDataSourceProvider = SingleCheck.provider(MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory
      .create(mediaBrowsePublicModule));

      // This assigns the inner field, not the outer launcherViewFactoryProvider of the same name.
      // The view factory injected below is therefore cached per subcomponent.
      this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory
      .create(provideAlexaClientProvider, provideShortLivedSerialExecutorServiceProvider, debouncerFactoryProvider, providePresentationConfigurationProvider, provideImageLoaderProvider, provideFeaturedVideoCacheProvider, newTimerAlphaFeatureProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideVizziniClientProvider, provideUiControllerManagerClientProvider, provideEventBusProvider, provideMetricsProvider, fRFocusFeatureManagerProvider, fRAutoplayFeatureManagerProvider, frameworkUtilsProvider, provideAlexaInteractingMonitorProvider));

    }

    /**
     * Members are set through injector calls that may run setter logic. A setter here can rely
     * only on the members injected before it, and the GridNodePresenterDI members all come before
     * the FrozenGridNodePresenterDI ones. The same instance that was passed in is returned.
     */
    private FrozenGridNodePresenterDI injectFrozenGridNodePresenterDI(
        FrozenGridNodePresenterDI instance) {
      GridNodePresenterDI_MembersInjector
          .injectMContextualHintsFeature(instance, (ContextualHintsFeature) contextualHintsFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance,
          (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance,
          getFRAnimationConfigProvider());
      GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance,
          (ResourceLoader) provideResourceLoaderProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance,
          (PowerManager) providesPowerManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance,
          (NotificationManager) provideNotificationManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance,
          (AccessibilityManager) providesAccessibilityMangerProvider.get());
      // The watcher comes from this subcomponent's cached provider, so repeated injections through
      // one subcomponent share one watcher.
      GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance,
          (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance,
          (Analytics) provideAnalyticsProvider.get());
      // This is the one factory cached above. Every presenter injected by this subcomponent shares
      // its context menu wiring.
      GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance,
          (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance,
          (SISIFarFieldFeatureUtil) sISIFarFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance,
          (SISINearFieldFeatureUtil) sISINearFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance,
          (Wcap2RefreshFeature) wcap2RefreshFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance,
          (RemoteSettings) remoteSettingsProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance,
          (IMetricsReporter) provideMetricsProvider.get());
      GridNodePresenterDI_MembersInjector
          .injectSetUsedTriggerImpressionTracker(instance, getUsedTriggerImpressionTracker());
      GridNodePresenterDI_MembersInjector.injectSetServiceController(instance,
          (ServiceController) provideServiceControllerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance,
          (PlaybackManager) providePlaybackManagerProvider.get());
      GridNodePresenterDI_MembersInjector
          .injectSetPVDEDetailsPageDeeplinkExperiment(instance, (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get());
      GridNodePresenterDI_MembersInjector
          .injectSetPVDEDContinueWatchingExperiment(instance, (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get());
      GridNodePresenterDI_MembersInjector
          .injectSetExpandUiStatePublishingFeature(instance, (ExpandUiStatePublishingFeature) expandUiStatePublishingFeatureProvider.get());
      // Three data sources arrive under the IDataSource type. Each cast is only checked at run
      // time, so swapping two of these providers would still pass the cast and inject the wrong
      // source.
      FrozenGridNodePresenterDI_MembersInjector.injectSetCdaDataSource(instance, (IDataSource) cdaDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetCdaProducer(instance, (CdaProducer) provideCdaProducerProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetCdaObservableDataSource(instance, (IDataSource) cdaObservableDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(instance, (IDataSource) liveProgramStationDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetRecommendationDataSource(instance, (RecommendationDataSource) recommendationDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetMediaBrowseItemDataSource(instance, (MediaBrowseItemDataSource) provideMediaBrowseItemDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.
      injectSetRecentMediaBrowseItemDataSource(instance, (RecentMediaBrowseItemDataSource) provideRecentMediaBrowseItemDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetNextUpConfig(instance, (NextUpConfig) provideNextUpConfigProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetPrimeVideoRecentConfig(instance, (PrimeVideoRecentsConfig) providePvRecentsConfigProvider.get());
      // This reads the inner launcherViewFactoryProvider assigned in initialize.
      FrozenGridNodePresenterDI_MembersInjector.injectSetViewFactory(instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetCdaController(instance, (CdaController) provideCdaControllerProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetAccessibilityDelegate(instance, (View.AccessibilityDelegate) provideCoverAccessibilityDelegateProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) provideEndpointConfigProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(instance, getLiveCardItemLoadListenerFactory());
      FrozenGridNodePresenterDI_MembersInjector.injectSetRecentItemLoadMetricsListener(instance, getRecentItemLoadMetricsListener());
      FrozenGridNodePresenterDI_MembersInjector.injectSetAdultContentManager(instance, (AdultContentManager) provideAdultContentManagerProvider.get());
      // A new CdaRequestFactory is built on every injection and is never shared.
      FrozenGridNodePresenterDI_MembersInjector.injectSetCdaRequestFactory(instance, new CdaRequestFactory());
      FrozenGridNodePresenterDI_MembersInjector.injectSetGTIToMBobjectFetchController(instance, getGTIToMBobjectFetchController());
      // The MBSystem is produced by calling the module's provide method directly on each
      // injection. It does not go through provideMBSystemProvider, so nothing here caches it.
      FrozenGridNodePresenterDI_MembersInjector
          .injectSetMBSystem(instance, MediaBrowsePublicModule_ProvideMBSystemFactory.provideMBSystem(mediaBrowsePublicModule));
      FrozenGridNodePresenterDI_MembersInjector.injectSetGTICache(instance, (GTICache) gTICacheProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(instance, getHarmfulAppChecker());
      FrozenGridNodePresenterDI_MembersInjector.injectSetRecentlyUsedAppsChannelFeature(instance, (RecentlyUsedAppsChannelFeature) recentlyUsedAppsChannelFeatureProvider.get());
      // The caller's instance is returned after mutation, not a copy.
      return instance;
    }
  }
}
