/*
 * Injects dependencies into an existing FullScreenMiniDetailsPresenterDI through its setter
 * methods, following Dagger's MembersInjector contract. The constructor and create only store one
 * Provider per dependency, and nothing is obtained until injectMembers runs. That method first
 * fills the two members set through CloverleafNodePresenter_MembersInjector, then calls this
 * class's static injectSet methods, one per setter. Each dependency is fetched with Provider.get
 * at injection time, except the music video play executor, which is wrapped in a Lazy so it is
 * resolved only when first used.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor;
import com.amazon.tv.launcher.action.RecommendationItemExecutor;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds nothing but its providers, so one injector can fill any number of presenter instances.
 * Each injectMembers call fetches every dependency again, and whether that yields a shared or a
 * fresh object depends on how each provider is bound.
 */
public final class FullScreenMiniDetailsPresenterDI_MembersInjector
    implements MembersInjector<FullScreenMiniDetailsPresenterDI> {
  /**
   * Used through the CloverleafNodePresenter injector rather than a setter of this class, as is
   * xmlLoaderCollectionProvider.
   */
  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<XMLLoaderCollection> xmlLoaderCollectionProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<LiveItemCardCache> liveItemCardCacheProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<RecommendationItemExecutor> recommendationItemExecutorProvider;

  /**
   * Typed only as IDataSource, so the binding behind this provider, not the type, decides which
   * data source the presenter gets.
   */
  private final Provider<IDataSource> cdaDataSourceProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<PresentationConfig> presentationConfigProvider;

  private final Provider<CdaController> cdaControllerProvider;

  private final Provider<DirectiveNotificationManager> directiveNotificationmanagerProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Unlike the other providers, this one is never called during injection; injectMembers wraps it
   * in a DoubleCheck Lazy instead.
   */
  private final Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider;

  private final Provider<ParentalControlsManager> parentalControlManagerProvider;

  /**
   * Passed to setMetricsReporter; the field name differs from the setter name, so trace it by
   * type.
   */
  private final Provider<IMetricsReporter> reporterProvider;

  private final Provider<AlexaClient> alexaClientProvider;

  /**
   * The three PVDE experiment providers are each passed to their own setter near the end of
   * injection, just before the recently used apps feature and the app transition manager.
   */
  private final Provider<PVDEDetailsPageDeeplinkExperiment>
      pvdeDetailsPageDeeplinkExperimentProvider;

  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  private final Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  /**
   * Only stores the providers, so no dependency is built before a presenter is injected; create
   * passes its arguments through in this same order.
   */
  public FullScreenMiniDetailsPresenterDI_MembersInjector(
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<XMLLoaderCollection> xmlLoaderCollectionProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<LiveItemCardCache> liveItemCardCacheProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<RecommendationItemExecutor> recommendationItemExecutorProvider,
      Provider<IDataSource> cdaDataSourceProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<DirectiveNotificationManager> directiveNotificationmanagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider,
      Provider<ParentalControlsManager> parentalControlManagerProvider,
      Provider<IMetricsReporter> reporterProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider) {
    this.appWatcherProvider = appWatcherProvider;
    this.xmlLoaderCollectionProvider = xmlLoaderCollectionProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.liveItemCardCacheProvider = liveItemCardCacheProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.recommendationItemExecutorProvider = recommendationItemExecutorProvider;
    this.cdaDataSourceProvider = cdaDataSourceProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.presentationConfigProvider = presentationConfigProvider;
    this.cdaControllerProvider = cdaControllerProvider;
    this.directiveNotificationmanagerProvider = directiveNotificationmanagerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.musicVideoPlayExecutorProvider = musicVideoPlayExecutorProvider;
    this.parentalControlManagerProvider = parentalControlManagerProvider;
    this.reporterProvider = reporterProvider;
    this.alexaClientProvider = alexaClientProvider;
    this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
    this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
    this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
    this.recentlyUsedAppsChannelFeatureProvider = recentlyUsedAppsChannelFeatureProvider;
    this.appTransitionManagerProvider = appTransitionManagerProvider;
  }

  /**
   * Static factory used in place of the constructor; it adds nothing but the allocation, so both
   * paths give an identical injector.
   */
  public static MembersInjector<FullScreenMiniDetailsPresenterDI> create(
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<XMLLoaderCollection> xmlLoaderCollectionProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<LiveItemCardCache> liveItemCardCacheProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<RecommendationItemExecutor> recommendationItemExecutorProvider,
      Provider<IDataSource> cdaDataSourceProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<DirectiveNotificationManager> directiveNotificationmanagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider,
      Provider<ParentalControlsManager> parentalControlManagerProvider,
      Provider<IMetricsReporter> reporterProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider) {
    // Arguments are passed by position, and every provider type here is distinct, so a swapped
    // pair would not compile.
    return new FullScreenMiniDetailsPresenterDI_MembersInjector(
        appWatcherProvider,
        xmlLoaderCollectionProvider,
        serviceControllerProvider,
        liveItemCardCacheProvider,
        playbackManagerProvider,
        recommendationItemExecutorProvider,
        cdaDataSourceProvider,
        imageLoaderProvider,
        presentationConfigProvider,
        cdaControllerProvider,
        directiveNotificationmanagerProvider,
        remoteSettingsProvider,
        networkMonitorProvider,
        musicVideoPlayExecutorProvider,
        parentalControlManagerProvider,
        reporterProvider,
        alexaClientProvider,
        pvdeDetailsPageDeeplinkExperimentProvider,
        pvdeContinueWatchingExperimentProvider,
        pvdeAmazonOriginalsCWExperimentProvider,
        recentlyUsedAppsChannelFeatureProvider,
        appTransitionManagerProvider);
  }

  /**
   * Each public static injectSet method forwards one value to the matching setter with no checks,
   * so a null value reaches the setter unchanged and a null instance throws NullPointerException.
   * Being static, these methods can be called by other injectors, the way injectMembers calls
   * CloverleafNodePresenter_MembersInjector.
   */
  public static void injectSetAlexaClient(
      FullScreenMiniDetailsPresenterDI instance, AlexaClient alexaClient) {
    instance.setAlexaClient(alexaClient);
  }

  public static void injectSetAppTransitionManager(
      FullScreenMiniDetailsPresenterDI instance, AppTransitionManager appTransitionManager) {
    instance.setAppTransitionManager(appTransitionManager);
  }

  public static void injectSetCdaController(
      FullScreenMiniDetailsPresenterDI instance, CdaController cdaController) {
    instance.setCdaController(cdaController);
  }

  public static void injectSetCdaDataSource(
      FullScreenMiniDetailsPresenterDI instance, IDataSource cdaDataSource) {
    instance.setCdaDataSource(cdaDataSource);
  }

  /**
   * The parameter name matches the setter, while the backing provider field is spelled
   * directiveNotificationmanagerProvider.
   */
  public static void injectSetDirectiveNotificationManager(
      FullScreenMiniDetailsPresenterDI instance,
      DirectiveNotificationManager directiveNotificationManager) {
    instance.setDirectiveNotificationManager(directiveNotificationManager);
  }

  public static void injectSetImageLoader(
      FullScreenMiniDetailsPresenterDI instance, ImageLoader imageLoader) {
    instance.setImageLoader(imageLoader);
  }

  public static void injectSetLiveItemCardCache(
      FullScreenMiniDetailsPresenterDI instance, LiveItemCardCache liveItemCardCache) {
    instance.setLiveItemCardCache(liveItemCardCache);
  }

  public static void injectSetMetricsReporter(
      FullScreenMiniDetailsPresenterDI instance, IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }

  /**
   * Takes a Lazy rather than the executor itself, so the presenter receives a handle and the
   * executor is created only when the presenter calls get on it.
   */
  public static void injectSetMusicVideoPlayExecutor(
      FullScreenMiniDetailsPresenterDI instance,
      Lazy<MusicVideoPlayExecutor> musicVideoPlayExecutor) {
    instance.setMusicVideoPlayExecutor(musicVideoPlayExecutor);
  }

  public static void injectSetNetworkMonitor(
      FullScreenMiniDetailsPresenterDI instance, NetworkMonitor networkMonitor) {
    instance.setNetworkMonitor(networkMonitor);
  }

  public static void injectSetPVDEAmazonOriginalsCWExperiment(
      FullScreenMiniDetailsPresenterDI instance,
      PVDEAmazonOriginalsCWExperiment pVDEAmazonOriginalsCWExperiment) {
    instance.setPVDEAmazonOriginalsCWExperiment(pVDEAmazonOriginalsCWExperiment);
  }

  public static void injectSetPVDEContinueWatchingExperiment(
      FullScreenMiniDetailsPresenterDI instance,
      PVDEContinueWatchingExperiment pVDEContinueWatchingExperiment) {
    instance.setPVDEContinueWatchingExperiment(pVDEContinueWatchingExperiment);
  }

  public static void injectSetPVDEDetailsPageDeeplinkExperiment(
      FullScreenMiniDetailsPresenterDI instance,
      PVDEDetailsPageDeeplinkExperiment pVDEDetailsPageDeeplinkExperiment) {
    instance.setPVDEDetailsPageDeeplinkExperiment(pVDEDetailsPageDeeplinkExperiment);
  }

  /**
   * The setter is named setParentalControlManager, while its argument type is
   * ParentalControlsManager.
   */
  public static void injectSetParentalControlManager(
      FullScreenMiniDetailsPresenterDI instance,
      ParentalControlsManager parentalControlsManager) {
    instance.setParentalControlManager(parentalControlsManager);
  }

  public static void injectSetPlaybackManager(
      FullScreenMiniDetailsPresenterDI instance, PlaybackManager playbackManager) {
    instance.setPlaybackManager(playbackManager);
  }

  public static void injectSetPresentationConfig(
      FullScreenMiniDetailsPresenterDI instance, PresentationConfig presentationConfig) {
    instance.setPresentationConfig(presentationConfig);
  }

  public static void injectSetRecentlyUsedAppsChannelFeature(
      FullScreenMiniDetailsPresenterDI instance,
      RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature) {
    instance.setRecentlyUsedAppsChannelFeature(recentlyUsedAppsChannelFeature);
  }

  public static void injectSetRecommendationItemExecutor(
      FullScreenMiniDetailsPresenterDI instance,
      RecommendationItemExecutor recommendationItemExecutor) {
    instance.setRecommendationItemExecutor(recommendationItemExecutor);
  }

  public static void injectSetRemoteSettings(
      FullScreenMiniDetailsPresenterDI instance, RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  /**
   * These static helpers are ordered alphabetically, which does not match the order in which
   * injectMembers calls them.
   */
  public static void injectSetServiceController(
      FullScreenMiniDetailsPresenterDI instance, ServiceController serviceController) {
    instance.setServiceController(serviceController);
  }

  @Override
  public void injectMembers(FullScreenMiniDetailsPresenterDI instance) {
    CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
    CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(
        instance, xmlLoaderCollectionProvider.get());
    injectSetServiceController(instance, serviceControllerProvider.get());
    injectSetLiveItemCardCache(instance, liveItemCardCacheProvider.get());
    injectSetPlaybackManager(instance, playbackManagerProvider.get());
    injectSetRecommendationItemExecutor(instance, recommendationItemExecutorProvider.get());
    injectSetCdaDataSource(instance, cdaDataSourceProvider.get());
    injectSetImageLoader(instance, imageLoaderProvider.get());
    injectSetPresentationConfig(instance, presentationConfigProvider.get());
    injectSetCdaController(instance, cdaControllerProvider.get());
    injectSetDirectiveNotificationManager(instance, directiveNotificationmanagerProvider.get());
    injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    injectSetNetworkMonitor(instance, networkMonitorProvider.get());
    // DoubleCheck.lazy defers the provider call until the first get on the Lazy and then caches
    // the result in that handle. Each injected instance therefore gets its own Lazy and builds the
    // executor at most once through it.
    injectSetMusicVideoPlayExecutor(instance, DoubleCheck.lazy(musicVideoPlayExecutorProvider));
    injectSetParentalControlManager(instance, parentalControlManagerProvider.get());
    injectSetMetricsReporter(instance, reporterProvider.get());
    injectSetAlexaClient(instance, alexaClientProvider.get());
    injectSetPVDEDetailsPageDeeplinkExperiment(
        instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
    injectSetPVDEContinueWatchingExperiment(
        instance, pvdeContinueWatchingExperimentProvider.get());
    injectSetPVDEAmazonOriginalsCWExperiment(
        instance, pvdeAmazonOriginalsCWExperimentProvider.get());
    injectSetRecentlyUsedAppsChannelFeature(
        instance, recentlyUsedAppsChannelFeatureProvider.get());
    // Last step; once it returns, every setter listed above has been called once for this
    // instance.
    injectSetAppTransitionManager(instance, appTransitionManagerProvider.get());
  }
}
