package com.amazon.tv.launcher;
import android.app.job.JobScheduler;
import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.alberto.service.AlbertoServiceImpl;
import com.amazon.tv.alberto.service.RegisterWithNSCReceiveAlbertoPayload;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.analytics.AnalyticsModule_ProvideContextMenuAnalyticsFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideContextMenuHintAnalyticsFactory;
import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.analytics.ContextMenuHintAnalytics;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.coroutine.DispatcherProvider;
import com.amazon.tv.launcher.content.AivFeatureManager;
import com.amazon.tv.launcher.content.ComradePersistManager;
import com.amazon.tv.launcher.content.ComradeStateSyncController;
import com.amazon.tv.launcher.content.ComradeStateSyncPredicate;
import com.amazon.tv.launcher.content.ComradeStateUploader;
import com.amazon.tv.launcher.content.KenobiZeroModule;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.CloudMessagingClientConstructor_Factory;
import com.amazon.tv.launcher.startup.task.AdultContentSystemInitTask;
import com.amazon.tv.launcher.startup.task.AlexaApplicationAgentReceiverInitTask;
import com.amazon.tv.launcher.startup.task.AppStoreAndCDAInitTask;
import com.amazon.tv.launcher.startup.task.Arcus2PConfigInitTask;
import com.amazon.tv.launcher.startup.task.CacheBustingSyncReceiverTask;
import com.amazon.tv.launcher.startup.task.CleanWidgetDbTask;
import com.amazon.tv.launcher.startup.task.ComradeServiceStartTask;
import com.amazon.tv.launcher.startup.task.ContinueWatchingDBCleanupTask;
import com.amazon.tv.launcher.startup.task.NSCRegistrationTask;
import com.amazon.tv.launcher.task.CoroutineTaskScheduler;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseMiniDetailsDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.JobInfoProvider;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.time.ITimeSource;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort0Feature;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort1Feature;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort2Feature;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort3Feature;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort4Feature;
import com.amazon.tv.launcher.weblab.RedirectPlaybackThroughPvdeFeature;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.metrics.SharedMetricsModule;
import com.google.common.collect.ImmutableMap;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger component implementation of Dependencies. Bindings are held as raw Providers, so each
 * get() result is cast to the parameter type at the call site. A Provider that is never assigned
 * stays null and fails on first get().
 */
public final class DaggerDependencies extends Dependencies {
  private Provider provideApplicationContextProvider;
  private Provider provideTokenKeysProvider;
  private Provider purchaseNotificationReceiverSubcomponentFactoryProvider;
  private Provider videoItemPurchaseActivityDISubcomponentFactoryProvider;
  private Provider videoActionDialogActivityDISubcomponentFactoryProvider;

  private Provider videoActionDialogFragmentDISubcomponentFactoryProvider;

  private Provider subscriptionPageSignupNodePresenterDISubcomponentFactoryProvider;

  private Provider subscriptionWebViewActivitySubcomponentFactoryProvider;

  private Provider recommendationDataSourceProvider;

  private Provider provideScreenAnalyticsTrackerProvider;

  private Provider provideTvBrowseAnalyticsTrackerProvider;

  private Provider voiceBrowseAnalyticsTrackerProvider;

  private Provider videoDetailsGridNodePresenterDISubcomponentFactoryProvider;

  private Provider searchResultsNodePresenterDISubcomponentFactoryProvider;

  private Provider settingsNodePresenterDISubcomponentFactoryProvider;

  private Provider recentDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider textSearchDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider searchResultsDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider textSearchNodePresenterDISubcomponentFactoryProvider;

  private Provider provideStorageInfoProvider;

  private Provider recentItemLoadMetricsListenerProvider;

  private Provider providesRemoteVoiceIconHelperProvider;

  private Provider subscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactoryProvider;

  private Provider recommendationItemExecutorProvider;

  private Provider showDetailsExecutorProvider;

  private Provider provideSearchControllerProvider;

  private Provider searchCryptographyHelperProvider;

  private Provider viewModelFactoryProvider;
  private Provider showSearchResultsDirectiveListenerProvider;

  private Provider provideSessionManagerProvider;
  private Provider provideSessionIdHandlerProvider;
  private Provider provideSearchSuggestionControllerProvider;

  private Provider showDetailsDirectiveListenerProvider;

  private Provider textSearchUpdateHintContextFeatureProvider;
  private Provider provideUserAccountManagerProvider;

  private Provider provideComradePersistManagerProvider;
  private Provider provideJobSchedulerProvider;
  private Provider provideEndpointConfigProvider;
  private Provider providerBuellerSettingsProvider;
  /**
   * Kept because getAivFeatureManager reads the application context straight from this module
   * instead of going through a Provider.
   */
  private final FTVModule fTVModule;

  private Provider provideLocalTimeSourceProvider;
  private Provider provideXMLLoaderCollectionProvider;
  private Provider referenceItemExecutorHelperProvider;

  private final MemoryModule memoryModule;

  private Provider provideSaleControllerProvider;

  private Provider supportedFeaturesProvider;

  private Provider sceneflowTagSelectorProvider;

  private Provider userNavigatedListenerProvider;

  private Provider sceneflowShimFragmentSubcomponentFactoryProvider;

  private Provider pvChannelDeeplinkFeatureProvider;

  private Provider serviceControllerV2Provider;

  private Provider provideServiceControllerProvider;

  private Provider provideUiControllerManagerClientProvider;

  private Provider provideVizziniClientProvider;

  private Provider providesAccessibilityMangerProvider;

  private Provider provideContinueWatchingItemDatabaseProvider;

  private Provider requestContextUtilProvider;

  private Provider yacRowCacheProvider;

  private Provider userLocationChangedBroadcastReceiverProvider;

  private Provider userLocationRetrievalTaskProvider;

  private Provider provideUserLocationManagerProvider;

  private Provider tieredSubscriptionsUploadFeatureProvider;

  private Provider provideImageLoaderProvider;

  private Provider rvpCalDirectiveReceiverSubcomponentFactoryProvider;

  private Provider recentRowNodePresenterDISubcomponentFactoryProvider;

  private Provider provideSmartlistControllerProvider;

  private Provider launcherViewFactoryProvider;

  private Provider hintFetcherFactoryProvider;

  private Provider primaryViewingOptionActionControllerFactoryProvider;

  private Provider providesProfileDataDaoProvider;

  private Provider provideMetricsProvider;

  private Provider synopsisExperienceExperimentFeatureProvider;

  private Provider sISIOffScreenLaunchFeatureProvider;

  private Provider redirectPlaybackThroughPvdeFeatureProvider;

  private Provider avodDeprecationCohort0FeatureProvider;

  private Provider avodDeprecationCohort1FeatureProvider;

  private Provider avodDeprecationCohort2FeatureProvider;

  private Provider avodDeprecationCohort3FeatureProvider;

  private Provider avodDeprecationCohort4FeatureProvider;

  private Provider provideVideoPreviewEnabledObserverProvider;

  private Provider provideStyledTextProcessorProvider;

  private Provider provideVideoRatingRestrictionHelperProvider;

  private Provider provideTokenManagementProvider;

  private Provider sISINearFieldFeatureProvider;

  private Provider recentlyUsedAppsChannelFeatureProvider;

  private Provider provideUserAccountVerifiedObservableProvider;

  private Provider adultContentManagerWrapperProvider;

  private Provider alexaApplicationAgentDataReceiverProvider;

  private Provider provideApplicationAgentClientProvider;

  private Provider tvViewingOptionOptimizationFeatureProvider;

  private Provider wcap2RefreshFeatureProvider;

  private Provider provideContentCachingManagerProvider;

  private Provider storageBroadcastReceiverProvider;

  private Provider syncEventBroadcastReceiverProvider;

  private Provider searchBackStackTrimmingExperimentFeatureProvider;

  private Provider settingsSearchFeatureProvider;

  private Provider sISIFarFieldFeatureUtilProvider;

  private Provider sISINearFieldFeatureUtilProvider;

  private Provider sISIContextualAppLaunchFixFeatureProvider;

  private Provider sceneBasedActivityDISubcomponentFactoryProvider;

  private Provider providesHasSicsSystemFeatureProvider;

  private Provider provideCdaControllerProvider;

  private Provider sISINearFieldLaunchFeatureProvider;

  private Provider softwareVersionPivotProvider;

  private Provider provideSaleRowObservableFactoryProvider;

  private Provider provideSmartlistManagerProvider;

  private Provider provideDatabaseCleanupTaskProvider;

  private Provider providesPowerManagerProvider;

  private Provider provideLongLivedSerialExecutorServiceProvider;

  private Provider providesDispatcherProvider;

  private Provider provideShortLivedExecutorServiceProvider;

  private Provider provideShortLivedSerialExecutorServiceProvider;

  private Provider provideContinueWatchingDatabaseCleanupTaskProvider;

  private Provider refreshCardsReceiverSubcomponentFactoryProvider;

  private Provider provideAppstoreServiceConnectionManagerProvider;

  private Provider provideEventBusProvider;

  private Provider provideNSCRegistrationTaskProvider;

  private Provider providesProviderMetadataControllerProvider;

  private Provider provideSimpleMediaBrowseTaskFactoryProvider;

  private Provider provideSleepStateObservableProvider;

  private Provider provideTickerProvider;

  private Provider secureSettingsWrapperProvider;

  private Provider provideMediaBrowseCacheContextProvider;

  private Provider provideSafeLoggableHelperProvider;

  private Provider provideUserTipsManagerProvider;

  private Provider preemptivePreloaderProvider;

  private Provider remoteSettingsProvider;

  private Provider viewingOptionsScreenAnalyticsTrackerProvider;

  private Provider providesWindowManagerProvider;

  private Provider tabSwitchAndContentClickTrackerProvider;

  private Provider provideAnalyticsProvider;

  private Provider providesMBContextProvider;

  private Provider providesWidgetDatabaseProvider;

  private Provider providesCardWidgetDaoProvider;

  private Provider providesIsFarFieldDeviceProvider;

  private Provider providesIsPerfStatsInstalledProvider;

  private Provider providesRegisterWithNSCReceiveAlbertoPayloadProvider;

  private Provider rateLimiterProvider;

  private Provider provideJobInfoProvider;

  private Provider providesUserIdentityManagerProvider;

  private Provider userIdentityPivotProvider;

  private Provider yacRowRepositoryProvider;

  /**
   * Kept because the context menu analytics getters call the module's provide methods directly on
   * every call.
   */
  private final AnalyticsModule analyticsModule;

  private final MediaBrowsePublicModule mediaBrowsePublicModule;

  private DaggerDependencies(
      AnalyticsModule analyticsModuleParam,
      EndpointModule endpointModuleParam,
      FTVModule fTVModuleParam,
      MediaBrowsePublicModule mediaBrowsePublicModuleParam,
      MetricsModule metricsModuleParam,
      SharedMetricsModule sharedMetricsModuleParam,
      ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModuleParam,
      ConnectivityModule connectivityModuleParam,
      MemoryModule memoryModuleParam,
      ProfilesModule profilesModuleParam,
      AuthModule authModuleParam,
      KenobiZeroModule kenobiZeroModuleParam,
      StyledTextProcessorModule styledTextProcessorModuleParam) {
    // Final module fields must be assigned in the constructor. Assigning them before the
    // initialize steps means they are already set by the time any step runs.
    this.fTVModule = fTVModuleParam;
    this.memoryModule = memoryModuleParam;
    this.analyticsModule = analyticsModuleParam;
    this.mediaBrowsePublicModule = mediaBrowsePublicModuleParam;
    // Provider wiring is split over five methods that share the same module arguments. Order
    // matters: a step can only hand out provider fields that an earlier step, or itself, has
    // already assigned. A field read before its assigning step is still null, and the Provider
    // built from it fails when asked.
    initialize(
            analyticsModuleParam,
            endpointModuleParam,
            fTVModuleParam,
            mediaBrowsePublicModuleParam,
            metricsModuleParam,
            sharedMetricsModuleParam,
            viewingOptionsScreenAnalyticsTrackerModuleParam,
            connectivityModuleParam,
            memoryModuleParam,
            profilesModuleParam,
            authModuleParam,
            kenobiZeroModuleParam,
            styledTextProcessorModuleParam);
    initialize2(
            analyticsModuleParam,
            endpointModuleParam,
            fTVModuleParam,
            mediaBrowsePublicModuleParam,
            metricsModuleParam,
            sharedMetricsModuleParam,
            viewingOptionsScreenAnalyticsTrackerModuleParam,
            connectivityModuleParam,
            memoryModuleParam,
            profilesModuleParam,
            authModuleParam,
            kenobiZeroModuleParam,
            styledTextProcessorModuleParam);
    initialize3(
            analyticsModuleParam,
            endpointModuleParam,
            fTVModuleParam,
            mediaBrowsePublicModuleParam,
            metricsModuleParam,
            sharedMetricsModuleParam,
            viewingOptionsScreenAnalyticsTrackerModuleParam,
            connectivityModuleParam,
            memoryModuleParam,
            profilesModuleParam,
            authModuleParam,
            kenobiZeroModuleParam,
            styledTextProcessorModuleParam);
    initialize4(
            analyticsModuleParam,
            endpointModuleParam,
            fTVModuleParam,
            mediaBrowsePublicModuleParam,
            metricsModuleParam,
            sharedMetricsModuleParam,
            viewingOptionsScreenAnalyticsTrackerModuleParam,
            connectivityModuleParam,
            memoryModuleParam,
            profilesModuleParam,
            authModuleParam,
            kenobiZeroModuleParam,
            styledTextProcessorModuleParam);
    initialize5(
            analyticsModuleParam,
            endpointModuleParam,
            fTVModuleParam,
            mediaBrowsePublicModuleParam,
            metricsModuleParam,
            sharedMetricsModuleParam,
            viewingOptionsScreenAnalyticsTrackerModuleParam,
            connectivityModuleParam,
            memoryModuleParam,
            profilesModuleParam,
            authModuleParam,
            kenobiZeroModuleParam,
            styledTextProcessorModuleParam);
  }

  /**
   * Only entry point. The constructor is private, so every instance comes through the Builder.
   */
  public static DaggerDependencies.Builder builder() {
    return new DaggerDependencies.Builder();
  }

  /**
   * DoubleCheck.lazy defers each dependency until the task first calls get(). After that, the same
   * Lazy returns the cached value. Startup tasks hold their dependencies this way, so building a
   * task does not build what it uses.
   */
  private AdultContentSystemInitTask getAdultContentSystemInitTask() {
    return new AdultContentSystemInitTask(
        DoubleCheck.lazy(provideApplicationContextProvider),
        DoubleCheck.lazy(adultContentManagerWrapperProvider));
  }

  /**
   * Unlike the startup tasks, every dependency here is resolved right away. Each call returns a
   * new AivFeatureManager. The five cohort features are passed in cohort order 0 to 4, matching
   * the constructor's parameter order; they are told apart only by type.
   */
  private AivFeatureManager getAivFeatureManager() {
    return new AivFeatureManager(
        FTVModuleBase_ProvideApplicationContextFactory.provideApplicationContext(fTVModule),
        (RemoteSettings) remoteSettingsProvider.get(),
        (RedirectPlaybackThroughPvdeFeature) redirectPlaybackThroughPvdeFeatureProvider.get(),
        (AvodDeprecationCohort0Feature) avodDeprecationCohort0FeatureProvider.get(),
        (AvodDeprecationCohort1Feature) avodDeprecationCohort1FeatureProvider.get(),
        (AvodDeprecationCohort2Feature) avodDeprecationCohort2FeatureProvider.get(),
        (AvodDeprecationCohort3Feature) avodDeprecationCohort3FeatureProvider.get(),
        (AvodDeprecationCohort4Feature) avodDeprecationCohort4FeatureProvider.get(),
        (DispatcherProvider) providesDispatcherProvider.get());
  }

  /**
   * Each call builds a new service. The payload validator and rate limiter come from their own
   * getters, not from a cached Provider, so they follow whatever instance rules those getters
   * have.
   */
  private AlbertoServiceImpl getAlbertoServiceImpl() {
    return new AlbertoServiceImpl(
        (RemoteSettings) remoteSettingsProvider.get(),
        (IMetricsReporter) provideMetricsProvider.get(),
        getPayloadValidator(),
        getRateLimiter(),
        (ContinueWatchingItemDatabase) provideContinueWatchingItemDatabaseProvider.get(),
        (RegisterWithNSCReceiveAlbertoPayload)
            providesRegisterWithNSCReceiveAlbertoPayloadProvider.get());
  }

  /**
   * All three dependencies are Lazy, so the data receiver and agent client are only built once the
   * task asks for them.
   */
  private AlexaApplicationAgentReceiverInitTask getAlexaApplicationAgentReceiverInitTask() {
    return new AlexaApplicationAgentReceiverInitTask(
        DoubleCheck.lazy(provideApplicationContextProvider),
        DoubleCheck.lazy(alexaApplicationAgentDataReceiverProvider),
        DoubleCheck.lazy(provideApplicationAgentClientProvider));
  }

  /**
   * Endpoint config, CDA controller, Appstore connection manager, event bus and content caching
   * manager are all deferred. Nothing from this set is built until the task runs and calls get().
   */
  private AppStoreAndCDAInitTask getAppStoreAndCDAInitTask() {
    return new AppStoreAndCDAInitTask(
        DoubleCheck.lazy(provideApplicationContextProvider),
        DoubleCheck.lazy(provideEndpointConfigProvider),
        DoubleCheck.lazy(provideCdaControllerProvider),
        DoubleCheck.lazy(provideAppstoreServiceConnectionManagerProvider),
        DoubleCheck.lazy(provideEventBusProvider),
        DoubleCheck.lazy(provideContentCachingManagerProvider));
  }

  private Arcus2PConfigInitTask getArcus2PConfigInitTask() {
    return new Arcus2PConfigInitTask(DoubleCheck.lazy(provideApplicationContextProvider));
  }

  /**
   * The cloud messaging client factory is created fresh on every call. Wrapping it in
   * DoubleCheck.lazy means each task instance constructs at most one client, on first use.
   */
  private CacheBustingSyncReceiverTask getCacheBustingSyncReceiverTask() {
    return new CacheBustingSyncReceiverTask(
        DoubleCheck.lazy(provideApplicationContextProvider),
        DoubleCheck.lazy(provideLongLivedSerialExecutorServiceProvider),
        DoubleCheck.lazy(provideMetricsProvider),
        DoubleCheck.lazy(CloudMessagingClientConstructor_Factory.create()),
        DoubleCheck.lazy(provideMediaBrowseCacheContextProvider),
        DoubleCheck.lazy(preemptivePreloaderProvider),
        DoubleCheck.lazy(remoteSettingsProvider));
  }

  /**
   * Holds only the cleanup task's Provider behind a Lazy. The widget database cleanup work is not
   * built until this task runs.
   */
  private CleanWidgetDbTask getCleanWidgetDbTask() {
    return new CleanWidgetDbTask(DoubleCheck.lazy(provideDatabaseCleanupTaskProvider));
  }

  private ComradeServiceStartTask getComradeServiceStartTask() {
    return new ComradeServiceStartTask(DoubleCheck.lazy(provideApplicationContextProvider));
  }

  /**
   * Each controller gets a new ComradeStateUploader from getComradeStateUploader. Two controllers
   * built from this component do not share an uploader.
   */
  private ComradeStateSyncController getComradeStateSyncController() {
    return new ComradeStateSyncController(
        (JobScheduler) provideJobSchedulerProvider.get(),
        getComradeStateUploader(),
        (RemoteSettings) remoteSettingsProvider.get(),
        (JobInfoProvider) provideJobInfoProvider.get());
  }

  /**
   * Built fresh on each call. Its RemoteSettings and UserAccountManager come from Providers
   * resolved at construction time.
   */
  private ComradeStateSyncPredicate getComradeStateSyncPredicate() {
    return new ComradeStateSyncPredicate(
        (RemoteSettings) remoteSettingsProvider.get(),
        (UserAccountManager) provideUserAccountManagerProvider.get());
  }

  /**
   * The message queuer comes from its own getter on every call. The remaining dependencies are
   * resolved from Providers when the uploader is built.
   */
  private ComradeStateUploader getComradeStateUploader() {
    return new ComradeStateUploader(
        getOdotMessageQueuer(),
        (ComradePersistManager) provideComradePersistManagerProvider.get(),
        (IMetricsReporter) provideMetricsProvider.get(),
        (ITimeSource) provideLocalTimeSourceProvider.get(),
        (IEndpointConfig) provideEndpointConfigProvider.get(),
        (RemoteSettings) remoteSettingsProvider.get());
  }

  /**
   * No caching here. Each call asks the module for a new ContextMenuAnalytics, backed by whatever
   * Analytics the Provider returns.
   */
  private ContextMenuAnalytics getContextMenuAnalytics() {
    return AnalyticsModule_ProvideContextMenuAnalyticsFactory.provideContextMenuAnalytics(
        analyticsModule, (Analytics) provideAnalyticsProvider.get());
  }

  /**
   * Same pattern as getContextMenuAnalytics, using the hint variant of the module method.
   */
  private ContextMenuHintAnalytics getContextMenuHintAnalytics() {
    return AnalyticsModule_ProvideContextMenuHintAnalyticsFactory.provideContextMenuHintAnalytics(
        analyticsModule, (Analytics) provideAnalyticsProvider.get());
  }

  /**
   * Deferred like the other startup tasks. The database cleanup task is only built when this task
   * first calls get().
   */
  private ContinueWatchingDBCleanupTask getContinueWatchingDBCleanupTask() {
    return new ContinueWatchingDBCleanupTask(
        DoubleCheck.lazy(provideContinueWatchingDatabaseCleanupTaskProvider));
  }

  /**
   * Arguments are positional and must line up with the CoroutineTaskScheduler constructor. The
   * dispatcher sits between the cache-busting and continue-watching tasks, not at the end. Every
   * task is built anew per call. Their heavy dependencies stay deferred through Lazy, but the NSC
   * registration task and the dispatcher are resolved immediately.
   */
  private CoroutineTaskScheduler getCoroutineTaskScheduler() {
    return new CoroutineTaskScheduler(
        getCleanWidgetDbTask(),
        getAdultContentSystemInitTask(),
        getLauncherLibraryInitTask(),
        getPaginatorInitTask(),
        getSystemFeaturesCheckTask(),
        getLauncherInitTask(),
        getComradeServiceStartTask(),
        getAppStoreAndCDAInitTask(),
        getListenersInitTask(),
        getMonitorDeviceStateChangesTask(),
        getRegisterDirectiveListenersTask(),
        getPostHomeLoadLauncherInitTask(),
        getHomeScreenFullLoadKickStartTask(),
        getReportCapabilitiesTask(),
        getPluginRegistrationTask(),
        getAlexaApplicationAgentReceiverInitTask(),
        getSearchDataKeyGenerationTask(),
        getRegisterGlobalCDAListenerForRecentsTask(),
        getArcus2PConfigInitTask(),
        getCacheBustingSyncReceiverTask(),
        (DispatcherProvider) providesDispatcherProvider.get(),
        getContinueWatchingDBCleanupTask(),
        getHarmfulAppFetcherTask(),
        (NSCRegistrationTask) provideNSCRegistrationTaskProvider.get());
  }

  /**
   * The injector looks up factories only by class. The string-keyed map is always empty, so no
   * injector can be found by class name alone.
   */
  private DispatchingAndroidInjector getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
  }

  /**
   * Each call builds a new factory. All six dependencies are resolved at construction, so the
   * image loader, view factory and hint fetcher factory must be available by then.
   */
  private EmptyBrowseMiniDetailsDataProviderFactory getEmptyBrowseMiniDetailsDataProviderFactory() {
    return new EmptyBrowseMiniDetailsDataProviderFactory(
        (ImageLoader) provideImageLoaderProvider.get(),
        (LauncherViewFactory) launcherViewFactoryProvider.get(),
        (IHintFetcherFactory) hintFetcherFactoryProvider.get(),
        (IMetricsReporter) provideMetricsProvider.get(),
        (RemoteSettings) remoteSettingsProvider.get(),
        (PrimaryViewingOptionActionControllerFactory)
            primaryViewingOptionActionControllerFactoryProvider.get());
  }
}
