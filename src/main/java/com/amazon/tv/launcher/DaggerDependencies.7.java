package com.amazon.tv.launcher;
import com.amazon.tv.alberto.service.AlbertoServiceImpl_Factory;
import com.amazon.tv.alberto.util.PayloadValidator_Factory;
import com.amazon.tv.alberto.util.RateLimiter_Factory;
import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule;
import com.amazon.tv.caching.widgets.CardWidgetModule_ProvidesCardWidgetDaoFactory;
import com.amazon.tv.caching.widgets.CardWidgetModule_ProvidesProfileDataDaoFactory;
import com.amazon.tv.caching.widgets.CardWidgetModule_ProvidesWidgetDatabaseFactory;
import com.amazon.tv.launcher.ads.DebugAdProvider_Factory;
import com.amazon.tv.launcher.common.BuildProps_Factory;
import com.amazon.tv.launcher.content.KenobiZeroModule;
import com.amazon.tv.launcher.content.KenobiZeroModule_ProvideCapabilityPublisherFactory;
import com.amazon.tv.launcher.content.KenobiZeroModule_ProvideRequestFactoryFactory;
import com.amazon.tv.launcher.datasource.CdaDataSource_Factory;
import com.amazon.tv.launcher.datasource.CdaObservableDataSource_Factory;
import com.amazon.tv.launcher.datasource.GlobalListDataSource_Factory;
import com.amazon.tv.launcher.datasource.LiveProgramStationDataSource_Factory;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource_Factory;
import com.amazon.tv.launcher.datasource.RecommendationDataSource_Factory;
import com.amazon.tv.launcher.events.controller.PluginController_Factory;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory_Factory;
import com.amazon.tv.launcher.metrics.PerfEventFactory_Factory;
import com.amazon.tv.launcher.navbar.domain.converter.CardConverter_Factory;
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository_Factory;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowCache_Factory;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository_Factory;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.profile.ProfilesModule_ProvideAmazonProfileManagerFactory;
import com.amazon.tv.launcher.search.SearchCryptographyHelper_Factory;
import com.amazon.tv.launcher.startup.AccountChangeListener_Factory;
import com.amazon.tv.launcher.startup.AlexaCapabilityReporter_Factory;
import com.amazon.tv.launcher.startup.IsFirstBootChecker_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.AccountChangedBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.NaatyamStatusUpdateBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.StorageBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.SyncEventBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.UserLocationChangedBroadcastReceiver_Factory;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory_Factory;
import com.amazon.tv.launcher.ui.datacontroller.MbItemDataControllerFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator_BuilderFactory_Factory;
import com.amazon.tv.launcher.util.AutoPlaybackServiceIntentBuilderWithMbRef_Factory;
import com.amazon.tv.launcher.util.MiniDetailVideoPlayerSelectorFactory_Factory;
import com.amazon.tv.launcher.util.PrimeSubscriptionUrlHelper_Factory;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener_Factory;
import com.amazon.tv.mediabrowse.CacheBustingNotificationFactory_Factory;
import com.amazon.tv.mediabrowse.CacheBustingNotificationManager_Factory;
import com.amazon.tv.mediabrowse.MBForceSyncManager_Factory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideBenefitIdToReferenceFetchControllerFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideCacheContextFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideIdsToRefListConverterFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideMBSystemFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideMessageConstructorFactory;
import com.amazon.tv.mediabrowse.util.MessageConstructor_Factory;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.metrics.SharedMetricsModule;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Dagger component that wires every binding into Provider fields. A factory's create() captures
 * the field values passed to it at call time, so a provider field has to be assigned before any
 * later create() call reads it. Reordering these assignments can hand a factory a null Provider,
 * which fails only when get() is first called.
 */
public final class DaggerDependencies extends Dependencies {
  private Provider accountChangeListenerProvider;

  private Provider accountChangedBroadcastReceiverProvider;

  private Provider adManagerDeviceAttributesFeatureProvider;

  private Provider albertoServiceImplProvider;

  private Provider alexaApplicationAgentDataReceiverProvider;

  private Provider alexaCapabilityReporterProvider;

  private Provider autoPlaybackServiceIntentBuilderWithMbRefProvider;

  private Provider buildPropsProvider;

  private Provider builderFactoryProvider;

  private Provider cacheBustingNotificationFactoryProvider;

  private Provider cacheBustingNotificationManagerProvider;

  private Provider cardConverterProvider;

  private Provider cdaDataSourceProvider;

  /**
   * Belongs to the navbar repository's CdaDataSource, not the datasource package one held in
   * cdaDataSourceProvider. They are two types with the same simple name and must not be swapped.
   */
  private Provider cdaDataSourceProvider2;

  private Provider cdaObservableDataSourceProvider;

  private Provider cdaSerializationHelperProvider;

  private Provider dCMDeprecationFeatureProvider;

  private Provider dataControllerFactoryProvider;

  private Provider debouncerFactoryProvider;

  private Provider debugAdProvider;

  private Provider gTICacheProvider;

  private Provider globalListDataSourceProvider;

  private Provider isFirstBootCheckerProvider;

  private Provider linearScrFeatureProvider;

  private Provider liveProgramStationDataSourceProvider;

  private Provider mBForceSyncManagerProvider;

  private Provider mediaBrowseItemDataSourceProvider;

  private Provider miniDetailVideoPlayerSelectorFactoryProvider;

  private Provider mobileWeblabClientManagerProvider;

  private Provider naatyamStatusUpdateBroadcastReceiverProvider;

  private Provider payloadValidatorProvider;

  private Provider pluginControllerProvider;

  private Provider preemptivePreloaderProvider;

  private Provider primeSubscriptionUrlHelperProvider;

  private Provider profileDataRepositoryProvider;

  private Provider provideAccountManagerProvider;

  private Provider provideAccountTypeMapperProvider;

  private Provider provideActionButtonControllerProvider;

  private Provider provideActorAccessTokenProvider;

  private Provider provideAdManagerAdsTrackerProvider;

  private Provider provideAivConnectorManagerProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideAlexaHintServiceClientProvider;

  private Provider provideAmazonProfileManagerProvider;

  private Provider provideApplicationAgentClientProvider;

  private Provider provideApplicationContextProvider;

  private Provider provideApplicationProvider;

  private Provider provideAuthenticatedHttpFactoryProvider;

  private Provider provideAuthenticatedUrlConnectionFactoryProvider;

  private Provider provideAuthenticationMethodFactoryProvider;

  private Provider provideBackgroundImageDataProviderFactoryProvider;

  private Provider provideBenefitIdToReferenceFetchControllerProvider;

  private Provider provideCacheContextProvider;

  private Provider provideCapabilityPublisherProvider;

  private Provider provideCardConsumerClientProvider;

  private Provider provideCdaBackupControllerProvider;

  private Provider provideCdaBroadcastManagerProvider;

  private Provider provideCdaControllerProvider;

  private Provider provideCdaProducerAppstoreProvider;

  private Provider provideCdaProducerProvider;

  private Provider provideClickStreamReporterProvider;

  private Provider provideComradeActionHandlerProvider;

  private Provider provideComradeChangeListenerProvider;

  private Provider provideComradeIntentAnalyticsProvider;

  private Provider provideComradeManagerProvider;

  private Provider provideComradePersistManagerProvider;

  private Provider provideConnectivityManagerProvider;

  private Provider provideContinueWatchingItemDatabaseProvider;

  private Provider provideCoverAccessibilityDelegateProvider;

  private Provider provideDirectiveClientProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider provideDwellControllerProvider;

  private Provider provideEndpointConfigCacheProvider;

  private Provider provideEndpointConfigProvider;

  private Provider provideEventBusProvider;

  private Provider provideFarFieldFeatureProvider;

  private Provider provideFeaturedVideoCacheProvider;

  private Provider provideGTIToMBobjectFetchControllerProvider;

  private Provider provideGetRequestFactoryProvider;

  private Provider provideGlobalSettingsProvider;

  private Provider provideHarmfulAppInfoFetcherProvider;

  private Provider provideISimClientDataExtractorSelectorProvider;

  private Provider provideIdsToRefListConverterProvider;

  private Provider provideImageCacheRouterProvider;

  private Provider provideImageLoaderProvider;

  private Provider provideLauncherLibrarySettingsProvider;

  private Provider provideLauncherPersistentDatabaseProvider;

  private Provider provideLauncherSettingsProvider;

  private Provider provideLifecycleOwnerProvider;

  private Provider provideLogWrapperProvider;

  private Provider provideLongLivedSerialExecutorServiceProvider;

  private Provider provideMBSystemProvider;

  private Provider provideMainLooperHandlerProvider;

  private Provider provideMetricsProvider;

  /**
   * Fourth batch of field wiring. Each assignment depends only on fields set earlier in this batch
   * or before it runs. Wrappers follow Dagger's rules: DoubleCheck locks so that get() returns one
   * shared instance even under concurrent first calls. SingleCheck caches without a lock, so
   * racing first calls may each build an instance. A bare factory builds a new object on every
   * get().
   */
  private void initialize4(AnalyticsModule module, EndpointModule module1, FTVModule module2,
      MediaBrowsePublicModule module3, MetricsModule module4, SharedMetricsModule module5,
      ViewingOptionsScreenAnalyticsTrackerModule module6, ConnectivityModule module7, MemoryModule module8,
      ProfilesModule module9, AuthModule module10, KenobiZeroModule module11, StyledTextProcessorModule module12) {
    // Must be assigned before the directive notification manager below, which captures this field.
    provideVizziniClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideVizziniClientFactory.create(module2,
        provideApplicationContextProvider, provideFarFieldFeatureProvider, provideMetricsProvider));
    // Must be assigned before the directive notification manager below, which captures this field.
    provideUiControllerManagerClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideUiControllerManagerClientFactory.create(module2,
        provideApplicationContextProvider, provideFarFieldFeatureProvider, provideMetricsProvider));
    provideDirectiveNotificationManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideDirectiveNotificationManagerFactory.create(module2,
        provideMetricsProvider, provideAlexaClientProvider, provideApplicationContextProvider,
        provideVizziniClientProvider, provideUiControllerManagerClientProvider));
    // Reads provideEndpointConfigProvider, so that field must already be non-null here.
    provideEndpointConfigCacheProvider = DoubleCheck.provider(EndpointModule_ProvideEndpointConfigCacheFactory.create(module1,
        provideEndpointConfigProvider));
    // The auth bindings below are SingleCheck, so a concurrent first get() may call the module
    // method more than once. Only the first result is kept.
    provideTokenManagementProvider = SingleCheck.provider(AuthModule_ProvideTokenManagementFactory.create(module10));
    provideTokenKeysProvider = SingleCheck.provider(AuthModule_ProvideTokenKeysFactory.create(module10));
    provideAmazonProfileManagerProvider = SingleCheck.provider(ProfilesModule_ProvideAmazonProfileManagerFactory.create(module9));
    provideMultipleAccountManagerProvider = SingleCheck.provider(AuthModule_ProvideMultipleAccountManagerFactory.create(module10));
    provideAccountTypeMapperProvider = SingleCheck.provider(AuthModule_ProvideAccountTypeMapperFactory.create(module10));
    provideAuthenticatedUrlConnectionFactoryProvider = SingleCheck.provider(AuthModule_ProvideAuthenticatedUrlConnectionFactoryFactory.create(module10));
    provideAuthenticationMethodFactoryProvider = SingleCheck.provider(AuthModule_ProvideAuthenticationMethodFactoryFactory.create(module10,
        provideAccountManagerProvider));
    provideActorAccessTokenProvider = SingleCheck.provider(AuthModule_ProvideActorAccessTokenFactory.create(module10));
    // All ten argument fields must already be assigned. The token, profile and auth providers just
    // above are set first for this reason.
    primeSubscriptionUrlHelperProvider = DoubleCheck.provider(PrimeSubscriptionUrlHelper_Factory.create(provideEndpointConfigProvider,
        provideAccountManagerProvider, provideTokenManagementProvider, provideTokenKeysProvider,
        provideAmazonProfileManagerProvider, provideMultipleAccountManagerProvider,
        provideAccountTypeMapperProvider, provideAuthenticatedUrlConnectionFactoryProvider,
        provideAuthenticationMethodFactoryProvider, provideActorAccessTokenProvider));
    // Placed after primeSubscriptionUrlHelperProvider because it captures that field. Moving it
    // earlier would pass null.
    accountChangeListenerProvider = DoubleCheck.provider(AccountChangeListener_Factory.create(provideApplicationContextProvider,
        mobileWeblabClientManagerProvider, providesUserIdentityManagerProvider, requestContextUtilProvider,
        primeSubscriptionUrlHelperProvider, provideCdaProducerProvider, provideUserAccountManagerProvider));
    // create() takes no module argument, so Dagger calls this provides method statically rather
    // than on module2.
    provideLauncherSettingsProvider = DoubleCheck.provider(FTVModuleBase_ProvideLauncherSettingsFactory.create());
    // Unscoped: every get() builds a new receiver instance.
    storageBroadcastReceiverProvider = StorageBroadcastReceiver_Factory.create(provideFeaturedVideoCacheProvider);
    provideApplicationAgentClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideApplicationAgentClientFactory.create(module2));
    // Unscoped, and captured by accountChangedBroadcastReceiverProvider on the next lines. Each
    // receiver instance therefore gets its own reporter.
    alexaCapabilityReporterProvider = AlexaCapabilityReporter_Factory.create(provideApplicationContextProvider,
        provideApplicationAgentClientProvider, remoteSettingsProvider);
    provideLauncherLibrarySettingsProvider = DoubleCheck.provider(FTVModuleBase_ProvideLauncherLibrarySettingsFactory.create(module2));
    // Must follow alexaCapabilityReporterProvider and provideLauncherLibrarySettingsProvider, both
    // of which it captures.
    accountChangedBroadcastReceiverProvider = AccountChangedBroadcastReceiver_Factory.create(alexaCapabilityReporterProvider,
        provideUserAccountManagerProvider, provideLauncherLibrarySettingsProvider, adManagerDeviceAttributesFeatureProvider);
    provideNextUpConfigProvider = DoubleCheck.provider(FTVModuleBase_ProvideNextUpConfigFactory.create(module2));
    // Unscoped receiver. It captures nine providers, including provideNextUpConfigProvider, which
    // is assigned just before.
    syncEventBroadcastReceiverProvider = SyncEventBroadcastReceiver_Factory.create(provideApplicationContextProvider,
        provideMetricsProvider, provideEndpointConfigProvider, provideMediaBrowseCacheContextProvider,
        provideReferenceFetchControllerProvider, provideSmartlistManagerProvider, provideNextUpConfigProvider,
        provideUserAccountManagerProvider, provideImageCacheRouterProvider);
    providePackageChangeEventReceiverProvider = DoubleCheck.provider(FTVModuleBase_ProvidePackageChangeEventReceiverFactory.create(module2,
        provideApplicationProvider, provideNavMenuControllerProvider, remoteSettingsProvider,
        provideMainLooperHandlerProvider, supportedFeaturesProvider));
    naatyamStatusUpdateBroadcastReceiverProvider = NaatyamStatusUpdateBroadcastReceiver_Factory.create(provideMetricsProvider,
        provideEndpointConfigProvider, provideReferenceFetchControllerProvider, provideSmartlistManagerProvider,
        provideMediaBrowseCacheContextProvider);
    userLocationChangedBroadcastReceiverProvider = UserLocationChangedBroadcastReceiver_Factory.create(provideApplicationContextProvider,
        userLocationRetrievalTaskProvider);
    buildPropsProvider = DoubleCheck.provider(BuildProps_Factory.create());
    // Must follow buildPropsProvider. Double-checked so the first-boot result is computed by one
    // shared instance.
    isFirstBootCheckerProvider = DoubleCheck.provider(IsFirstBootChecker_Factory.create(providerBuellerSettingsProvider,
        buildPropsProvider));
    provideLifecycleOwnerProvider = DoubleCheck.provider(FTVModuleBase_ProvideLifecycleOwnerFactory.create(module2));
    // Must follow provideLifecycleOwnerProvider, which it captures.
    provideProcessLifecycleAdapterProvider = DoubleCheck.provider(FTVModuleBase_ProvideProcessLifecycleAdapterFactory.create(module2,
        providesDispatcherProvider, provideLifecycleOwnerProvider));
    // PerfEventFactory_Factory.create() is passed inline rather than stored in a field, so this is
    // its only consumer here. It is also unscoped.
    pluginControllerProvider = PluginController_Factory.create(provideMetricsProvider, provideEventBusProvider,
        PerfEventFactory_Factory.create(), provideProcessLifecycleAdapterProvider);
    searchCryptographyHelperProvider = SearchCryptographyHelper_Factory.create(provideMetricsProvider);
    // Must follow searchCryptographyHelperProvider, which it captures. That helper is unscoped, so
    // each receiver gets its own helper.
    alexaApplicationAgentDataReceiverProvider = AlexaApplicationAgentDataReceiver_Factory.create(provideApplicationContextProvider,
        provideApplicationAgentClientProvider, provideMetricsProvider, provideEventBusProvider, searchCryptographyHelperProvider);
    provideLauncherPersistentDatabaseProvider = DoubleCheck.provider(FTVModuleBase_ProvideLauncherPersistentDatabaseFactory.create(module2,
        provideApplicationContextProvider, remoteSettingsProvider, provideMetricsProvider));
    // Must follow the persistent database provider. Both are double-checked, so they share one
    // database instance.
    provideHarmfulAppInfoFetcherProvider = DoubleCheck.provider(FTVModuleBase_ProvideHarmfulAppInfoFetcherFactory.create(module2,
        provideLauncherPersistentDatabaseProvider, remoteSettingsProvider, provideMetricsProvider,
        providesDispatcherProvider, provideApplicationContextProvider));
    // Validator and rate limiter are unscoped. Each AlbertoServiceImpl built from them gets fresh
    // instances.
    payloadValidatorProvider = PayloadValidator_Factory.create(provideMetricsProvider, remoteSettingsProvider);
    rateLimiterProvider = RateLimiter_Factory.create(remoteSettingsProvider);
    providesRegisterWithNSCReceiveAlbertoPayloadProvider = DoubleCheck.provider(FTVModuleBase_ProvidesRegisterWithNSCReceiveAlbertoPayloadFactory.create(remoteSettingsProvider));
    // AlbertoServiceImpl is unscoped, and it needs the validator, limiter and NSC registration
    // provider assigned on the lines above.
    albertoServiceImplProvider = AlbertoServiceImpl_Factory.create(remoteSettingsProvider,
        provideMetricsProvider, payloadValidatorProvider, rateLimiterProvider,
        provideContinueWatchingItemDatabaseProvider, providesRegisterWithNSCReceiveAlbertoPayloadProvider);
    // Double-checked, so the task calls get() on the unscoped Alberto provider only when its own
    // single instance is created.
    provideNSCRegistrationTaskProvider = DoubleCheck.provider(FTVModuleBase_ProvideNSCRegistrationTaskFactory.create(module2,
        albertoServiceImplProvider, provideMetricsProvider));
    provideCdaProducerAppstoreProvider = DoubleCheck.provider(FTVModuleBase_ProvideCdaProducerAppstoreFactory.create(module2,
        provideApplicationContextProvider, provideCdaControllerProvider, provideCdaBackupControllerProvider));
    // Must follow provideCdaProducerAppstoreProvider, which it captures.
    provideRecentRefreshManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideRecentRefreshManagerFactory.create(module2,
        provideApplicationContextProvider, provideCdaProducerAppstoreProvider, providesUserIdentityManagerProvider));
    provideBenefitIdToReferenceFetchControllerProvider = DoubleCheck.provider(MediaBrowsePublicModule_ProvideBenefitIdToReferenceFetchControllerFactory.create(module3));
    provideComradeChangeListenerProvider = DoubleCheck.provider(FTVModuleBase_ProvideComradeChangeListenerFactory.create(module2,
        provideMediaBrowseCacheContextProvider));
    // Must follow provideComradeChangeListenerProvider. The manager is double-checked, so the
    // action handler and autoplay builder below share one instance.
    provideComradeManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideComradeManagerFactory.create(module2,
        provideApplicationContextProvider, provideComradeChangeListenerProvider, provideComradePersistManagerProvider,
        provideShortLivedExecutorServiceProvider, provideAivConnectorManagerProvider, provideMetricsProvider,
        provideMediaBrowseCacheContextProvider, provideCdaProducerProvider, remoteSettingsProvider,
        provideReferenceFetchControllerProvider, provideServiceControllerProvider, linearScrFeatureProvider));
    provideSearchSuggestionControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideSearchSuggestionControllerFactory.create(module2,
        provideRequestContextManagerProvider, providesMBContextProvider, provideMetricsProvider,
        provideNetworkAwareExecutorProvider, provideSimpleMediaBrowseTaskFactoryProvider));
    providesProviderMetadataControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvidesProviderMetadataControllerFactory.create(module2,
        provideServiceControllerProvider, provideMetricsProvider));
    // Static provides method with no module argument. Must follow
    // providesProviderMetadataControllerProvider, which it captures.
    provideDwellControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideDwellControllerFactory.create(provideServiceControllerProvider,
        provideEventBusProvider, remoteSettingsProvider, providesProviderMetadataControllerProvider,
        provideFeaturedVideoCacheProvider, providePresentationConfigurationProvider, provideMetricsProvider));
    provideSearchControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideSearchControllerFactory.create(module2,
        provideApplicationContextProvider, provideRequestContextManagerProvider, provideMetricsProvider,
        provideNetworkAwareExecutorProvider, provideSimpleMediaBrowseTaskFactoryProvider));
    // Static provides method. Must precede recommendationDataSourceProvider, which captures it.
    provideSaleControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideSaleControllerFactory.create(provideApplicationContextProvider,
        remoteSettingsProvider));
    // Comes from FTVModule rather than FTVModuleBase, but it is still invoked on module2.
    provideSaleRowObservableFactoryProvider = SingleCheck.provider(FTVModule_ProvideSaleRowObservableFactoryFactory.create(module2,
        provideApplicationContextProvider));
    provideActionButtonControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideActionButtonControllerFactory.create(module2,
        provideRequestContextManagerProvider, providesMBContextProvider,
        provideSimpleMediaBrowseTaskFactoryProvider, provideNetworkMonitorInterfaceProvider,
        provideMetricsProvider));
    provideUserTipsManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideUserTipsManagerFactory.create(provideApplicationContextProvider,
        providerBuellerSettingsProvider));
    provideCdaBroadcastManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideCdaBroadcastManagerFactory.create(provideApplicationContextProvider,
        providerBuellerSettingsProvider, remoteSettingsProvider));
    provideClickStreamReporterProvider = DoubleCheck.provider(FTVModuleBase_ProvideClickStreamReporterFactory.create(module2));
    // The data sources below are SingleCheck and all feed dataControllerFactoryProvider, so each
    // must be assigned before that call.
    recommendationDataSourceProvider = SingleCheck.provider(RecommendationDataSource_Factory.create(provideSaleControllerProvider,
        provideClickStreamReporterProvider, provideMetricsProvider, dCMDeprecationFeatureProvider));
    mediaBrowseItemDataSourceProvider = SingleCheck.provider(MediaBrowseItemDataSource_Factory.create(provideServiceControllerProvider,
        provideContinueWatchingItemDatabaseProvider, provideMetricsProvider, providesDispatcherProvider));
    cdaDataSourceProvider = SingleCheck.provider(CdaDataSource_Factory.create(provideCdaControllerProvider));
    // Must follow cdaDataSourceProvider, because the observable source wraps the SingleCheck CDA
    // source.
    cdaObservableDataSourceProvider = SingleCheck.provider(CdaObservableDataSource_Factory.create(cdaDataSourceProvider));
    liveProgramStationDataSourceProvider = SingleCheck.provider(LiveProgramStationDataSource_Factory.create(provideServiceControllerProvider));
    globalListDataSourceProvider = SingleCheck.provider(GlobalListDataSource_Factory.create(provideSmartlistManagerProvider));
    providePvRecentsConfigProvider = DoubleCheck.provider(FTVModuleBase_ProvidePvRecentsConfigFactory.create(module2));
    // Fully qualified factory name for the nested Paginator.BuilderFactory binding.
    builderFactoryProvider = SingleCheck.provider(Paginator_BuilderFactory_Factory.create());
    recentItemLoadMetricsListenerProvider = RecentItemLoadMetricsListener_Factory.create(provideMetricsProvider);
    // Not wrapped in a scope, so every get() calls the module's provides method again.
    provideMBSystemProvider = MediaBrowsePublicModule_ProvideMBSystemFactory.create(module3);
    provideCardConsumerClientProvider = SingleCheck.provider(FTVModuleBase_ProvideCardConsumerClientFactory.create(module2,
        provideApplicationContextProvider));
    // Fully qualified because CdaDataSource_Factory is already imported from the datasource
    // package.
    cdaDataSourceProvider2 = SingleCheck.provider(com.amazon.tv.launcher.navbar.domain.repository.CdaDataSource_Factory.create(provideCardConsumerClientProvider));
    // Unscoped, so yacRowRepositoryProvider's single instance receives whatever instance exists
    // when it is created.
    profileDataRepositoryProvider = ProfileDataRepository_Factory.create(provideNavMenuControllerProvider,
        providesUserIdentityManagerProvider);
    // Must precede yacRowRepositoryProvider, which captures this cache together with
    // cardConverterProvider and cdaDataSourceProvider2.
    yacRowCacheProvider = DoubleCheck.provider(YacRowCache_Factory.create(providesDispatcherProvider));
    cardConverterProvider = SingleCheck.provider(CardConverter_Factory.create(cdaSerializationHelperProvider));
    yacRowRepositoryProvider = DoubleCheck.provider(YacRowRepository_Factory.create(cdaDataSourceProvider2,
        profileDataRepositoryProvider, provideCardConsumerClientProvider, yacRowCacheProvider, cardConverterProvider,
        provideMetricsProvider, providesDispatcherProvider));
    // Captures 29 providers. Every field passed here must already be assigned, which is why this
    // call sits after all the data sources and the YAC repository. CdaRequestFactory and
    // MbItemDataControllerFactory are created inline and unscoped.
    dataControllerFactoryProvider = SingleCheck.provider(DataControllerFactory_Factory.create(recommendationDataSourceProvider,
        mediaBrowseItemDataSourceProvider, cdaDataSourceProvider, cdaObservableDataSourceProvider,
        liveProgramStationDataSourceProvider, globalListDataSourceProvider,
        provideSaleRowObservableFactoryProvider, provideNextUpConfigProvider, providePvRecentsConfigProvider,
        builderFactoryProvider, provideEventBusProvider, debouncerFactoryProvider, provideCdaControllerProvider,
        provideEndpointConfigProvider, provideServiceControllerProvider, provideCdaProducerProvider,
        recentItemLoadMetricsListenerProvider, CdaRequestFactory_Factory.create(),
        provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider,
        provideMetricsProvider, remoteSettingsProvider, provideGlobalSettingsProvider,
        MbItemDataControllerFactory_Factory.create(), provideImageLoaderProvider,
        recentlyUsedAppsChannelFeatureProvider, yacRowRepositoryProvider, providesDispatcherProvider));
    provideAlexaHintServiceClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideAlexaHintServiceClientFactory.create(module2,
        provideApplicationContextProvider));
    provideXMLLoaderCollectionProvider = DoubleCheck.provider(FTVModuleBase_ProvideXMLLoaderCollectionFactory.create(module2));
    provideBackgroundImageDataProviderFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideBackgroundImageDataProviderFactoryFactory.create(module2));
    provideCoverAccessibilityDelegateProvider = DoubleCheck.provider(FTVModuleBase_ProvideCoverAccessibilityDelegateFactory.create(module2));
    // Captures provideReferenceFetchControllerProvider, which must be assigned before this line.
    provideIdsToRefListConverterProvider = DoubleCheck.provider(MediaBrowsePublicModule_ProvideIdsToRefListConverterFactory.create(module3,
        provideReferenceFetchControllerProvider));
    provideConnectivityManagerProvider = SingleCheck.provider(FTVModuleBase_ProvideConnectivityManagerFactory.create(module2,
        provideApplicationContextProvider));
    // Must follow provideConnectivityManagerProvider, which it captures.
    provideMiniDetailVideoSelectionHelperProvider = SingleCheck.provider(FTVModuleBase_ProvideMiniDetailVideoSelectionHelperFactory.create(module2,
        provideConnectivityManagerProvider, provideLogWrapperProvider, provideMetricsProvider));
    providePreviewVideosFetchControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvidePreviewVideosFetchControllerFactory.create(module2,
        provideApplicationContextProvider, provideRequestContextManagerProvider, providesMBContextProvider,
        provideSimpleMediaBrowseTaskFactoryProvider, provideNetworkMonitorInterfaceProvider));
    provideAuthenticatedHttpFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideAuthenticatedHttpFactoryFactory.create(module2,
        providesMBContextProvider, provideMetricsProvider, providesUserIdentityManagerProvider));
    // Must follow provideAuthenticatedHttpFactoryProvider, which it captures.
    provideGetRequestFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideGetRequestFactoryFactory.create(module2,
        provideAuthenticatedHttpFactoryProvider, provideUserAccountManagerProvider, provideMetricsProvider));
    // Unscoped, and shared as a provider by the player selector and the Comrade action handler.
    // Each get() yields a new helper.
    provideVideoRatingRestrictionHelperProvider = FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.create(module2);
    // Must follow the directive notification manager, selection helper, preview fetch controller,
    // request factory and rating helper providers. AdsTrackerEventFactory is created inline.
    miniDetailVideoPlayerSelectorFactoryProvider = SingleCheck.provider(MiniDetailVideoPlayerSelectorFactory_Factory.create(provideDirectiveNotificationManagerProvider,
        provideVideoPreviewEnabledObserverProvider, provideMiniDetailVideoSelectionHelperProvider,
        providePreviewVideosFetchControllerProvider, provideUserAccountManagerProvider,
        provideGetRequestFactoryProvider, provideLongLivedSerialExecutorServiceProvider,
        provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), remoteSettingsProvider,
        provideParentalControlsManagerProvider, provideVideoRatingRestrictionHelperProvider));
    // The database is double-checked, so both DAOs below are built from one database instance.
    providesWidgetDatabaseProvider = DoubleCheck.provider(CardWidgetModule_ProvidesWidgetDatabaseFactory.create(provideApplicationContextProvider));
    providesCardWidgetDaoProvider = DoubleCheck.provider(CardWidgetModule_ProvidesCardWidgetDaoFactory.create(providesWidgetDatabaseProvider));
    providesProfileDataDaoProvider = DoubleCheck.provider(CardWidgetModule_ProvidesProfileDataDaoFactory.create(providesWidgetDatabaseProvider));
    // Must precede provideCapabilityPublisherProvider, which captures it.
    provideRequestFactoryProvider = SingleCheck.provider(KenobiZeroModule_ProvideRequestFactoryFactory.create(module11));
    provideCapabilityPublisherProvider = DoubleCheck.provider(KenobiZeroModule_ProvideCapabilityPublisherFactory.create(module11,
        provideRequestFactoryProvider, provideMetricsProvider));
    provideISimClientDataExtractorSelectorProvider = SingleCheck.provider(FTVModuleBase_ProvideISimClientDataExtractorSelectorFactory.create(module2,
        provideApplicationContextProvider));
    // Captures provideImageLoaderProvider, which must be assigned before this line.
    provideStyledTextProcessorProvider = DoubleCheck.provider(StyledTextProcessorModule_ProvideStyledTextProcessorFactory.create(module12,
        provideImageLoaderProvider));
    debugAdProvider = DoubleCheck.provider(DebugAdProvider_Factory.create(provideApplicationContextProvider));
    // MessageConstructor_Factory is created inline as the module method's argument provider.
    provideMessageConstructorProvider = DoubleCheck.provider(MediaBrowsePublicModule_ProvideMessageConstructorFactory.create(module3,
        MessageConstructor_Factory.create()));
    // Must precede the force-sync and cache-busting managers, which both capture it.
    provideCacheContextProvider = DoubleCheck.provider(MediaBrowsePublicModule_ProvideCacheContextFactory.create(module3,
        provideMediaBrowseCacheContextProvider));
    mBForceSyncManagerProvider = DoubleCheck.provider(MBForceSyncManager_Factory.create(provideCacheContextProvider,
        provideMetricsProvider, provideEventBusProvider));
    // Unscoped: the double-checked notification manager below fetches a new notification factory
    // through this provider on each get().
    cacheBustingNotificationFactoryProvider = CacheBustingNotificationFactory_Factory.create(provideMetricsProvider);
    cacheBustingNotificationManagerProvider = DoubleCheck.provider(CacheBustingNotificationManager_Factory.create(cacheBustingNotificationFactoryProvider,
        provideCacheContextProvider, provideMetricsProvider, preemptivePreloaderProvider,
        remoteSettingsProvider));
    // Static provides method. Must precede provideComradeActionHandlerProvider, which captures it.
    provideComradeIntentAnalyticsProvider = DoubleCheck.provider(FTVModuleBase_ProvideComradeIntentAnalyticsFactory.create(provideApplicationContextProvider));
    // Must follow provideComradeManagerProvider, providesProviderMetadataControllerProvider and
    // provideVideoRatingRestrictionHelperProvider.
    provideComradeActionHandlerProvider = DoubleCheck.provider(FTVModuleBase_ProvideComradeActionHandlerFactory.create(module2,
        provideComradeIntentAnalyticsProvider, provideComradeManagerProvider,
        provideVideoRatingRestrictionHelperProvider, remoteSettingsProvider,
        providesProviderMetadataControllerProvider, provideMetricsProvider));
    provideDirectiveClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideDirectiveClientFactory.create(module2,
        provideApplicationContextProvider));
    // Must follow provideComradeManagerProvider. It shares that double-checked manager with the
    // action handler.
    autoPlaybackServiceIntentBuilderWithMbRefProvider = SingleCheck.provider(AutoPlaybackServiceIntentBuilderWithMbRef_Factory.create(provideComradeManagerProvider,
        provideApplicationContextProvider));
  }
}
