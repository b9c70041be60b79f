/*
 * Fills a FrozenGridNodePresenterDI with its dependencies by calling setters on it with values
 * taken from javax.inject Provider objects. The constructor, or the static create factory that
 * wraps it, only stores 49 providers, and nothing is fetched until injectMembers runs.
 * injectMembers then asks each provider for a value in a fixed order. It passes the first 23
 * through static helpers of GridNodePresenterDI_MembersInjector, then the remaining 26 through
 * this class's own static inject methods, each of which forwards to one setter on the instance.
 * Those static inject methods can also be called directly to set a single member without building
 * an injector.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeOneOfflineFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no state besides the final provider references, so one injector can fill any number of
 * instances. Each injectMembers call asks the providers again, and whether a provider hands back a
 * shared object or a new one is decided by how that provider was built, not by anything in this
 * class.
 */
public final class FrozenGridNodePresenterDI_MembersInjector implements MembersInjector<FrozenGridNodePresenterDI> {
  /**
   * Its value is the first one injected, through
   * GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature, so it is set before every
   * other dependency on the instance.
   */
  private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

  private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

  private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;

  /**
   * The only provider that injectMembers does not call directly: it is wrapped with
   * DoubleCheck.lazy, so the presenter receives a Lazy and the feature check object is fetched
   * only when that Lazy is first read.
   */
  private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;

  private final Provider<ResourceLoader> resourceLoaderProvider;

  /**
   * PowerManager, NotificationManager and AccessibilityManager are Android platform service types;
   * this class does not look them up itself but takes whatever the providers return.
   */
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Despite the generic name, this supplies the ContextMenuPresenterSelectorFactory passed to
   * injectSetContextMenuPresenterSelectorFactory.
   */
  private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  /**
   * Also generically named; it supplies the Wcap2RefreshFeature, so go by the type and by the
   * injectSetWcap2RefreshFeature call rather than the field name.
   */
  private final Provider<Wcap2RefreshFeature> featureProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  /**
   * The three experiment providers are each read once per injectMembers call, and their values go
   * through the GridNodePresenterDI_MembersInjector helpers for those experiments.
   */
  private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;

  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;

  /**
   * First of three fields typed Provider<IDataSource>. The type alone does not tell them apart, so
   * their constructor positions decide which source reaches setCdaDataSource,
   * setCdaObservableDataSource and setLiveProgramStationDataSource.
   */
  private final Provider<IDataSource> cdaDataSourceProvider;

  private final Provider<CdaProducer> cdaProducerProvider;

  /**
   * Second IDataSource provider; its value goes to setCdaObservableDataSource.
   */
  private final Provider<IDataSource> cdaObservableDataSourceProvider;

  /**
   * Third IDataSource provider; although its name is generic, injectMembers hands its value to
   * setLiveProgramStationDataSource.
   */
  private final Provider<IDataSource> dataSourceProvider;

  private final Provider<RecommendationDataSource> recommendationDataSourceProvider;

  private final Provider<MediaBrowseItemDataSource> mediaBrowseItemDataSourceProvider;

  private final Provider<RecentMediaBrowseItemDataSource> recentMediaBrowseItemDataSourceProvider;

  private final Provider<NextUpConfig> nextUpConfigProvider;

  private final Provider<LauncherViewFactory> viewFactoryProvider;

  private final Provider<CdaController> cdaControllerProvider;

  /**
   * Supplies the View.AccessibilityDelegate that injectSetAccessibilityDelegate passes to the
   * presenter's setter.
   */
  private final Provider<View.AccessibilityDelegate> accessibilityDelegateProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider;

  private final Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider;

  private final Provider<AdultContentManager> adultContentManagerProvider;

  private final Provider<CdaRequestFactory> cdaRequestFactoryProvider;

  private final Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider;

  private final Provider<MBSystem> mbSystemProvider;

  private final Provider<GTICache> gtiCacheProvider;

  private final Provider<HarmfulAppChecker> harmfulAppCheckerProvider;

  private final Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider;

  private final Provider<TileUtils> tileUtilsProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  private final Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider;

  /**
   * Used by the last step of injectMembers, so the remote settings are the final dependency the
   * presenter receives.
   */
  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Only stores references and never calls get(), so building an injector creates no dependencies.
   * No argument is checked for null; a null provider fails only when injectMembers reaches the
   * step that uses it, after all the earlier setters have already run.
   */
  public FrozenGridNodePresenterDI_MembersInjector(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider,
      Provider<FRAnimationConfigProvider> frAnimationConfigProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
      Provider<ResourceLoader> resourceLoaderProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> featureProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
      Provider<IDataSource> cdaDataSourceProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<IDataSource> cdaObservableDataSourceProvider,
      Provider<IDataSource> dataSourceProvider,
      Provider<RecommendationDataSource> recommendationDataSourceProvider,
      Provider<MediaBrowseItemDataSource> mediaBrowseItemDataSourceProvider,
      Provider<RecentMediaBrowseItemDataSource> recentMediaBrowseItemDataSourceProvider,
      Provider<NextUpConfig> nextUpConfigProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<View.AccessibilityDelegate> accessibilityDelegateProvider,
      Provider<EventBus> eventBusProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider,
      Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider,
      Provider<AdultContentManager> adultContentManagerProvider,
      Provider<CdaRequestFactory> cdaRequestFactoryProvider,
      Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider,
      Provider<MBSystem> mbSystemProvider,
      Provider<GTICache> gtiCacheProvider,
      Provider<HarmfulAppChecker> harmfulAppCheckerProvider,
      Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider,
      Provider<TileUtils> tileUtilsProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    // Each assignment must match its parameter. The three IDataSource providers (arguments 24, 26
    // and 27) share one type, so mixing them up would still compile but would feed the wrong
    // source into each setter.
    this.mContextualHintsFeatureProvider = mContextualHintsFeatureProvider;
    this.iSimClientDataExtractorSelectorProvider = iSimClientDataExtractorSelectorProvider;
    this.frAnimationConfigProvider = frAnimationConfigProvider;
    this.menuButtonRemapFeatureCheckProvider = menuButtonRemapFeatureCheckProvider;
    this.resourceLoaderProvider = resourceLoaderProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.appWatcherProvider = appWatcherProvider;
    this.analyticsProvider = analyticsProvider;
    this.factoryProvider = factoryProvider;
    this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
    this.sisiNearFieldFeatureUtilProvider = sisiNearFieldFeatureUtilProvider;
    this.featureProvider = featureProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.usedTriggerImpressionTrackerProvider = usedTriggerImpressionTrackerProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
    this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
    this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
    this.expandUiStatePublishingFeatureProvider = expandUiStatePublishingFeatureProvider;
    this.cdaDataSourceProvider = cdaDataSourceProvider;
    this.cdaProducerProvider = cdaProducerProvider;
    this.cdaObservableDataSourceProvider = cdaObservableDataSourceProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.recommendationDataSourceProvider = recommendationDataSourceProvider;
    this.mediaBrowseItemDataSourceProvider = mediaBrowseItemDataSourceProvider;
    this.recentMediaBrowseItemDataSourceProvider = recentMediaBrowseItemDataSourceProvider;
    this.nextUpConfigProvider = nextUpConfigProvider;
    this.viewFactoryProvider = viewFactoryProvider;
    this.cdaControllerProvider = cdaControllerProvider;
    this.accessibilityDelegateProvider = accessibilityDelegateProvider;
    this.eventBusProvider = eventBusProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.liveCardItemLoadListenerFactoryProvider = liveCardItemLoadListenerFactoryProvider;
    this.recentItemLoadMetricsListenerProvider = recentItemLoadMetricsListenerProvider;
    this.adultContentManagerProvider = adultContentManagerProvider;
    this.cdaRequestFactoryProvider = cdaRequestFactoryProvider;
    this.gtiToMBobjectFetchControllerProvider = gtiToMBobjectFetchControllerProvider;
    this.mbSystemProvider = mbSystemProvider;
    this.gtiCacheProvider = gtiCacheProvider;
    this.harmfulAppCheckerProvider = harmfulAppCheckerProvider;
    this.recentlyUsedAppsChannelFeatureProvider = recentlyUsedAppsChannelFeatureProvider;
    this.tileUtilsProvider = tileUtilsProvider;
    this.appTransitionManagerProvider = appTransitionManagerProvider;
    this.homeNotAvailableCodeOneOfflineFeatureProvider = homeNotAvailableCodeOneOfflineFeatureProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  /**
   * Builds an injector from the same 49 providers in the same order as the constructor. It returns
   * the injector as the MembersInjector interface, so callers only see injectMembers.
   */
  public static MembersInjector<FrozenGridNodePresenterDI> create(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider,
      Provider<FRAnimationConfigProvider> frAnimationConfigProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
      Provider<ResourceLoader> resourceLoaderProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> featureProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
      Provider<IDataSource> cdaDataSourceProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<IDataSource> cdaObservableDataSourceProvider,
      Provider<IDataSource> dataSourceProvider,
      Provider<RecommendationDataSource> recommendationDataSourceProvider,
      Provider<MediaBrowseItemDataSource> mediaBrowseItemDataSourceProvider,
      Provider<RecentMediaBrowseItemDataSource> recentMediaBrowseItemDataSourceProvider,
      Provider<NextUpConfig> nextUpConfigProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<View.AccessibilityDelegate> accessibilityDelegateProvider,
      Provider<EventBus> eventBusProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider,
      Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider,
      Provider<AdultContentManager> adultContentManagerProvider,
      Provider<CdaRequestFactory> cdaRequestFactoryProvider,
      Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider,
      Provider<MBSystem> mbSystemProvider,
      Provider<GTICache> gtiCacheProvider,
      Provider<HarmfulAppChecker> harmfulAppCheckerProvider,
      Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider,
      Provider<TileUtils> tileUtilsProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    // Arguments are forwarded by position. Reordering a parameter here or in the constructor
    // without changing the other would quietly rewire providers of the same type, such as the
    // three IDataSource ones.
    return new FrozenGridNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, iSimClientDataExtractorSelectorProvider, frAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, analyticsProvider, factoryProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, featureProvider, imageLoaderProvider, metricsReporterProvider, usedTriggerImpressionTrackerProvider, serviceControllerProvider, playbackManagerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, cdaDataSourceProvider, cdaProducerProvider, cdaObservableDataSourceProvider, dataSourceProvider, recommendationDataSourceProvider, mediaBrowseItemDataSourceProvider, recentMediaBrowseItemDataSourceProvider, nextUpConfigProvider, viewFactoryProvider, cdaControllerProvider, accessibilityDelegateProvider, eventBusProvider, endpointConfigProvider, liveCardItemLoadListenerFactoryProvider, recentItemLoadMetricsListenerProvider, adultContentManagerProvider, cdaRequestFactoryProvider, gtiToMBobjectFetchControllerProvider, mbSystemProvider, gtiCacheProvider, harmfulAppCheckerProvider, recentlyUsedAppsChannelFeatureProvider, tileUtilsProvider, appTransitionManagerProvider, homeNotAvailableCodeOneOfflineFeatureProvider, remoteSettingsProvider);
  }

  /**
   * Each static inject method in this group takes a value that has already been resolved, not a
   * provider, and calls exactly one setter. None checks for null, so whatever value is passed
   * reaches the setter unchanged.
   */
  public static void injectSetAccessibilityDelegate(FrozenGridNodePresenterDI instance,
      View.AccessibilityDelegate accessibilityDelegate) {
    instance.setAccessibilityDelegate(accessibilityDelegate);
  }

  public static void injectSetAdultContentManager(FrozenGridNodePresenterDI instance,
      AdultContentManager adultContentManager) {
    instance.setAdultContentManager(adultContentManager);
  }

  public static void injectSetAppTransitionManager(FrozenGridNodePresenterDI instance,
      AppTransitionManager appTransitionManager) {
    instance.setAppTransitionManager(appTransitionManager);
  }

  public static void injectSetCdaController(FrozenGridNodePresenterDI instance,
      CdaController cdaController) {
    instance.setCdaController(cdaController);
  }

  /**
   * This method and the ones for the observable and live program station sources all take a plain
   * IDataSource, so the method name, not the argument type, decides which slot is filled.
   */
  public static void injectSetCdaDataSource(FrozenGridNodePresenterDI instance,
      IDataSource cdaDataSource) {
    instance.setCdaDataSource(cdaDataSource);
  }

  public static void injectSetCdaObservableDataSource(FrozenGridNodePresenterDI instance,
      IDataSource cdaObservableDataSource) {
    instance.setCdaObservableDataSource(cdaObservableDataSource);
  }

  public static void injectSetCdaProducer(FrozenGridNodePresenterDI instance,
      CdaProducer cdaProducer) {
    instance.setCdaProducer(cdaProducer);
  }

  public static void injectSetCdaRequestFactory(FrozenGridNodePresenterDI instance,
      CdaRequestFactory cdaRequestFactory) {
    instance.setCdaRequestFactory(cdaRequestFactory);
  }

  public static void injectSetEndpointConfig(FrozenGridNodePresenterDI instance,
      IEndpointConfig endpointConfig) {
    instance.setEndpointConfig(endpointConfig);
  }

  /**
   * Passes the greenrobot EventBus instance to setEventBus; this method does nothing more with the
   * bus.
   */
  public static void injectSetEventBus(FrozenGridNodePresenterDI instance, EventBus eventBus) {
    instance.setEventBus(eventBus);
  }

  public static void injectSetGTICache(FrozenGridNodePresenterDI instance, GTICache gtiCache) {
    instance.setGTICache(gtiCache);
  }

  public static void injectSetGTIToMBobjectFetchController(FrozenGridNodePresenterDI instance,
      GTIToMBobjectFetchController gTIToMBobjectFetchController) {
    instance.setGTIToMBobjectFetchController(gTIToMBobjectFetchController);
  }

  public static void injectSetHarmfulAppChecker(FrozenGridNodePresenterDI instance,
      HarmfulAppChecker harmfulAppChecker) {
    instance.setHarmfulAppChecker(harmfulAppChecker);
  }

  public static void injectSetHomeNotAvailableCodeOneOfflineFeature(
      FrozenGridNodePresenterDI instance,
      HomeNotAvailableCodeOneOfflineFeature homeNotAvailableCodeOneOfflineFeature) {
    instance.setHomeNotAvailableCodeOneOfflineFeature(homeNotAvailableCodeOneOfflineFeature);
  }

  public static void injectSetLiveCardItemLoadListenerFactory(FrozenGridNodePresenterDI instance,
      LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory) {
    instance.setLiveCardItemLoadListenerFactory(liveCardItemLoadListenerFactory);
  }

  /**
   * injectMembers feeds this from dataSourceProvider, the third IDataSource provider, not from a
   * field named after live program stations.
   */
  public static void injectSetLiveProgramStationDataSource(FrozenGridNodePresenterDI instance,
      IDataSource liveProgramStationDataSource) {
    instance.setLiveProgramStationDataSource(liveProgramStationDataSource);
  }

  public static void injectSetMBSystem(FrozenGridNodePresenterDI instance, MBSystem mbSystem) {
    instance.setMBSystem(mbSystem);
  }

  public static void injectSetMediaBrowseItemDataSource(FrozenGridNodePresenterDI instance,
      MediaBrowseItemDataSource mediaBrowseItemDataSource) {
    instance.setMediaBrowseItemDataSource(mediaBrowseItemDataSource);
  }

  public static void injectSetNextUpConfig(FrozenGridNodePresenterDI instance,
      NextUpConfig nextUpConfig) {
    instance.setNextUpConfig(nextUpConfig);
  }

  public static void injectSetRecentItemLoadMetricsListener(FrozenGridNodePresenterDI instance,
      RecentItemLoadMetricsListener recentItemLoadMetricsListener) {
    instance.setRecentItemLoadMetricsListener(recentItemLoadMetricsListener);
  }

  public static void injectSetRecentMediaBrowseItemDataSource(FrozenGridNodePresenterDI instance,
      RecentMediaBrowseItemDataSource recentMediaBrowseItemDataSource) {
    instance.setRecentMediaBrowseItemDataSource(recentMediaBrowseItemDataSource);
  }

  public static void injectSetRecentlyUsedAppsChannelFeature(FrozenGridNodePresenterDI instance,
      RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature) {
    instance.setRecentlyUsedAppsChannelFeature(recentlyUsedAppsChannelFeature);
  }

  public static void injectSetRecommendationDataSource(FrozenGridNodePresenterDI instance,
      RecommendationDataSource recommendationDataSource) {
    instance.setRecommendationDataSource(recommendationDataSource);
  }

  public static void injectSetRemoteSettings(FrozenGridNodePresenterDI instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetTileUtils(FrozenGridNodePresenterDI instance, TileUtils tileUtils) {
    instance.setTileUtils(tileUtils);
  }

  public static void injectSetViewFactory(FrozenGridNodePresenterDI instance,
      LauncherViewFactory viewFactory) {
    instance.setViewFactory(viewFactory);
  }

  /**
   * Runs 49 steps in a fixed order and never skips one. A single call makes 48 direct get() calls;
   * the 49th provider is only wrapped in a Lazy. Calling it again on the same instance repeats
   * every setter with freshly requested values. If a get() or a setter throws, the steps after it
   * do not run, and the instance is left partly filled.
   */
  @Override
  public void injectMembers(FrozenGridNodePresenterDI instance) {
    // The 23 steps through GridNodePresenterDI_MembersInjector run before any of this class's own
    // setters. A setter further down that reads one of those members therefore already sees it
    // set, but the reverse is not true.
    GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, iSimClientDataExtractorSelectorProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, frAnimationConfigProvider.get());
    // Passes a Lazy rather than a value. DoubleCheck.lazy defers the provider's get() until the
    // presenter first calls Lazy.get() and returns that same object on later reads. Each
    // injectMembers call creates its own Lazy, so two instances each resolve the check separately.
    GridNodePresenterDI_MembersInjector.injectSetMenuButtonRemapFeatureCheck(instance, DoubleCheck.lazy(menuButtonRemapFeatureCheckProvider));
    GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, resourceLoaderProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, powerManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, notificationManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, accessibilityManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, analyticsProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, factoryProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, sisiFarFieldFeatureUtilProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, sisiNearFieldFeatureUtilProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, featureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, imageLoaderProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, metricsReporterProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, usedTriggerImpressionTrackerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, serviceControllerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, playbackManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, pvdeContinueWatchingExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, pvdeAmazonOriginalsCWExperimentProvider.get());
    // Last step routed through GridNodePresenterDI_MembersInjector; every step after this one uses
    // this class's own static inject methods.
    GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, expandUiStatePublishingFeatureProvider.get());
    // The 26 steps from here to the end each take one provider's value and call one setter on the
    // instance, starting with the three IDataSource-backed sources and the CdaProducer that lies
    // between them.
    injectSetCdaDataSource(instance, cdaDataSourceProvider.get());
    injectSetCdaProducer(instance, cdaProducerProvider.get());
    injectSetCdaObservableDataSource(instance, cdaObservableDataSourceProvider.get());
    // The value comes from dataSourceProvider, so its constructor position, not its name, decides
    // what is set as the live program station source.
    injectSetLiveProgramStationDataSource(instance, dataSourceProvider.get());
    injectSetRecommendationDataSource(instance, recommendationDataSourceProvider.get());
    injectSetMediaBrowseItemDataSource(instance, mediaBrowseItemDataSourceProvider.get());
    injectSetRecentMediaBrowseItemDataSource(instance, recentMediaBrowseItemDataSourceProvider.get());
    injectSetNextUpConfig(instance, nextUpConfigProvider.get());
    injectSetViewFactory(instance, viewFactoryProvider.get());
    injectSetCdaController(instance, cdaControllerProvider.get());
    // The accessibility delegate is set after the view factory and the CDA controller, so a setter
    // that reads those two members would already find them set.
    injectSetAccessibilityDelegate(instance, accessibilityDelegateProvider.get());
    injectSetEventBus(instance, eventBusProvider.get());
    injectSetEndpointConfig(instance, endpointConfigProvider.get());
    injectSetLiveCardItemLoadListenerFactory(instance, liveCardItemLoadListenerFactoryProvider.get());
    injectSetRecentItemLoadMetricsListener(instance, recentItemLoadMetricsListenerProvider.get());
    injectSetAdultContentManager(instance, adultContentManagerProvider.get());
    injectSetCdaRequestFactory(instance, cdaRequestFactoryProvider.get());
    injectSetGTIToMBobjectFetchController(instance, gtiToMBobjectFetchControllerProvider.get());
    // MBSystem and GTICache are set right after the GTI-to-MB fetch controller, so a setter that
    // reads the controller would already find it set.
    injectSetMBSystem(instance, mbSystemProvider.get());
    injectSetGTICache(instance, gtiCacheProvider.get());
    injectSetHarmfulAppChecker(instance, harmfulAppCheckerProvider.get());
    injectSetRecentlyUsedAppsChannelFeature(instance, recentlyUsedAppsChannelFeatureProvider.get());
    injectSetTileUtils(instance, tileUtilsProvider.get());
    injectSetAppTransitionManager(instance, appTransitionManagerProvider.get());
    injectSetHomeNotAvailableCodeOneOfflineFeature(instance, homeNotAvailableCodeOneOfflineFeatureProvider.get());
    // Final step; it runs only if every earlier provider and setter returned without throwing.
    injectSetRemoteSettings(instance, remoteSettingsProvider.get());
  }
}
