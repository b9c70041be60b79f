package com.amazon.tv.launcher;

import android.view.View;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caching.widgets.CardWidgetDao;
import com.amazon.tv.caching.widgets.ProfileDataDao;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.CdaBroadcastManager;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IDiebusMetricRecorder;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.common.coroutine.DispatcherProvider;
import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.FBAReceiver;
import com.amazon.tv.launcher.content.FBAReceiver_MembersInjector;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.database.LauncherPersistentDatabase;
import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.launcher.deeplink.loaders.IdsToRefListConverter;
import com.amazon.tv.launcher.dwell.MbDwellController;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppInfoFetcher;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.sale.SaleController;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.controller.SearchSuggestionController;
import com.amazon.tv.launcher.startup.BaseDaggerApplication_MembersInjector;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.RecentRefreshManager;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.AdManagerDeviceAttributesFeature;
import com.amazon.tv.launcher.weblab.AsyncWeblabTreatmentTaskFactory;
import com.amazon.tv.launcher.weblab.DCMDeprecationFeature;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.launcher.weblab.SISIContextualAppLaunchFixFeature;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ActionButtonController;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.google.common.base.Function;
import dagger.internal.DoubleCheck;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger component that exposes the launcher's dependencies through the Dependencies accessors. It
 * also performs member injection for the application and for FBAReceiver.
 */
public final class DaggerDependencies extends Dependencies {

    /**
     * The providers are kept as raw Provider fields, so every accessor below casts the result of
     * get() to the type it returns. A provider bound to the wrong type fails with a
     * ClassCastException only when that accessor is called. Whether get() returns a shared or a
     * fresh instance depends on how each provider was built, not on these fields.
     */
    private Provider adManagerDeviceAttributesFeatureProvider;
    private Provider adultContentManagerWrapperProvider;
    private Provider aivFlingListenerProvider;
    private Provider applicationLevelEventDispatcherProvider;
    private Provider asyncWeblabTreatmentTaskFactoryProvider;
    private Provider autoPlaybackUtilsProvider;
    private Provider dCMDeprecationFeatureProvider;
    private Provider dataControllerFactoryProvider;
    private Provider debouncerFactoryProvider;
    private Provider gTICacheProvider;
    private Provider httpRequestThreadPriorityFeatureProvider;
    private Provider mobileWeblabClientManagerProvider;
    private Provider provideActionButtonControllerProvider;
    private Provider provideAivConnectorManagerProvider;
    private Provider provideAnalyticsProvider;
    private Provider provideBenefitIdToReferenceFetchControllerProvider;
    private Provider provideCdaBroadcastManagerProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideComradeManagerProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider provideContinueWatchingDatabaseCleanupTaskProvider;
    private Provider provideContinueWatchingItemDatabaseProvider;
    private Provider provideCoverAccessibilityDelegateProvider;
    private Provider provideDatabaseCleanupTaskProvider;
    private Provider provideDirectiveNotificationManagerProvider;
    private Provider provideDwellControllerProvider;
    private Provider provideEndpointConfigProvider;
    private Provider provideEventBusProvider;
    private Provider provideFeaturedVideoCacheProvider;
    private Provider provideGTIToMBobjectFetchControllerProvider;
    private Provider provideHarmfulAppInfoFetcherProvider;
    private Provider provideHomescreenPreloadingManagerProvider;
    private Provider provideISimClientDataExtractorSelectorProvider;
    private Provider provideIdsToRefListConverterProvider;
    private Provider provideImageLoaderProvider;
    private Provider provideL2CacheTrimmerProvider;
    private Provider provideLauncherPersistentDatabaseProvider;
    private Provider provideLogWrapperProvider;
    private Provider provideLongLivedExecutorServiceProvider;
    private Provider provideLongLivedSerialExecutorServiceProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    private Provider provideMemoryProfilerProvider;
    private Provider provideMetricsProvider;
    private Provider provideMetricsServiceProvider;
    private Provider provideNavMenuControllerProvider;
    private Provider provideParentalControlsManagerProvider;
    private Provider providePresentationConfigurationProvider;
    private Provider provideRecentRefreshManagerProvider;
    private Provider provideReferenceFetchControllerProvider;
    private Provider provideResourceMgrProvider;
    private Provider provideSaleControllerProvider;
    private Provider provideSaleRowObservableFactoryProvider;
    private Provider provideSearchControllerProvider;
    private Provider provideSearchSuggestionControllerProvider;
    private Provider provideServiceControllerProvider;
    private Provider provideSessionIdHandlerProvider;
    private Provider provideSleepStateObservableProvider;
    private Provider provideUiControllerManagerClientProvider;
    private Provider provideUserAccountVerifiedObservableProvider;
    private Provider provideVideoPreviewEnabledObserverProvider;
    private Provider providerBuellerSettingsProvider;
    private Provider providesCardWidgetDaoProvider;
    private Provider providesDispatcherProvider;
    private Provider providesIsFarFieldDeviceProvider;
    private Provider providesIsPerfStatsInstalledProvider;
    private Provider providesMBContextProvider;
    private Provider providesProfileDataDaoProvider;
    private Provider providesProviderMetadataControllerProvider;
    private Provider providesUserIdentityManagerProvider;
    private Provider remoteSettingsProvider;
    private Provider requestContextUtilProvider;
    private Provider userLocationRetrievalTaskProvider;
    private Provider userNavigatedListenerProvider;
    /**
     * Module instance that holds configuration. Its only use here is as the first argument when
     * the search results UI state builder is produced.
     */
    private final FTVModule fTVModule;

    /**
     * Fills the application's members in a fixed order. Almost every dependency is wrapped in
     * DoubleCheck.lazy, so nothing behind it is built until the application first calls get() on
     * that Lazy. After that, the same Lazy returns the same object. Only the values fetched with a
     * direct get() below are built during injection itself, so their construction cost and side
     * effects fall into application startup.
     */
    private BuellerApplication injectBuellerApplication(BuellerApplication instance) {
        BaseDaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        BaseDaggerApplication_MembersInjector.injectVideoPreviewEnabledObserver(instance, DoubleCheck.lazy(provideVideoPreviewEnabledObserverProvider));
        BaseDaggerApplication_MembersInjector.injectMetrics(instance, DoubleCheck.lazy(provideMetricsProvider));
        BaseDaggerApplication_MembersInjector.injectServiceController(instance, DoubleCheck.lazy(provideServiceControllerProvider));
        BaseDaggerApplication_MembersInjector.injectEndpointConfig(instance, DoubleCheck.lazy(provideEndpointConfigProvider));
        BaseDaggerApplication_MembersInjector.injectRequestContextUtil(instance, DoubleCheck.lazy(requestContextUtilProvider));
        BaseDaggerApplication_MembersInjector.injectAivConnectorManager(instance, DoubleCheck.lazy(provideAivConnectorManagerProvider));
        BaseDaggerApplication_MembersInjector.injectParentalControlsManager(instance, DoubleCheck.lazy(provideParentalControlsManagerProvider));
        // The application's long-lived executor is the serial one. The parallel executor is a
        // separate provider and is handed out only through getLongLivedParallelExecutorService, so
        // swapping these two changes whether the application's background work runs one task at a
        // time.
        BaseDaggerApplication_MembersInjector.injectLongLivedExecutorService(instance, DoubleCheck.lazy(provideLongLivedSerialExecutorServiceProvider));
        BaseDaggerApplication_MembersInjector.injectDatabaseCleanupTask(instance, DoubleCheck.lazy(provideDatabaseCleanupTaskProvider));
        BaseDaggerApplication_MembersInjector.injectContinueWatchingDatabaseCleanupTask(instance, DoubleCheck.lazy(provideContinueWatchingDatabaseCleanupTaskProvider));
        BaseDaggerApplication_MembersInjector.injectNavMenuControllerLazy(instance, DoubleCheck.lazy(provideNavMenuControllerProvider));
        BaseDaggerApplication_MembersInjector.injectMemoryProfiler(instance, DoubleCheck.lazy(provideMemoryProfilerProvider));
        BaseDaggerApplication_MembersInjector.injectCdaControllerLazy(instance, DoubleCheck.lazy(provideCdaControllerProvider));
        BaseDaggerApplication_MembersInjector.injectGtiCache(instance, DoubleCheck.lazy(gTICacheProvider));
        // Fetched eagerly rather than lazily, so the LogWrapper already exists when injection
        // returns. Changing this to a Lazy moves its construction to first use.
        BaseDaggerApplication_MembersInjector.injectLogWrapper(instance, (LogWrapper) provideLogWrapperProvider.get());
        BaseDaggerApplication_MembersInjector.injectGtiToMBobjectFetchController(instance, DoubleCheck.lazy(provideGTIToMBobjectFetchControllerProvider));
        BaseDaggerApplication_MembersInjector.injectSessionIdHandler(instance, DoubleCheck.lazy(provideSessionIdHandlerProvider));
        BaseDaggerApplication_MembersInjector.injectApplicationLevelEventDispatcher(instance, DoubleCheck.lazy(applicationLevelEventDispatcherProvider));
        // Also fetched eagerly. The same observable provider feeds the three weblab feature
        // objects created further down.
        BaseDaggerApplication_MembersInjector.injectUserAccountVerifiedObservable(instance, (BuellerApplication.UserAccountVerifiedObservable) provideUserAccountVerifiedObservableProvider.get());
        BaseDaggerApplication_MembersInjector.injectMobileWeblabClientManager(instance, DoubleCheck.lazy(mobileWeblabClientManagerProvider));
        BaseDaggerApplication_MembersInjector.injectHomescreenPreloadingManager(instance, DoubleCheck.lazy(provideHomescreenPreloadingManagerProvider));
        BaseDaggerApplication_MembersInjector.injectCdaProducer(instance, DoubleCheck.lazy(provideCdaProducerProvider));
        BaseDaggerApplication_MembersInjector.injectUserIdentityManager(instance, DoubleCheck.lazy(providesUserIdentityManagerProvider));
        BaseDaggerApplication_MembersInjector.injectAivFlingListener(instance, DoubleCheck.lazy(aivFlingListenerProvider));
        BaseDaggerApplication_MembersInjector.injectUserNavigatedListener(instance, DoubleCheck.lazy(userNavigatedListenerProvider));
        BaseDaggerApplication_MembersInjector.injectUserLocationRetrievalTask(instance, DoubleCheck.lazy(userLocationRetrievalTaskProvider));
        BaseDaggerApplication_MembersInjector.injectAdultContentManagerWrapper(instance, DoubleCheck.lazy(adultContentManagerWrapperProvider));
        BaseDaggerApplication_MembersInjector.injectResourceMgr(instance, DoubleCheck.lazy(provideResourceMgrProvider));
        BaseDaggerApplication_MembersInjector.injectIsFarFieldDeviceWrapper(instance, DoubleCheck.lazy(providesIsFarFieldDeviceProvider));
        BaseDaggerApplication_MembersInjector.injectIsPerfStatsInstalledWrapper(instance, DoubleCheck.lazy(providesIsPerfStatsInstalledProvider));
        // The startup task collection is assembled right here, while injection runs, not deferred
        // like the Lazy members.
        BaseDaggerApplication_MembersInjector.injectStartupTasks(instance, getStartupTasks());
        // Fetched eagerly, like the DCM deprecation feature on the next line. Both are constructed
        // before injectBuellerApplication returns.
        BaseDaggerApplication_MembersInjector.injectHarmfulAppInfoFetcher(instance, (HarmfulAppInfoFetcher) provideHarmfulAppInfoFetcherProvider.get());
        BaseDaggerApplication_MembersInjector.injectDcmDeprecationFeature(instance, (DCMDeprecationFeature) dCMDeprecationFeatureProvider.get());
        BaseDaggerApplication_MembersInjector.injectAdManagerDeviceAttributesFeature(instance, DoubleCheck.lazy(adManagerDeviceAttributesFeatureProvider));
        BaseDaggerApplication_MembersInjector.injectL2CacheTrimmer(instance, DoubleCheck.lazy(provideL2CacheTrimmerProvider));
        BaseDaggerApplication_MembersInjector.injectSetRemoteSettings(instance, DoubleCheck.lazy(remoteSettingsProvider));
        return instance;
    }

    /**
     * Both receiver dependencies are resolved immediately with get(). Each inject call therefore
     * builds or reuses the event bus and cache context at that moment, before the receiver handles
     * anything.
     */
    private FBAReceiver injectFBAReceiver(FBAReceiver instance) {
        FBAReceiver_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());
        FBAReceiver_MembersInjector.injectSetMediaBrowseCacheContext(instance, (MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get());
        return instance;
    }

    @Override
    public ActionButtonController getActionButtonController() {
        return (ActionButtonController) provideActionButtonControllerProvider.get();
    }

    @Override
    public AdManagerDeviceAttributesFeature getAdManagerDeviceAttributesFeature() {
        return (AdManagerDeviceAttributesFeature) adManagerDeviceAttributesFeatureProvider.get();
    }

    @Override
    public AivConnectorManager getAivConnectionManager() {
        return (AivConnectorManager) provideAivConnectorManagerProvider.get();
    }

    @Override
    public Analytics getAnalytics() {
        return (Analytics) provideAnalyticsProvider.get();
    }

    @Override
    public AutoPlaybackUtils getAutoPlaybackUtils() {
        return (AutoPlaybackUtils) autoPlaybackUtilsProvider.get();
    }

    @Override
    public BenefitIdToReferenceFetchController getBenefitIdToReferenceFetchController() {
        return (BenefitIdToReferenceFetchController) provideBenefitIdToReferenceFetchControllerProvider.get();
    }

    @Override
    public BuellerSettings getBuellerSettings() {
        return (BuellerSettings) providerBuellerSettingsProvider.get();
    }

    @Override
    public CardWidgetDao getCardWidgetDao() {
        return (CardWidgetDao) providesCardWidgetDaoProvider.get();
    }

    @Override
    public CdaBroadcastManager getCdaBroadcastManager() {
        return (CdaBroadcastManager) provideCdaBroadcastManagerProvider.get();
    }

    @Override
    public CdaController getCdaController() {
        return (CdaController) provideCdaControllerProvider.get();
    }

    @Override
    public ComradeManager getComradeManager() {
        return (ComradeManager) provideComradeManagerProvider.get();
    }

    @Override
    public ContentCachingManager getContentCache() {
        return (ContentCachingManager) provideContentCachingManagerProvider.get();
    }

    @Override
    public ContinueWatchingItemDatabase getContinueWatchingItemDatabase() {
        return (ContinueWatchingItemDatabase) provideContinueWatchingItemDatabaseProvider.get();
    }

    @Override
    public View.AccessibilityDelegate getCoverAccessibilityDelegate() {
        // The cover accessibility delegate is shared only if its provider is scoped. Attaching it
        // to several views relies on that provider's behaviour.
        return (View.AccessibilityDelegate) provideCoverAccessibilityDelegateProvider.get();
    }

    @Override
    public DataControllerFactory getDataControllerFactory() {
        return (DataControllerFactory) dataControllerFactoryProvider.get();
    }

    @Override
    public DebouncerFactory getDebouncerFactory() {
        return (DebouncerFactory) debouncerFactoryProvider.get();
    }

    @Override
    public DirectiveNotificationManager getDirectiveNotificationManager() {
        return (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get();
    }

    @Override
    public DispatcherProvider getDispatcherProvider() {
        return (DispatcherProvider) providesDispatcherProvider.get();
    }

    @Override
    public ResourceCachingSystem getFeaturedVideoCache() {
        return (ResourceCachingSystem) provideFeaturedVideoCacheProvider.get();
    }

    /**
     * Builds a new HarmfulAppChecker on every call, with no caching. Two calls give two checkers
     * that share whatever database instance the provider returns.
     */
    public HarmfulAppChecker getHarmfulAppChecker() {
        return new HarmfulAppChecker((LauncherPersistentDatabase) provideLauncherPersistentDatabaseProvider.get());
    }

    @Override
    public HttpRequestThreadPriorityFeature getHttpRequestThreadPriorityFeature() {
        return (HttpRequestThreadPriorityFeature) httpRequestThreadPriorityFeatureProvider.get();
    }

    @Override
    public IdsToRefListConverter getIdsToRefListConverter() {
        return (IdsToRefListConverter) provideIdsToRefListConverterProvider.get();
    }

    @Override
    public ImageLoader getImageLoader() {
        return (ImageLoader) provideImageLoaderProvider.get();
    }

    /**
     * Hands out the parallel executor, which is a different provider from the serial one injected
     * into the application.
     */
    @Override
    public ExecutorService getLongLivedParallelExecutorService() {
        return (ExecutorService) provideLongLivedExecutorServiceProvider.get();
    }

    @Override
    public MbDwellController getMbDwellController() {
        return (MbDwellController) provideDwellControllerProvider.get();
    }

    @Override
    public ServiceController getMediaBrowse() {
        return (ServiceController) provideServiceControllerProvider.get();
    }

    @Override
    public MBContext getMediaBrowseContext() {
        return (MBContext) providesMBContextProvider.get();
    }

    @Override
    public IMetricsReporter getMetrics() {
        return (IMetricsReporter) provideMetricsProvider.get();
    }

    @Override
    public IDiebusMetricRecorder getMetricsService() {
        return (IDiebusMetricRecorder) provideMetricsServiceProvider.get();
    }

    @Override
    public OnboardDetailsPageToHintsFeature getOnboardDetailsPageToHintsFeature() {
        // A new feature object on each call. Callers that compare instances or store state in them
        // will not see the same object twice. The three collaborators come from their providers at
        // call time.
        return new OnboardDetailsPageToHintsFeature((AsyncWeblabTreatmentTaskFactory) asyncWeblabTreatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) provideSleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) provideUserAccountVerifiedObservableProvider.get());
    }

    @Override
    public OnboardPagesToHintsViewGatingFeature getOnboardPagesToHintsViewGatingFeature() {
        // Same construction as the details-page feature: a fresh object per call over the same
        // three provider-supplied collaborators.
        return new OnboardPagesToHintsViewGatingFeature((AsyncWeblabTreatmentTaskFactory) asyncWeblabTreatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) provideSleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) provideUserAccountVerifiedObservableProvider.get());
    }

    @Override
    public PresentationConfig getPresentationConfig() {
        return (PresentationConfig) providePresentationConfigurationProvider.get();
    }

    @Override
    public ProfileDataDao getProfileDataDao() {
        return (ProfileDataDao) providesProfileDataDaoProvider.get();
    }

    @Override
    public ProviderMetadataController getProviderMetadataController() {
        return (ProviderMetadataController) providesProviderMetadataControllerProvider.get();
    }

    @Override
    public RecentRefreshManager getRecentRefreshManager() {
        return (RecentRefreshManager) provideRecentRefreshManagerProvider.get();
    }

    @Override
    public ReferenceFetchController getReferenceFetchController() {
        return (ReferenceFetchController) provideReferenceFetchControllerProvider.get();
    }

    @Override
    public RemoteSettings getRemoteSettings() {
        return (RemoteSettings) remoteSettingsProvider.get();
    }

    @Override
    public SISIContextualAppLaunchFixFeature getSISIContextualAppLaunchFixFeature() {
        // Another per-call instance built from the weblab task factory, sleep state and
        // account-verified observables. Keep the argument order in step with the constructor.
        return new SISIContextualAppLaunchFixFeature((AsyncWeblabTreatmentTaskFactory) asyncWeblabTreatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) provideSleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) provideUserAccountVerifiedObservableProvider.get());
    }

    @Override
    public SaleController getSaleController() {
        return (SaleController) provideSaleControllerProvider.get();
    }

    @Override
    public Function getSaleRowObservableFactory() {
        // The sale row observable factory is typed only as a raw Guava Function. Its input and
        // output types are not checked at this boundary, so callers must cast the results
        // themselves.
        return (Function) provideSaleRowObservableFactoryProvider.get();
    }

    @Override
    public SceneNodeComponent.Builder getSceneNodeComponentBuilder() {
        // Returns a new subcomponent builder each time, so each caller configures and builds its
        // own SceneNodeComponent.
        return new SceneNodeComponentBuilder();
    }

    @Override
    public SearchController getSearchController() {
        return (SearchController) provideSearchControllerProvider.get();
    }

    public SearchResultsScreenUIStateBuilder getSearchResultScreenUIStateBuilder() {
        // Delegates to the module factory with fTVModule and three provider values fetched now.
        // Whether the builder is new per call is up to the module method, because nothing is
        // cached here.
        return FTVModuleBase_ProvideUSearchResultScreenUIStateBuilderFactory.provideUSearchResultScreenUIStateBuilder(fTVModule, (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get(), (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get(), (UIControllerManagerClient) provideUiControllerManagerClientProvider.get());
    }

    @Override
    public SearchSuggestionController getSearchSuggestionController() {
        return (SearchSuggestionController) provideSearchSuggestionControllerProvider.get();
    }
}
