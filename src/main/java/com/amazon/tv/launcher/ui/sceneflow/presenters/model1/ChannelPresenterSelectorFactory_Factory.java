/*
 * Builds ChannelPresenterSelectorFactory objects for Dagger by holding one javax.inject Provider
 * for each constructor dependency and resolving them only when an instance is requested. The
 * public constructor or the static create method stores the 35 providers in final fields. get then
 * calls every provider in a fixed order and passes the results to newInstance, which invokes the
 * ChannelPresenterSelectorFactory constructor. newInstance can also be called directly with
 * ready-made dependencies, bypassing providers entirely. The argument order is the one contract
 * shared by the constructor, create, get and newInstance, and it must match the target
 * constructor's parameter list exactly.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.view.View;

import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.datacontroller.ISelectedItemManagerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.DynamicallyUpdateContinueWatchingRowFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements Dagger's Factory, so the object graph treats it as a Provider of
 * ChannelPresenterSelectorFactory. Nothing is cached here, so every get call builds a new
 * instance, and any reuse has to come from whatever holds this factory.
 */
public final class ChannelPresenterSelectorFactory_Factory implements Factory<ChannelPresenterSelectorFactory> {
  /**
   * Each field holds a provider rather than a resolved dependency, so nothing is looked up or
   * constructed when this factory is created. Resolution waits until get runs, which lets the
   * graph wire this factory before its dependencies exist.
   */
  private final Provider<RecentMediaBrowseItemDataSource> recentMbItemDataSourceProvider;

  /**
   * The three IDataSource providers share one type, so only their position tells them apart.
   * Swapping any two of them in the constructor, create, get or newInstance still compiles but
   * hands the wrong data source to the target constructor.
   */
  private final Provider<IDataSource> cdaDataSourceProvider;

  private final Provider<IDataSource> cdaObservableDataSourceProvider;

  private final Provider<IDataSource> liveProgramStationDataSourceProvider;

  private final Provider<RecommendationDataSource> recommendationDataSourceProvider;

  private final Provider<NextUpConfig> nextUpConfigProvider;

  private final Provider<ISelectedItemManagerFactory> selectedItemManagerFactoryProvider;

  private final Provider<LauncherViewFactory> viewFactoryProvider;

  private final Provider<CdaController> cdaControllerProvider;

  /**
   * The provider supplies an Android View.AccessibilityDelegate exactly like any other dependency;
   * this factory gives it no special handling.
   */
  private final Provider<View.AccessibilityDelegate> accessibilityDelegateProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DataControllerFactory> dataControllerFactoryProvider;

  private final Provider<CdaProducer> cdaProducerProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider;

  private final Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider;

  private final Provider<AdultContentManager> adultContentManagerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<CdaRequestFactory> cdaRequestFactoryProvider;

  private final Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider;

  private final Provider<GTICache> gtiCacheProvider;

  private final Provider<MBSystem> mbSystemProvider;

  private final Provider<HarmfulAppChecker> harmfulAppCheckerProvider;

  private final Provider<SettingsGlobalWrapper> settingsGlobalWrapperProvider;

  private final Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider;

  private final Provider<RemoteVoiceIconHelper> remoteVoiceIconHelperProvider;

  private final Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider;

  /**
   * Like the other Feature-typed fields from the weblab package, this is passed along as an
   * ordinary object; no flag or setting is read or evaluated in this factory.
   */
  private final Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider;

  private final Provider<DynamicallyUpdateContinueWatchingRowFeature> dynamicallyUpdateContinueWatchingRowFeatureProvider;

  private final Provider<YacRowRepository> yacRowRepositoryProvider;

  /**
   * The field name matches the CoroutineContextProvider type it wraps. Here it is a Provider of
   * that type, while the same name in newInstance is the unwrapped CoroutineContextProvider
   * itself, so keep the two apart when editing.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<TileUtils> tileUtilsProvider;

  /**
   * Stores each provider without calling it or checking it for null. A null provider is only
   * noticed later, when get dereferences it and throws NullPointerException.
   */
  public ChannelPresenterSelectorFactory_Factory(
      Provider<RecentMediaBrowseItemDataSource> recentMbItemDataSourceProvider,
      Provider<IDataSource> cdaDataSourceProvider,
      Provider<IDataSource> cdaObservableDataSourceProvider,
      Provider<IDataSource> liveProgramStationDataSourceProvider,
      Provider<RecommendationDataSource> recommendationDataSourceProvider,
      Provider<NextUpConfig> nextUpConfigProvider,
      Provider<ISelectedItemManagerFactory> selectedItemManagerFactoryProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<View.AccessibilityDelegate> accessibilityDelegateProvider,
      Provider<IEndpointConfig> endpointConfigProvider, Provider<EventBus> eventBusProvider,
      Provider<DataControllerFactory> dataControllerFactoryProvider,
      Provider<CdaProducer> cdaProducerProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider,
      Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider,
      Provider<AdultContentManager> adultContentManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<CdaRequestFactory> cdaRequestFactoryProvider,
      Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider,
      Provider<GTICache> gtiCacheProvider, Provider<MBSystem> mbSystemProvider,
      Provider<HarmfulAppChecker> harmfulAppCheckerProvider,
      Provider<SettingsGlobalWrapper> settingsGlobalWrapperProvider,
      Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider,
      Provider<RemoteVoiceIconHelper> remoteVoiceIconHelperProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider,
      Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider,
      Provider<DynamicallyUpdateContinueWatchingRowFeature> dynamicallyUpdateContinueWatchingRowFeatureProvider,
      Provider<YacRowRepository> yacRowRepositoryProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<TileUtils> tileUtilsProvider) {
    // Assignments are matched one-to-one by name, so the parameter order here matters only to
    // callers such as create. The order in which get reads the fields is set separately, on its
    // own line.
    this.recentMbItemDataSourceProvider = recentMbItemDataSourceProvider;
    this.cdaDataSourceProvider = cdaDataSourceProvider;
    this.cdaObservableDataSourceProvider = cdaObservableDataSourceProvider;
    this.liveProgramStationDataSourceProvider = liveProgramStationDataSourceProvider;
    this.recommendationDataSourceProvider = recommendationDataSourceProvider;
    this.nextUpConfigProvider = nextUpConfigProvider;
    this.selectedItemManagerFactoryProvider = selectedItemManagerFactoryProvider;
    this.viewFactoryProvider = viewFactoryProvider;
    this.cdaControllerProvider = cdaControllerProvider;
    this.accessibilityDelegateProvider = accessibilityDelegateProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.eventBusProvider = eventBusProvider;
    this.dataControllerFactoryProvider = dataControllerFactoryProvider;
    this.cdaProducerProvider = cdaProducerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.liveCardItemLoadListenerFactoryProvider = liveCardItemLoadListenerFactoryProvider;
    this.recentItemLoadMetricsListenerProvider = recentItemLoadMetricsListenerProvider;
    this.adultContentManagerProvider = adultContentManagerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.cdaRequestFactoryProvider = cdaRequestFactoryProvider;
    this.gtiToMBobjectFetchControllerProvider = gtiToMBobjectFetchControllerProvider;
    this.gtiCacheProvider = gtiCacheProvider;
    this.mbSystemProvider = mbSystemProvider;
    this.harmfulAppCheckerProvider = harmfulAppCheckerProvider;
    this.settingsGlobalWrapperProvider = settingsGlobalWrapperProvider;
    this.findTabAlexaHintFeatureProvider = findTabAlexaHintFeatureProvider;
    this.remoteVoiceIconHelperProvider = remoteVoiceIconHelperProvider;
    this.findTabAlexaRotatingPromptsFeatureProvider = findTabAlexaRotatingPromptsFeatureProvider;
    this.findTabAlexaRotatingPromptsParentFeatureProvider = findTabAlexaRotatingPromptsParentFeatureProvider;
    this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider = findTabAlexaRotatingPromptsPhaseOneFeatureProvider;
    this.recentlyUsedAppsChannelFeatureProvider = recentlyUsedAppsChannelFeatureProvider;
    this.dynamicallyUpdateContinueWatchingRowFeatureProvider = dynamicallyUpdateContinueWatchingRowFeatureProvider;
    this.yacRowRepositoryProvider = yacRowRepositoryProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    // Last assignment. All 35 fields are final, so once the constructor returns, the set of
    // providers this factory uses cannot change.
    this.tileUtilsProvider = tileUtilsProvider;
  }

  /**
   * Returns a newly constructed ChannelPresenterSelectorFactory on each call. Whether the
   * dependencies inside it are shared between calls depends on how each provider is bound, not on
   * this method.
   */
  @Override
  public ChannelPresenterSelectorFactory get() {
    // Java evaluates arguments left to right, so the providers run in the listed order, from
    // recentMbItemDataSourceProvider to tileUtilsProvider. If, for example, the tenth provider
    // throws, the first nine have already run, the remaining 25 are never called and no object is
    // built. Each position must line up with newInstance's parameters, including the three
    // interchangeable IDataSource slots in positions two to four.
    return newInstance(recentMbItemDataSourceProvider.get(), cdaDataSourceProvider.get(), cdaObservableDataSourceProvider.get(), liveProgramStationDataSourceProvider.get(), recommendationDataSourceProvider.get(), nextUpConfigProvider.get(), selectedItemManagerFactoryProvider.get(), viewFactoryProvider.get(), cdaControllerProvider.get(), accessibilityDelegateProvider.get(), endpointConfigProvider.get(), eventBusProvider.get(), dataControllerFactoryProvider.get(), cdaProducerProvider.get(), remoteSettingsProvider.get(), liveCardItemLoadListenerFactoryProvider.get(), recentItemLoadMetricsListenerProvider.get(), adultContentManagerProvider.get(), metricsReporterProvider.get(), cdaRequestFactoryProvider.get(), gtiToMBobjectFetchControllerProvider.get(), gtiCacheProvider.get(), mbSystemProvider.get(), harmfulAppCheckerProvider.get(), settingsGlobalWrapperProvider.get(), findTabAlexaHintFeatureProvider.get(), remoteVoiceIconHelperProvider.get(), findTabAlexaRotatingPromptsFeatureProvider.get(), findTabAlexaRotatingPromptsParentFeatureProvider.get(), findTabAlexaRotatingPromptsPhaseOneFeatureProvider.get(), recentlyUsedAppsChannelFeatureProvider.get(), dynamicallyUpdateContinueWatchingRowFeatureProvider.get(), yacRowRepositoryProvider.get(), coroutineContextProvider.get(), tileUtilsProvider.get());
  }

  /**
   * Static entry point that does nothing beyond calling the constructor. It takes the same 35
   * providers in the same order and returns a new factory, so the two ways of creating one are
   * interchangeable.
   */
  public static ChannelPresenterSelectorFactory_Factory create(
      Provider<RecentMediaBrowseItemDataSource> recentMbItemDataSourceProvider,
      Provider<IDataSource> cdaDataSourceProvider,
      Provider<IDataSource> cdaObservableDataSourceProvider,
      Provider<IDataSource> liveProgramStationDataSourceProvider,
      Provider<RecommendationDataSource> recommendationDataSourceProvider,
      Provider<NextUpConfig> nextUpConfigProvider,
      Provider<ISelectedItemManagerFactory> selectedItemManagerFactoryProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<View.AccessibilityDelegate> accessibilityDelegateProvider,
      Provider<IEndpointConfig> endpointConfigProvider, Provider<EventBus> eventBusProvider,
      Provider<DataControllerFactory> dataControllerFactoryProvider,
      Provider<CdaProducer> cdaProducerProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider,
      Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider,
      Provider<AdultContentManager> adultContentManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<CdaRequestFactory> cdaRequestFactoryProvider,
      Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider,
      Provider<GTICache> gtiCacheProvider, Provider<MBSystem> mbSystemProvider,
      Provider<HarmfulAppChecker> harmfulAppCheckerProvider,
      Provider<SettingsGlobalWrapper> settingsGlobalWrapperProvider,
      Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider,
      Provider<RemoteVoiceIconHelper> remoteVoiceIconHelperProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider,
      Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider,
      Provider<DynamicallyUpdateContinueWatchingRowFeature> dynamicallyUpdateContinueWatchingRowFeatureProvider,
      Provider<YacRowRepository> yacRowRepositoryProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<TileUtils> tileUtilsProvider) {
    // Forwards every provider unchanged and in declaration order. No provider is invoked here, so
    // creating the factory has no effect on the dependencies themselves.
    return new ChannelPresenterSelectorFactory_Factory(recentMbItemDataSourceProvider, cdaDataSourceProvider, cdaObservableDataSourceProvider, liveProgramStationDataSourceProvider, recommendationDataSourceProvider, nextUpConfigProvider, selectedItemManagerFactoryProvider, viewFactoryProvider, cdaControllerProvider, accessibilityDelegateProvider, endpointConfigProvider, eventBusProvider, dataControllerFactoryProvider, cdaProducerProvider, remoteSettingsProvider, liveCardItemLoadListenerFactoryProvider, recentItemLoadMetricsListenerProvider, adultContentManagerProvider, metricsReporterProvider, cdaRequestFactoryProvider, gtiToMBobjectFetchControllerProvider, gtiCacheProvider, mbSystemProvider, harmfulAppCheckerProvider, settingsGlobalWrapperProvider, findTabAlexaHintFeatureProvider, remoteVoiceIconHelperProvider, findTabAlexaRotatingPromptsFeatureProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsPhaseOneFeatureProvider, recentlyUsedAppsChannelFeatureProvider, dynamicallyUpdateContinueWatchingRowFeatureProvider, yacRowRepositoryProvider, coroutineContextProvider, tileUtilsProvider);
  }

  /**
   * Takes already-resolved dependencies, so a caller can build a ChannelPresenterSelectorFactory
   * without any providers. For example, a test can pass its own IDataSource objects in the second,
   * third and fourth positions, and they reach the constructor in that same order.
   */
  public static ChannelPresenterSelectorFactory newInstance(
      RecentMediaBrowseItemDataSource recentMbItemDataSource, IDataSource cdaDataSource,
      IDataSource cdaObservableDataSource, IDataSource liveProgramStationDataSource,
      RecommendationDataSource recommendationDataSource, NextUpConfig nextUpConfig,
      ISelectedItemManagerFactory selectedItemManagerFactory, LauncherViewFactory viewFactory,
      CdaController cdaController, View.AccessibilityDelegate accessibilityDelegate,
      IEndpointConfig endpointConfig, EventBus eventBus,
      DataControllerFactory dataControllerFactory, CdaProducer cdaProducer,
      RemoteSettings remoteSettings, LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory,
      RecentItemLoadMetricsListener recentItemLoadMetricsListener,
      AdultContentManager adultContentManager, IMetricsReporter metricsReporter,
      CdaRequestFactory cdaRequestFactory,
      GTIToMBobjectFetchController gtiToMBobjectFetchController, GTICache gtiCache,
      MBSystem mbSystem, HarmfulAppChecker harmfulAppChecker,
      SettingsGlobalWrapper settingsGlobalWrapper, FindTabAlexaHintFeature findTabAlexaHintFeature,
      RemoteVoiceIconHelper remoteVoiceIconHelper,
      FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature,
      FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature,
      FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature,
      RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
      DynamicallyUpdateContinueWatchingRowFeature dynamicallyUpdateContinueWatchingRowFeature,
      YacRowRepository yacRowRepository, CoroutineContextProvider coroutineContextProvider,
      TileUtils tileUtils) {
    // Passes all 35 values straight to the ChannelPresenterSelectorFactory constructor without
    // null checks or conversion. Any validation or defaulting must happen in that constructor.
    return new ChannelPresenterSelectorFactory(recentMbItemDataSource, cdaDataSource, cdaObservableDataSource, liveProgramStationDataSource, recommendationDataSource, nextUpConfig, selectedItemManagerFactory, viewFactory, cdaController, accessibilityDelegate, endpointConfig, eventBus, dataControllerFactory, cdaProducer, remoteSettings, liveCardItemLoadListenerFactory, recentItemLoadMetricsListener, adultContentManager, metricsReporter, cdaRequestFactory, gtiToMBobjectFetchController, gtiCache, mbSystem, harmfulAppChecker, settingsGlobalWrapper, findTabAlexaHintFeature, remoteVoiceIconHelper, findTabAlexaRotatingPromptsFeature, findTabAlexaRotatingPromptsParentFeature, findTabAlexaRotatingPromptsPhaseOneFeature, recentlyUsedAppsChannelFeature, dynamicallyUpdateContinueWatchingRowFeature, yacRowRepository, coroutineContextProvider, tileUtils);
  }
}
