/*
 * Fills a RecentRowNodePresenterDI with its collaborators, using the Dagger MembersInjector
 * contract. The constructor, or the static create factory, only stores thirty-one Provider handles
 * and resolves none of them. Each call to injectMembers then asks every provider for a value in a
 * fixed order. It hands each value to one static inject method, which either writes a field
 * directly or calls the matching setter on the presenter. Those static inject methods are public,
 * so other code can push a single dependency into an existing presenter without going through the
 * providers.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.RecentsOverlayNodePresenterAnalyticsTracker;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.util.RecentRefreshManager;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state other than the providers. One injector can therefore fill any number of presenter
 * instances, and each instance gets whatever its providers return at the moment injectMembers
 * runs.
 */
public final class RecentRowNodePresenterDI_MembersInjector implements MembersInjector<RecentRowNodePresenterDI> {
  /**
   * This is the only provider whose value is written straight into a field instead of being passed
   * to a setter. See injectMRemoteVoiceIconHelper.
   */
  private final Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider;

  private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;

  private final Provider<RecentsOverlayNodePresenterAnalyticsTracker> recentsOverlayNodePresenterAnalyticsTrackerProvider;

  /**
   * Feeds setCdaDataSource. The numbered dataSourceProvider fields are told apart only by their
   * suffix, so the setter each one reaches is noted beside it.
   */
  private final Provider<CdaDataSource> dataSourceProvider;

  /**
   * Feeds setRecommendationDataSource through injectSetRecommendationDataSource.
   */
  private final Provider<RecommendationDataSource> dataSourceProvider2;

  /**
   * Feeds setRecentMediaBrowseItemDataSource. It has the same IDataSource type as
   * dataSourceProvider4, so the compiler cannot catch the two being swapped in the constructor or
   * in injectMembers.
   */
  private final Provider<IDataSource> dataSourceProvider3;

  private final Provider<NextUpConfig> configProvider;

  private final Provider<CdaController> controllerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LauncherViewFactory> factoryProvider;

  /**
   * Feeds setLiveProgramStationDataSource. Its type matches dataSourceProvider3, so only parameter
   * position separates the recent media browse source from the live program station source.
   */
  private final Provider<IDataSource> dataSourceProvider4;

  private final Provider<MBItemLaunchExecutorSelector> executorSelectorProvider;

  private final Provider<IMetricsReporter> reporterProvider;

  /**
   * Feeds setRecentChannelItem. Because get() runs on every injectMembers call, whether two
   * presenters share one item depends on how this provider is bound, not on this class.
   */
  private final Provider<RecentChannelItem> itemProvider;

  private final Provider<RemoteSettings> settingsProvider;

  /**
   * Feeds setRecentRefreshManager through injectSetRecentRefreshManager.
   */
  private final Provider<RecentRefreshManager> managerProvider;

  private final Provider<CdaProducer> cdaProducerProvider;

  private final Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider;

  private final Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider;

  private final Provider<AdultContentManager> adultContentManagerProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<CdaRequestFactory> cdaRequestFactoryProvider;

  private final Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider;

  private final Provider<MBSystem> mbSystemProvider;

  private final Provider<GTICache> gtiCacheProvider;

  private final Provider<HarmfulAppChecker> harmfulAppCheckerProvider;

  /**
   * The four FindTabAlexa providers each feed their own setter. They are injected one after
   * another near the end of injectMembers.
   */
  private final Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider;

  private final Provider<TileUtils> tileUtilsProvider;

  /**
   * Stores each provider exactly as given and calls get() on none of them. Building the injector
   * therefore costs nothing and cannot fail because a dependency is unavailable; any such failure
   * shows up later inside injectMembers.
   */
  public RecentRowNodePresenterDI_MembersInjector(
      Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
      Provider<RecentsOverlayNodePresenterAnalyticsTracker> recentsOverlayNodePresenterAnalyticsTrackerProvider,
      Provider<CdaDataSource> dataSourceProvider,
      Provider<RecommendationDataSource> dataSourceProvider2,
      Provider<IDataSource> dataSourceProvider3, Provider<NextUpConfig> configProvider,
      Provider<CdaController> controllerProvider, Provider<EventBus> eventBusProvider,
      Provider<LauncherViewFactory> factoryProvider, Provider<IDataSource> dataSourceProvider4,
      Provider<MBItemLaunchExecutorSelector> executorSelectorProvider,
      Provider<IMetricsReporter> reporterProvider, Provider<RecentChannelItem> itemProvider,
      Provider<RemoteSettings> settingsProvider, Provider<RecentRefreshManager> managerProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider,
      Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider,
      Provider<AdultContentManager> adultContentManagerProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<CdaRequestFactory> cdaRequestFactoryProvider,
      Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider,
      Provider<MBSystem> mbSystemProvider, Provider<GTICache> gtiCacheProvider,
      Provider<HarmfulAppChecker> harmfulAppCheckerProvider,
      Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider,
      Provider<TileUtils> tileUtilsProvider) {
    // Every assignment copies the parameter with the same name. A caller must still supply the two
    // IDataSource providers in the right slots, third for recent media browse and eleventh for
    // live program station, because the types alone do not distinguish them.
    this.mRemoteVoiceIconHelperProvider = mRemoteVoiceIconHelperProvider;
    this.menuButtonRemapFeatureCheckProvider = menuButtonRemapFeatureCheckProvider;
    this.recentsOverlayNodePresenterAnalyticsTrackerProvider = recentsOverlayNodePresenterAnalyticsTrackerProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.dataSourceProvider2 = dataSourceProvider2;
    this.dataSourceProvider3 = dataSourceProvider3;
    this.configProvider = configProvider;
    this.controllerProvider = controllerProvider;
    this.eventBusProvider = eventBusProvider;
    this.factoryProvider = factoryProvider;
    this.dataSourceProvider4 = dataSourceProvider4;
    this.executorSelectorProvider = executorSelectorProvider;
    this.reporterProvider = reporterProvider;
    this.itemProvider = itemProvider;
    this.settingsProvider = settingsProvider;
    this.managerProvider = managerProvider;
    this.cdaProducerProvider = cdaProducerProvider;
    this.liveCardItemLoadListenerFactoryProvider = liveCardItemLoadListenerFactoryProvider;
    this.recentItemLoadMetricsListenerProvider = recentItemLoadMetricsListenerProvider;
    this.adultContentManagerProvider = adultContentManagerProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.cdaRequestFactoryProvider = cdaRequestFactoryProvider;
    this.gtiToMBobjectFetchControllerProvider = gtiToMBobjectFetchControllerProvider;
    this.mbSystemProvider = mbSystemProvider;
    this.gtiCacheProvider = gtiCacheProvider;
    this.harmfulAppCheckerProvider = harmfulAppCheckerProvider;
    this.findTabAlexaHintFeatureProvider = findTabAlexaHintFeatureProvider;
    this.findTabAlexaRotatingPromptsFeatureProvider = findTabAlexaRotatingPromptsFeatureProvider;
    this.findTabAlexaRotatingPromptsParentFeatureProvider = findTabAlexaRotatingPromptsParentFeatureProvider;
    this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider = findTabAlexaRotatingPromptsPhaseOneFeatureProvider;
    this.tileUtilsProvider = tileUtilsProvider;
  }

  /**
   * Static entry point that takes the same thirty-one providers in the same order as the
   * constructor and returns the injector typed only as a MembersInjector. Callers then rely on
   * nothing but injectMembers.
   */
  public static MembersInjector<RecentRowNodePresenterDI> create(
      Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
      Provider<RecentsOverlayNodePresenterAnalyticsTracker> recentsOverlayNodePresenterAnalyticsTrackerProvider,
      Provider<CdaDataSource> dataSourceProvider,
      Provider<RecommendationDataSource> dataSourceProvider2,
      Provider<IDataSource> dataSourceProvider3, Provider<NextUpConfig> configProvider,
      Provider<CdaController> controllerProvider, Provider<EventBus> eventBusProvider,
      Provider<LauncherViewFactory> factoryProvider, Provider<IDataSource> dataSourceProvider4,
      Provider<MBItemLaunchExecutorSelector> executorSelectorProvider,
      Provider<IMetricsReporter> reporterProvider, Provider<RecentChannelItem> itemProvider,
      Provider<RemoteSettings> settingsProvider, Provider<RecentRefreshManager> managerProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider,
      Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider,
      Provider<AdultContentManager> adultContentManagerProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<CdaRequestFactory> cdaRequestFactoryProvider,
      Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider,
      Provider<MBSystem> mbSystemProvider, Provider<GTICache> gtiCacheProvider,
      Provider<HarmfulAppChecker> harmfulAppCheckerProvider,
      Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider,
      Provider<TileUtils> tileUtilsProvider) {
    // Arguments are passed strictly by position. Reordering the parameter list of either this
    // method or the constructor without reordering the other would silently cross the two
    // IDataSource bindings.
    return new RecentRowNodePresenterDI_MembersInjector(mRemoteVoiceIconHelperProvider, menuButtonRemapFeatureCheckProvider, recentsOverlayNodePresenterAnalyticsTrackerProvider, dataSourceProvider, dataSourceProvider2, dataSourceProvider3, configProvider, controllerProvider, eventBusProvider, factoryProvider, dataSourceProvider4, executorSelectorProvider, reporterProvider, itemProvider, settingsProvider, managerProvider, cdaProducerProvider, liveCardItemLoadListenerFactoryProvider, recentItemLoadMetricsListenerProvider, adultContentManagerProvider,
        endpointConfigProvider, cdaRequestFactoryProvider, gtiToMBobjectFetchControllerProvider, mbSystemProvider, gtiCacheProvider, harmfulAppCheckerProvider, findTabAlexaHintFeatureProvider, findTabAlexaRotatingPromptsFeatureProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsPhaseOneFeatureProvider, tileUtilsProvider);
  }

  /**
   * Assigns the field directly rather than through a setter, so mRemoteVoiceIconHelper must be
   * visible from this package. Renaming the field or making it private breaks this line rather
   * than any setter.
   */
  @Named("async")
  public static void injectMRemoteVoiceIconHelper(RecentRowNodePresenterDI instance,
      RemoteVoiceIconHelper mRemoteVoiceIconHelper) {
    instance.mRemoteVoiceIconHelper = mRemoteVoiceIconHelper;
  }

  /**
   * Like every inject method below, it forwards one value to the presenter's setter and returns.
   * Any checks or side effects on the value live in the setter itself, not here.
   */
  public static void injectSetAdultContentManager(RecentRowNodePresenterDI instance,
      AdultContentManager manager) {
    instance.setAdultContentManager(manager);
  }

  /**
   * Passes the controller obtained from controllerProvider to setCdaController.
   */
  public static void injectSetCdaController(RecentRowNodePresenterDI instance,
      CdaController controller) {
    instance.setCdaController(controller);
  }

  /**
   * Receives the value of dataSourceProvider, the first of the three data source providers.
   */
  public static void injectSetCdaDataSource(RecentRowNodePresenterDI instance,
      CdaDataSource dataSource) {
    instance.setCdaDataSource(dataSource);
  }

  /**
   * Hands the CdaProducer to the presenter. In injectMembers this runs after the CDA data source,
   * controller and event bus have already been set.
   */
  public static void injectSetCdaProducer(RecentRowNodePresenterDI instance, CdaProducer producer) {
    instance.setCdaProducer(producer);
  }

  /**
   * Runs late in injectMembers, after setCdaProducer and the live card listener factory. A setter
   * that depends on earlier CDA collaborators would see them already present.
   */
  public static void injectSetCdaRequestFactory(RecentRowNodePresenterDI instance,
      CdaRequestFactory cdaRequestFactory) {
    instance.setCdaRequestFactory(cdaRequestFactory);
  }

  /**
   * Sets the EventBus on the presenter. This method neither subscribes nor registers the
   * presenter; any registration is left to the setter or the presenter's own lifecycle.
   */
  public static void injectSetEventBus(RecentRowNodePresenterDI instance, EventBus eventBus) {
    instance.setEventBus(eventBus);
  }

  /**
   * Each FindTabAlexa inject method takes one feature object and forwards it unchanged to a setter
   * of matching name.
   */
  public static void injectSetFindTabAlexaHintFeature(RecentRowNodePresenterDI instance,
      FindTabAlexaHintFeature findTabAlexaHintFeature) {
    instance.setFindTabAlexaHintFeature(findTabAlexaHintFeature);
  }

  public static void injectSetFindTabAlexaRotatingPromptsFeature(RecentRowNodePresenterDI instance,
      FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature) {
    instance.setFindTabAlexaRotatingPromptsFeature(findTabAlexaRotatingPromptsFeature);
  }

  public static void injectSetFindTabAlexaRotatingPromptsParentFeature(
      RecentRowNodePresenterDI instance,
      FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature) {
    instance.setFindTabAlexaRotatingPromptsParentFeature(findTabAlexaRotatingPromptsParentFeature);
  }

  public static void injectSetFindTabAlexaRotatingPromptsPhaseOneFeature(
      RecentRowNodePresenterDI instance,
      FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature) {
    instance.setFindTabAlexaRotatingPromptsPhaseOneFeature(findTabAlexaRotatingPromptsPhaseOneFeature);
  }

  /**
   * Sets the GTI cache. In injectMembers it comes right after setGTIToMBobjectFetchController and
   * setMBSystem.
   */
  public static void injectSetGTICache(RecentRowNodePresenterDI instance, GTICache gtiCache) {
    instance.setGTICache(gtiCache);
  }

  public static void injectSetGTIToMBobjectFetchController(RecentRowNodePresenterDI instance,
      GTIToMBobjectFetchController controller) {
    instance.setGTIToMBobjectFetchController(controller);
  }

  public static void injectSetHarmfulAppChecker(RecentRowNodePresenterDI instance,
      HarmfulAppChecker checker) {
    instance.setHarmfulAppChecker(checker);
  }

  /**
   * The presenter setter here is named setIEndpointConfig, keeping the interface prefix. It
   * receives the value of endpointConfigProvider.
   */
  public static void injectSetIEndpointConfig(RecentRowNodePresenterDI instance,
      IEndpointConfig config) {
    instance.setIEndpointConfig(config);
  }

  public static void injectSetLauncherViewFactory(RecentRowNodePresenterDI instance,
      LauncherViewFactory factory) {
    instance.setLauncherViewFactory(factory);
  }

  public static void injectSetLiveCardItemLoadListenerFactory(RecentRowNodePresenterDI instance,
      LiveCardItemLoadListenerFactory factory) {
    instance.setLiveCardItemLoadListenerFactory(factory);
  }

  /**
   * Receives the value of dataSourceProvider4 in injectMembers. Here the IDataSource is bound to
   * the live program station role.
   */
  public static void injectSetLiveProgramStationDataSource(RecentRowNodePresenterDI instance,
      IDataSource dataSource) {
    instance.setLiveProgramStationDataSource(dataSource);
  }

  public static void injectSetMBSystem(RecentRowNodePresenterDI instance, MBSystem system) {
    instance.setMBSystem(system);
  }

  /**
   * The setter is named setMbLaunchItemExecutor, but what it receives is an
   * MBItemLaunchExecutorSelector taken from executorSelectorProvider.
   */
  public static void injectSetMbLaunchItemExecutor(RecentRowNodePresenterDI instance,
      MBItemLaunchExecutorSelector selector) {
    instance.setMbLaunchItemExecutor(selector);
  }

  public static void injectSetMenuButtonRemapFeatureCheck(RecentRowNodePresenterDI instance,
      MenuButtonRemapFeatureCheck check) {
    instance.setMenuButtonRemapFeatureCheck(check);
  }

  public static void injectSetMetricsReporter(RecentRowNodePresenterDI instance,
      IMetricsReporter reporter) {
    instance.setMetricsReporter(reporter);
  }

  public static void injectSetNextUpConfig(RecentRowNodePresenterDI instance, NextUpConfig config) {
    instance.setNextUpConfig(config);
  }

  /**
   * Receives whatever itemProvider returns, one RecentChannelItem per injectMembers call.
   */
  public static void injectSetRecentChannelItem(RecentRowNodePresenterDI instance,
      RecentChannelItem item) {
    instance.setRecentChannelItem(item);
  }

  public static void injectSetRecentItemLoadMetricsListener(RecentRowNodePresenterDI instance,
      RecentItemLoadMetricsListener listener) {
    instance.setRecentItemLoadMetricsListener(listener);
  }

  /**
   * Receives the value of dataSourceProvider3 in injectMembers, the IDataSource bound to the
   * recent media browse role.
   */
  public static void injectSetRecentMediaBrowseItemDataSource(RecentRowNodePresenterDI instance,
      IDataSource dataSource) {
    instance.setRecentMediaBrowseItemDataSource(dataSource);
  }

  public static void injectSetRecentRefreshManager(RecentRowNodePresenterDI instance,
      RecentRefreshManager refreshManager) {
    instance.setRecentRefreshManager(refreshManager);
  }

  /**
   * Called third in injectMembers, so the analytics tracker is already set when the data sources
   * and controllers are injected.
   */
  public static void injectSetRecentsOverlayNodePresenterAnalyticsTracker(
      RecentRowNodePresenterDI instance,
      RecentsOverlayNodePresenterAnalyticsTracker tracker) {
    instance.setRecentsOverlayNodePresenterAnalyticsTracker(tracker);
  }

  public static void injectSetRecommendationDataSource(RecentRowNodePresenterDI instance,
      RecommendationDataSource dataSource) {
    instance.setRecommendationDataSource(dataSource);
  }

  public static void injectSetRemoteSettings(RecentRowNodePresenterDI instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  /**
   * Called last in injectMembers. Every other dependency is already present on the instance when
   * setTileUtils runs.
   */
  public static void injectSetTileUtils(RecentRowNodePresenterDI instance, TileUtils tileUtils) {
    instance.setTileUtils(tileUtils);
  }

  /**
   * Calls get() on each provider exactly once per invocation, interleaved with the matching inject
   * call. If a provider or setter throws partway through, every earlier dependency has already
   * been applied and the presenter is left partly filled. Injecting the same instance twice
   * repeats every setter with freshly obtained values.
   */
  @Override
  public void injectMembers(RecentRowNodePresenterDI instance) {
    // The direct field write goes first, before any setter runs. A setter that reads
    // mRemoteVoiceIconHelper would therefore find it already set.
    injectMRemoteVoiceIconHelper(instance, mRemoteVoiceIconHelperProvider.get());
    injectSetMenuButtonRemapFeatureCheck(instance, menuButtonRemapFeatureCheckProvider.get());
    injectSetRecentsOverlayNodePresenterAnalyticsTracker(instance, recentsOverlayNodePresenterAnalyticsTrackerProvider.get());
    // The three data source lines bind, in order, the CDA source, the recommendation source and
    // the recent media browse IDataSource.
    injectSetCdaDataSource(instance, dataSourceProvider.get());
    injectSetRecommendationDataSource(instance, dataSourceProvider2.get());
    injectSetRecentMediaBrowseItemDataSource(instance, dataSourceProvider3.get());
    injectSetNextUpConfig(instance, configProvider.get());
    injectSetCdaController(instance, controllerProvider.get());
    injectSetEventBus(instance, eventBusProvider.get());
    injectSetLauncherViewFactory(instance, factoryProvider.get());
    // The second IDataSource binding, the live program station source, comes from
    // dataSourceProvider4, not dataSourceProvider3.
    injectSetLiveProgramStationDataSource(instance, dataSourceProvider4.get());
    injectSetMbLaunchItemExecutor(instance, executorSelectorProvider.get());
    injectSetMetricsReporter(instance, reporterProvider.get());
    injectSetRecentChannelItem(instance, itemProvider.get());
    injectSetRemoteSettings(instance, settingsProvider.get());
    injectSetRecentRefreshManager(instance, managerProvider.get());
    // The CDA producer is set only after the CDA data source and controller, which were injected
    // several lines earlier.
    injectSetCdaProducer(instance, cdaProducerProvider.get());
    injectSetLiveCardItemLoadListenerFactory(instance, liveCardItemLoadListenerFactoryProvider.get());
    injectSetRecentItemLoadMetricsListener(instance, recentItemLoadMetricsListenerProvider.get());
    injectSetAdultContentManager(instance, adultContentManagerProvider.get());
    injectSetIEndpointConfig(instance, endpointConfigProvider.get());
    injectSetCdaRequestFactory(instance, cdaRequestFactoryProvider.get());
    // The GTI fetch controller, media browse system and GTI cache are injected consecutively in
    // this order.
    injectSetGTIToMBobjectFetchController(instance, gtiToMBobjectFetchControllerProvider.get());
    injectSetMBSystem(instance, mbSystemProvider.get());
    injectSetGTICache(instance, gtiCacheProvider.get());
    injectSetHarmfulAppChecker(instance, harmfulAppCheckerProvider.get());
    // The four feature flags are set in sequence: hint, rotating prompts, parent, then phase one.
    injectSetFindTabAlexaHintFeature(instance, findTabAlexaHintFeatureProvider.get());
    injectSetFindTabAlexaRotatingPromptsFeature(instance, findTabAlexaRotatingPromptsFeatureProvider.get());
    injectSetFindTabAlexaRotatingPromptsParentFeature(instance, findTabAlexaRotatingPromptsParentFeatureProvider.get());
    injectSetFindTabAlexaRotatingPromptsPhaseOneFeature(instance, findTabAlexaRotatingPromptsPhaseOneFeatureProvider.get());
    // Final step. After it returns, all thirty-one providers have been consulted once for this
    // instance.
    injectSetTileUtils(instance, tileUtilsProvider.get());
  }
}
