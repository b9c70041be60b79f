/*
 * Builds DataControllerFactory instances for Dagger by holding one Provider per constructor
 * argument and resolving them all on demand. The constructor and create() only store the 28
 * providers and resolve nothing. get() calls each provider's get() once, in parameter order, and
 * hands the values to newInstance, which calls the DataControllerFactory constructor positionally.
 * Because every argument is positional, the order of fields, parameters and call arguments must
 * stay aligned across all four places. This matters most where several parameters share a type and
 * the compiler cannot catch a swap.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.tv.GlobalSettings;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.datasource.GlobalListDataSource;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.google.common.base.Function;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Each get() produces a new DataControllerFactory. Whether the objects it receives are shared or
 * fresh depends on how each injected Provider is scoped, not on this class.
 */
public final class DataControllerFactory_Factory implements Factory<DataControllerFactory> {
  /**
   * The first positional argument of DataControllerFactory. It is resolved first in get() because
   * Java evaluates call arguments left to right.
   */
  private final Provider<RecommendationDataSource> recommendationDataSourceProvider;

  private final Provider<MediaBrowseItemDataSource> mbDataSourceProvider;

  /**
   * This field and the next two are all Provider<IDataSource>, and only their position tells them
   * apart. If two of them are swapped in the constructor, get(), create() or newInstance, the code
   * still compiles but hands the wrong data source to the factory.
   */
  private final Provider<IDataSource> cdaDataSourceProvider;

  /**
   * The second of the three IDataSource providers. It must stay fourth in every argument list.
   */
  private final Provider<IDataSource> cdaObservableDataSourceProvider;

  /**
   * The third IDataSource provider, fifth in every argument list.
   */
  private final Provider<IDataSource> liveProgramStationDataSourceProvider;

  private final Provider<GlobalListDataSource> globalListDataSourceProvider;

  /**
   * Uses the raw Guava Function type, so nothing checks the input or output types of the supplied
   * function. A mismatch shows up only where DataControllerFactory applies it.
   */
  private final Provider<Function> saleRowObservableFactoryProvider;

  private final Provider<NextUpConfig> nextUpConfigProvider;

  /**
   * Supplies the nested Paginator.BuilderFactory type, not a Paginator itself.
   */
  private final Provider<Paginator.BuilderFactory> paginatorBuilderFactoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DebouncerFactory> debouncerFactoryProvider;

  private final Provider<CdaController> cdaControllerProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  /**
   * Named for the media-browse service but typed as ServiceController. Keep that type if this
   * binding is changed.
   */
  private final Provider<ServiceController> mbServiceProvider;

  private final Provider<CdaProducer> cdaProducerProvider;

  private final Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider;

  private final Provider<CdaRequestFactory> cdaRequestFactoryProvider;

  private final Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider;

  private final Provider<GTICache> gtiCacheProvider;

  private final Provider<MBSystem> mbSystemProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<GlobalSettings> globalSettingsProvider;

  /**
   * Supplies another factory, MbItemDataControllerFactory, which DataControllerFactory receives as
   * a ready-built collaborator.
   */
  private final Provider<MbItemDataControllerFactory> mbItemDataControllerFactoryProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider;

  private final Provider<YacRowRepository> yacRowRepositoryProvider;

  /**
   * Unlike the other fields, this name lacks the Provider suffix. It still holds a Provider whose
   * value is itself a CoroutineContextProvider, and get() unwraps only the outer Provider.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider surfaces only later, as a
   * NullPointerException when get() calls it, and no provider is invoked here. The parameter order
   * defines the order create() must pass and get() must resolve.
   */
  public DataControllerFactory_Factory(
      Provider<RecommendationDataSource> recommendationDataSourceProvider,
      Provider<MediaBrowseItemDataSource> mbDataSourceProvider,
      Provider<IDataSource> cdaDataSourceProvider,
      Provider<IDataSource> cdaObservableDataSourceProvider,
      Provider<IDataSource> liveProgramStationDataSourceProvider,
      Provider<GlobalListDataSource> globalListDataSourceProvider,
      Provider<Function> saleRowObservableFactoryProvider,
      Provider<NextUpConfig> nextUpConfigProvider,
      Provider<Paginator.BuilderFactory> paginatorBuilderFactoryProvider,
      Provider<EventBus> eventBusProvider, Provider<DebouncerFactory> debouncerFactoryProvider,
      Provider<CdaController> cdaControllerProvider, Provider<IEndpointConfig> endpointConfigProvider,
      Provider<ServiceController> mbServiceProvider, Provider<CdaProducer> cdaProducerProvider,
      Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider,
      Provider<CdaRequestFactory> cdaRequestFactoryProvider,
      Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider,
      Provider<GTICache> gtiCacheProvider, Provider<MBSystem> mbSystemProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider, Provider<GlobalSettings> globalSettingsProvider,
      Provider<MbItemDataControllerFactory> mbItemDataControllerFactoryProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider,
      Provider<YacRowRepository> yacRowRepositoryProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    // Each assignment copies a parameter into the field of the same name. Adding a dependency
    // means adding a field, a parameter here and in create(), an assignment, and a matching get()
    // call in the same position.
    this.recommendationDataSourceProvider = recommendationDataSourceProvider;
    this.mbDataSourceProvider = mbDataSourceProvider;
    this.cdaDataSourceProvider = cdaDataSourceProvider;
    this.cdaObservableDataSourceProvider = cdaObservableDataSourceProvider;
    this.liveProgramStationDataSourceProvider = liveProgramStationDataSourceProvider;
    this.globalListDataSourceProvider = globalListDataSourceProvider;
    this.saleRowObservableFactoryProvider = saleRowObservableFactoryProvider;
    this.nextUpConfigProvider = nextUpConfigProvider;
    this.paginatorBuilderFactoryProvider = paginatorBuilderFactoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.debouncerFactoryProvider = debouncerFactoryProvider;
    this.cdaControllerProvider = cdaControllerProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.mbServiceProvider = mbServiceProvider;
    this.cdaProducerProvider = cdaProducerProvider;
    this.recentItemLoadMetricsListenerProvider = recentItemLoadMetricsListenerProvider;
    this.cdaRequestFactoryProvider = cdaRequestFactoryProvider;
    this.gtiToMBobjectFetchControllerProvider = gtiToMBobjectFetchControllerProvider;
    this.gtiCacheProvider = gtiCacheProvider;
    this.mbSystemProvider = mbSystemProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.globalSettingsProvider = globalSettingsProvider;
    this.mbItemDataControllerFactoryProvider = mbItemDataControllerFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.recentlyUsedAppsChannelFeatureProvider = recentlyUsedAppsChannelFeatureProvider;
    this.yacRowRepositoryProvider = yacRowRepositoryProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  /**
   * Resolves every dependency on each call, in the fixed order of the argument list. If any
   * provider throws, the exception propagates and no DataControllerFactory is built; providers
   * already called before it have still run.
   */
  @Override
  public DataControllerFactory get() {
    // The 28 get() calls run left to right. For example, recommendationDataSourceProvider is
    // always resolved before coroutineContextProvider, which matters only if providers have side
    // effects.
    return newInstance(recommendationDataSourceProvider.get(), mbDataSourceProvider.get(), cdaDataSourceProvider.get(), cdaObservableDataSourceProvider.get(), liveProgramStationDataSourceProvider.get(), globalListDataSourceProvider.get(), saleRowObservableFactoryProvider.get(), nextUpConfigProvider.get(), paginatorBuilderFactoryProvider.get(), eventBusProvider.get(), debouncerFactoryProvider.get(), cdaControllerProvider.get(), endpointConfigProvider.get(), mbServiceProvider.get(), cdaProducerProvider.get(), recentItemLoadMetricsListenerProvider.get(), cdaRequestFactoryProvider.get(), gtiToMBobjectFetchControllerProvider.get(), gtiCacheProvider.get(), mbSystemProvider.get(), metricsReporterProvider.get(), remoteSettingsProvider.get(), globalSettingsProvider.get(), mbItemDataControllerFactoryProvider.get(), imageLoaderProvider.get(), recentlyUsedAppsChannelFeatureProvider.get(), yacRowRepositoryProvider.get(), coroutineContextProvider.get());
  }

  /**
   * A static entry point that just forwards to the constructor. The returned factory holds the
   * providers unresolved until its get() is called.
   */
  public static DataControllerFactory_Factory create(
      Provider<RecommendationDataSource> recommendationDataSourceProvider,
      Provider<MediaBrowseItemDataSource> mbDataSourceProvider,
      Provider<IDataSource> cdaDataSourceProvider,
      Provider<IDataSource> cdaObservableDataSourceProvider,
      Provider<IDataSource> liveProgramStationDataSourceProvider,
      Provider<GlobalListDataSource> globalListDataSourceProvider,
      Provider<Function> saleRowObservableFactoryProvider,
      Provider<NextUpConfig> nextUpConfigProvider,
      Provider<Paginator.BuilderFactory> paginatorBuilderFactoryProvider,
      Provider<EventBus> eventBusProvider, Provider<DebouncerFactory> debouncerFactoryProvider,
      Provider<CdaController> cdaControllerProvider, Provider<IEndpointConfig> endpointConfigProvider,
      Provider<ServiceController> mbServiceProvider, Provider<CdaProducer> cdaProducerProvider,
      Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider,
      Provider<CdaRequestFactory> cdaRequestFactoryProvider,
      Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider,
      Provider<GTICache> gtiCacheProvider, Provider<MBSystem> mbSystemProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider, Provider<GlobalSettings> globalSettingsProvider,
      Provider<MbItemDataControllerFactory> mbItemDataControllerFactoryProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider,
      Provider<YacRowRepository> yacRowRepositoryProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    // Passes the providers through in exactly the constructor's parameter order, so a reordering
    // there must be mirrored here.
    return new DataControllerFactory_Factory(recommendationDataSourceProvider, mbDataSourceProvider, cdaDataSourceProvider, cdaObservableDataSourceProvider, liveProgramStationDataSourceProvider, globalListDataSourceProvider, saleRowObservableFactoryProvider, nextUpConfigProvider, paginatorBuilderFactoryProvider, eventBusProvider, debouncerFactoryProvider, cdaControllerProvider, endpointConfigProvider, mbServiceProvider, cdaProducerProvider, recentItemLoadMetricsListenerProvider, cdaRequestFactoryProvider, gtiToMBobjectFetchControllerProvider, gtiCacheProvider, mbSystemProvider, metricsReporterProvider, remoteSettingsProvider, globalSettingsProvider, mbItemDataControllerFactoryProvider, imageLoaderProvider, recentlyUsedAppsChannelFeatureProvider, yacRowRepositoryProvider, coroutineContextProvider);
  }

  /**
   * Builds a DataControllerFactory from values that are already resolved, bypassing the providers
   * entirely. Tests or other factories can use it to supply their own instances. The argument
   * order must match the DataControllerFactory constructor, and the three IDataSource arguments
   * are again told apart only by position.
   */
  public static DataControllerFactory newInstance(
      RecommendationDataSource recommendationDataSource,
      MediaBrowseItemDataSource mbDataSource, IDataSource cdaDataSource,
      IDataSource cdaObservableDataSource, IDataSource liveProgramStationDataSource,
      GlobalListDataSource globalListDataSource, Function saleRowObservableFactory,
      NextUpConfig nextUpConfig, Paginator.BuilderFactory paginatorBuilderFactory,
      EventBus eventBus, DebouncerFactory debouncerFactory, CdaController cdaController,
      IEndpointConfig endpointConfig, ServiceController mbService, CdaProducer cdaProducer,
      RecentItemLoadMetricsListener recentItemLoadMetricsListener,
      CdaRequestFactory cdaRequestFactory,
      GTIToMBobjectFetchController gtiToMBobjectFetchController, GTICache gtiCache,
      MBSystem mbSystem, IMetricsReporter metricsReporter, RemoteSettings remoteSettings,
      GlobalSettings globalSettings, MbItemDataControllerFactory mbItemDataControllerFactory,
      ImageLoader imageLoader, RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
      YacRowRepository yacRowRepository, CoroutineContextProvider coroutineContextProvider) {
    // Forwards every argument unchanged. Any validation of the values happens inside
    // DataControllerFactory, not here.
    return new DataControllerFactory(recommendationDataSource, mbDataSource, cdaDataSource, cdaObservableDataSource, liveProgramStationDataSource, globalListDataSource, saleRowObservableFactory, nextUpConfig, paginatorBuilderFactory, eventBus, debouncerFactory, cdaController, endpointConfig, mbService, cdaProducer, recentItemLoadMetricsListener, cdaRequestFactory, gtiToMBobjectFetchController, gtiCache, mbSystem, metricsReporter, remoteSettings, globalSettings, mbItemDataControllerFactory, imageLoader, recentlyUsedAppsChannelFeature, yacRowRepository, coroutineContextProvider);
  }
}
