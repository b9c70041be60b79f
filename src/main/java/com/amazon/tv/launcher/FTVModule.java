/*
 * Configures the Dagger object graph for the launcher process: each @Provides method tells the
 * component how to build one dependency, either by calling a constructor, by returning a
 * process-wide getInstance() result, or by fetching an Android system service from the application
 * context. Methods take their inputs as parameters, so Dagger resolves chains such as the card,
 * comrade, search and navigation controllers from other providers in the graph. @Singleton results
 * are built once per component and shared, @Reusable results may be cached but are not promised to
 * be one instance, and unscoped methods run again for every injection. The instance fields hold
 * the application and identity manager passed in at construction, plus a profiler whose start and
 * end calls bracket the costlier constructions.
 */
package com.amazon.tv.launcher;

import amazon.speech.simclient.common.SimClient;
import amazon.speech.simclient.context.ContextClient;
import amazon.speech.simclient.context.ContextClientHandle;
import amazon.speech.simclient.directive.DirectiveClient;
import amazon.speech.simclient.directive.DirectiveClientHandle;
import amazon.speech.simclient.event.EventClient;
import amazon.speech.simclient.event.EventClientHandle;

import android.app.ActivityManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.Room;

import com.amazon.admanager.attributes.DeviceAttributeManager;
import com.amazon.admanager.metrics.TrackAds;
import com.amazon.alexa.androidapplicationagent.spi.ApplicationAgentClient;
import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.cloverleaf.generated.scene.detailsview.BackgroundImageScene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.dcp.messaging.DeliveryOption;
import com.amazon.dcp.messaging.ReplaceExistingDeliveryOption;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.consumer.CardConsumerClient;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.podium.engagement.provider.PodiumEngagementClient;
import com.amazon.podium.session.SessionManager;
import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.textinput.engine.ILanguageEngine;
import com.amazon.textinput.engine.LanguageEngineFactory;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.LauncherSettings;
import com.amazon.tv.SecureSettings;
import com.amazon.tv.alberto.db.ContinueWatchingItemDao;
import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.alberto.service.AlbertoServiceImpl;
import com.amazon.tv.alberto.service.RegisterWithNSCReceiveAlbertoPayload;
import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.ComradeIntentAnalytics;
import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.analytics.ItemAnalyticsTracker;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.analytics.RecentsOverlayNodePresenterAnalyticsTracker;
import com.amazon.tv.analytics.RowAnalyticsTracker;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.analytics.SettingsNodePresenterAnalyticsTracker;
import com.amazon.tv.analytics.SettingsProfileItemAnalyticsTracker;
import com.amazon.tv.caching.CachePolicy;
import com.amazon.tv.caching.FileStorageInfoProvider;
import com.amazon.tv.caching.HttpResourceLoader;
import com.amazon.tv.caching.IStorageInfoProvider;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.glide.GlideImageLoader;
import com.amazon.tv.cardflow.CdaBroadcastManager;
import com.amazon.tv.cardflow.CdaSerializationHelper;
import com.amazon.tv.cardflow.controller.CdaBackupController;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.cardflow.db.CdaBackupDatabase;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.configuration.BlackbirdAdConfig;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.featureconfiguration.IFeatureFlagsInitListener;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.cards.BorderHelperProvider;
import com.amazon.tv.jarvisuilibrary.cards.ShadowBorderHelper;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.FrozenItemExecutor;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.action.SingleExecutorSelector;
import com.amazon.tv.launcher.ads.AdsContextHelper;
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.application.ProcessLifecycleAdapter;
import com.amazon.tv.launcher.application.ProcessLifecycleAdapterImp;
import com.amazon.tv.launcher.appstore.AppstoreServiceConnectionManager;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.common.coroutine.DefaultCoroutineContextProvider;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.AivConnectorFactory;
import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.ComradeActionHandler;
import com.amazon.tv.launcher.content.ComradeChangeListener;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ComradePersistManager;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.database.LauncherPersistentDatabase;
import com.amazon.tv.launcher.devicemessaging.OdotMessageQueuer;
import com.amazon.tv.launcher.display.DisplayCapabilities;
import com.amazon.tv.launcher.dwell.MbDwellController;
import com.amazon.tv.launcher.dwell.MbDwellEventTask;
import com.amazon.tv.launcher.features.FarFieldFeature;
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppInfoFetcher;
import com.amazon.tv.launcher.images.cache.ImageCache;
import com.amazon.tv.launcher.images.sics.ImageCacheLoader;
import com.amazon.tv.launcher.metrics.GetRequestRunnable;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.navigation.NavigationController;
import com.amazon.tv.launcher.navigation.NavigationServiceConnector;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.profile.ProfilesAvatarPreloader;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.sale.SaleController;
import com.amazon.tv.launcher.sale.SaleRow;
import com.amazon.tv.launcher.sale.SaleRowObservable;
import com.amazon.tv.launcher.sale.SaleRowUpdateReceiver;
import com.amazon.tv.launcher.sdk.core.ActionExecutor;
import com.amazon.tv.launcher.sdk.core.ActionExecutorImpl;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.controller.SearchSuggestionController;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.startup.task.NSCRegistrationTask;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.UserTipsManager;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;
import com.amazon.tv.launcher.ui.data.HomeUnavailableSharedPreferencesRepository;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.purchase.MwtwPresenterFactory;
import com.amazon.tv.launcher.ui.purchase.VideoActionContextFactory;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogViewHolderFactory;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbProviderLogoUrlDataSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.CoverAccessibilityDelegate;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BackgroundImageDataProviderFactory;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.ui.video.FireChannelSurfaceViewFactory;
import com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper;
import com.amazon.tv.launcher.ui.video.PreviewVideosFetchController;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.AlexaInteractingMonitor;
import com.amazon.tv.launcher.util.AutoPlaybackServiceIntentBuilderWithMbRef;
import com.amazon.tv.launcher.util.ContinueWatchingDatabaseCleanupTask;
import com.amazon.tv.launcher.util.DirectiveIntentUtil;
import com.amazon.tv.launcher.util.DiskCleanupTask;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FRVideoCacheManager;
import com.amazon.tv.launcher.util.FRVideoCacheManagerImpl;
import com.amazon.tv.launcher.util.HomescreenPreloadingManager;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.IAutoPlaybackServiceIntentBuilder;
import com.amazon.tv.launcher.util.IObjectMapperFactory;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.JobInfoProvider;
import com.amazon.tv.launcher.util.LastEventRefContainer;
import com.amazon.tv.launcher.util.MemoryProfiler;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.NavMenuLoader;
import com.amazon.tv.launcher.util.NavMenuSerializationUtils;
import com.amazon.tv.launcher.util.NavServerMenuLoader;
import com.amazon.tv.launcher.util.NetflixEntitlementBadgingUtil;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.ObjectMapperFactory;
import com.amazon.tv.launcher.util.PackageChangeEventReceiver;
import com.amazon.tv.launcher.util.RecentRefreshManager;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.SafeLoggableHelper;
import com.amazon.tv.launcher.util.SceneCreatorImpl;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.SecureSettingsWrapper;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.util.time.ITimeSource;
import com.amazon.tv.launcher.util.time.LocalTimeSource;
import com.amazon.tv.launcher.weblab.AppEntitlementRefreshFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeOneOfflineFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.launcher.weblab.LinearScrFeature;
import com.amazon.tv.launcher.weblab.PrimeVideoCacheIdentifierFeature;
import com.amazon.tv.leanback.util.VisibilityCalculator;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.ModuleProfiler;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ActionButtonController;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.SmartlistController;
import com.amazon.tv.mediabrowse.controller.SmartlistControllerImpl;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;
import com.amazon.tv.mediabrowse.http.BaseResolvedReferenceResponseProcessor;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.json.CacheableObjectHandler;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.tv.metrics.SessionIdHandler;
import com.amazon.tv.nonmember.NonMemberMode;
import com.amazon.tv.notifications.NotificationManager;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.util.NamedThreadFactory;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.SingleTaskScheduler;
import com.amazon.tv.util.UserLocationManager;
import com.amazon.tv.utils.AmazonMarketplace;
import com.amazon.voice.dismissal.client.VoiceUiDismissalClient;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.google.common.base.Function;
import com.google.common.base.Suppliers;
import com.google.common.base.Ticker;

import dagger.Lazy;
import dagger.Provides;
import dagger.Reusable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Named;
import javax.inject.Singleton;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.greenrobot.eventbus.EventBus;

/**
 * Main module for Dagger 2 injection system, the points where you configure how objects are obtained
 */
public class FTVModule extends FTVModuleBase {
    /**
     * Used both as the Log tag in the voice client and image loader providers and as the name
     * handed to the module profiler.
     */
    private static final String TAG = "FTVModule";

    /**
     * Returned both as BuellerApplication and as the graph's Context, and passed straight into
     * several constructors instead of an injected Context, so all of those share this one
     * application object.
     */
    private final BuellerApplication mBuellerApplication;
    /**
     * Kept so the graph hands out the exact instance given at construction rather than building a
     * new one; providesUserIdentityManager returns it unchanged.
     */
    private final UserIdentityManager mUserIdentityManager;
    /**
     * Every profiled provider calls start with a class literal before construction and end with
     * the same literal afterwards; keep the pair matched when editing a provider or the bracket
     * for that class is left open.
     */
    private final ModuleProfiler mProfile;

    /**
     * Both arguments go to the base module first and are then stored here, so this module and
     * FTVModuleBase see the same application and identity manager objects.
     */
    public FTVModule(BuellerApplication buellerApplication, UserIdentityManager userIdentityManager) {
        super(buellerApplication, userIdentityManager);
        mBuellerApplication = buellerApplication;
        mUserIdentityManager = userIdentityManager;
        mProfile = new ModuleProfiler(TAG, false);
    }

    @Provides
    @Singleton
    public static TrackAds provideAdManagerAdsTracker(Context context) {
        return TrackAds.with(context);
    }

    @Provides
    @Singleton
    public static AlexaHintViewInteractionChannel provideAlexaHintViewInteractionChannel() {
        return new AlexaHintViewInteractionChannel();
    }

    @Provides
    @Singleton
    public static AppstoreServiceConnectionManager provideAppstoreServiceConnectionManager(Context context) {
        return new AppstoreServiceConnectionManager(context);
    }

    @Provides
    @Reusable
    public static BaseExecutorSelector provideBaseExecutorSelector() {
        return new SingleExecutorSelector(new FrozenItemExecutor());
    }

    /**
     * One broadcast manager per component, built from the context and both settings sources;
     * consumers that inject it share its state.
     */
    @Provides
    @Singleton
    public static CdaBroadcastManager provideCdaBroadcastManager(
            Context context,
            BuellerSettings buellerSettings,
            RemoteSettings remoteSettings
    ) {
        return new CdaBroadcastManager(context, buellerSettings, remoteSettings);
    }

    @Provides
    @Reusable
    public static ClearNotificationDebouncer.Factory provideClearNotificationDebouncerFactory() {
        return new ClearNotificationDebouncer.Factory();
    }

    @Provides
    @Singleton
    public static ComradeIntentAnalytics provideComradeIntentAnalytics(Context context) {
        return new ComradeIntentAnalytics(context);
    }

    /**
     * Unscoped, so Dagger calls this on every injection, but each call returns the same
     * process-wide DeviceInfo instance, so consumers still share one object.
     */
    @Provides
    public static DeviceInfo provideDeviceInfo() {
        return DeviceInfo.getInstance();
    }

    /**
     * Builds the dwell controller from its own MbDwellEventTask and a SingleTaskScheduler whose
     * handler is bound to the main looper, so the scheduled work runs on the UI thread. The image
     * loader is not injected but fetched through Dependencies.get() at construction time, so that
     * accessor must already return a loader when this singleton is first requested.
     */
    @Provides
    @Singleton
    public static MbDwellController provideDwellController(
            ServiceController serviceController,
            EventBus eventBus,
            RemoteSettings remoteSettings,
            ProviderMetadataController controller,
            @Named("featuredVideoCache") ResourceCachingSystem featuredVideoCache,
            PresentationConfig presentationConfig,
            IMetricsReporter metricsReporter) {
        MbDwellEventTask task = new MbDwellEventTask(eventBus, remoteSettings);
        SingleTaskScheduler taskScheduler =
                new SingleTaskScheduler(new Handler(Looper.getMainLooper()));
        return new MbDwellController(
                eventBus,
                task,
                taskScheduler,
                serviceController,
                Dependencies.get().getImageLoader(),
                remoteSettings,
                controller,
                featuredVideoCache,
                presentationConfig,
                metricsReporter);
    }

    /**
     * Named "featuredVideoCache" so the dwell controller, the homescreen preloading manager and
     * the preloader factory all receive this same cache. The maximum size is the configured value
     * in megabytes times 1024 times 1024; a configured value of 100, for example, gives
     * 104,857,600 bytes.
     */
    @Provides
    @Named("featuredVideoCache")
    @Singleton
    public static ResourceCachingSystem provideFeaturedVideoCache(
            Context context,
            IMetricsReporter metricsReporter, 
            LocalTimeSource time,
            IStorageInfoProvider storageInfo) {
        // BlackbirdAdConfig is initialized with the context here, before getConfigValue is read
        // two statements later, so the size lookup follows initialization even when this is the
        // first use of the config.
        BlackbirdAdConfig.initialize(context);
        CachePolicy cachePolicy =
                new CachePolicy.CachePolicyBuilder()
                        .withMaxCacheSize(
                                1024
                                        * 1024
                                        * BlackbirdAdConfig.getConfigValue(
                                                BlackbirdAdConfig.LongConfiguration
                                                        .RESOURCE_CACHING_SYSTEM_SIZE_MB))
                        .build();
        // The request executor is created immediately, while the work executor sits behind
        // Suppliers.memoize, so its single thread is only created on the first get() and then
        // reused for every later call. Each executor is single-threaded, so tasks on it run one at
        // a time in submission order, and the thread names make the two queues distinguishable.
        return new ResourceCachingSystem(
                "featuredVideos",
                cachePolicy,
                new HttpResourceLoader(),
                Executors.newSingleThreadExecutor(new NamedThreadFactory("featuredVideosCacheRequest")),
                Suppliers.memoize(() -> Executors.newSingleThreadExecutor(new NamedThreadFactory("featuredVideosCacheWork"))),
                context,
                metricsReporter,
                time,
                storageInfo);
    }

    @Provides
    @Named("GridCanWiltEnabled")
    @Singleton
    public static StateFlow provideGridCanWiltEnabled() {
        return StateFlowKt.MutableStateFlow(Boolean.TRUE);
    }

    @Provides
    @Reusable
    public static HomeUnavailableSharedPreferencesRepository provideHomeUnavailableSharedPreferencesRepository(Context context) {
        return new HomeUnavailableSharedPreferencesRepository(context);
    }

    @Provides
    @Reusable
    public static HomeUnavailableSharedPreferencesRepositoryJ2 provideHomeUnavailableSharedPreferencesRepositoryJ2(Context context) {
        return new HomeUnavailableSharedPreferencesRepositoryJ2(context);
    }

    /**
     * Same pattern as GridCanWiltEnabled: one shared flow per component with an initial value of
     * TRUE, exposed under its own name so the two flags stay separate bindings.
     */
    @Provides
    @Named("IsCraftExperienceEnabled")
    @Singleton
    public static StateFlow provideIsCraftExperienceEnabled() {
        return StateFlowKt.MutableStateFlow(Boolean.TRUE);
    }

    @Provides
    @Singleton
    public static LauncherSettings provideLauncherSettings() {
        return LauncherSettings.getInstance();
    }

    /**
     * The ActivityManager is looked up from the context once, when this singleton is first
     * requested, and handed to the profiler together with the remote settings.
     */
    @Provides
    @Singleton
    public static MemoryProfiler provideMemoryProfiler(Context context, RemoteSettings remoteSettings) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return new MemoryProfiler(activityManager, remoteSettings);
    }

    /**
     * Each tracker is tagged with an AnalyticElement named "OfflineScreen", which ties its events
     * to that screen while sharing the injected Analytics object.
     */
    @Provides
    @Reusable
    public static OfflinePageAnalyticsTracker provideOfflinePageAnalyticsTracker(Analytics analytics) {
        return new OfflinePageAnalyticsTracker(analytics, new AnalyticElement("OfflineScreen"));
    }

    @Provides
    @Reusable
    public static PlaybackManager providePlaybackManager(AivConnectorManager aivConnectorManager,
            MediaBrowseCacheContext mediaBrowseCacheContext) {
        return new PlaybackManager(aivConnectorManager, mediaBrowseCacheContext);
    }

    @Provides
    @Singleton
    public static PresentationConfig providePresentationConfiguration() {
        return new PresentationConfig(DeviceInfo.getInstance());
    }

    @Provides
    @Singleton
    public static SaleController provideSaleController(
            Context context,
            RemoteSettings remoteSettings,
            CoroutineContextProvider coroutineContextProvider) {
        return new SaleController(context, remoteSettings, coroutineContextProvider);
    }

    /**
     * Storage figures come from the context's content resolver and the device data directory
     * returned by Environment.getDataDirectory().
     */
    @Provides
    @Reusable
    public static IStorageInfoProvider provideStorageInfoProvider(Context context) {
        return new FileStorageInfoProvider(
                context.getContentResolver(), Environment.getDataDirectory());
    }

    @Provides
    @Singleton
    public static UserTipsManager provideUserTipsManager(
            Context context, BuellerSettings buellerSettings) {
        return new UserTipsManager(context, buellerSettings);
    }

    /**
     * Returns the process-wide settings instance, so the singleton scope only caches what
     * getInstance already shares.
     */
    @Provides
    @Singleton
    public static BuellerSettings providerBuellerSettings() {
        return BuellerSettings.getInstance();
    }

    /**
     * The DAO is taken from the singleton Room database below, so every consumer reads and writes
     * through the same database instance.
     */
    @Provides
    @Singleton
    public static ContinueWatchingItemDao providesContinueWatchingItemDao(
            ContinueWatchingItemDatabase continueWatchingItemDatabase) {
        return continueWatchingItemDatabase.continueWatchingItemDao();
    }

    /**
     * Depends only on the remote settings; the singleton scope keeps one payload registration
     * object per component.
     */
    @Provides
    @Singleton
    public static RegisterWithNSCReceiveAlbertoPayload providesRegisterWithNSCReceiveAlbertoPayload(
            RemoteSettings remoteSettings) {
        return new RegisterWithNSCReceiveAlbertoPayload(remoteSettings);
    }

    /**
     * Package-private and static; a new calculator is built whenever Dagger does not reuse a
     * cached one.
     */
    @Provides
    @Reusable
    static VisibilityCalculator providesVisibilityCalculator() {
        return new VisibilityCalculator();
    }

    /**
     * Construction is bracketed by the profiler; the controller combines the request context
     * manager, media-browse context and task factory with the network monitor and metrics
     * reporter.
     */
    @Provides
    @Singleton
    public ActionButtonController provideActionButtonController(
            MBRequestContextManager requestContextManager,
            MBContext mbContext,
            SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
            NetworkMonitor networkMonitor,
            IMetricsReporter metricsReporter) {
        mProfile.start(ActionButtonController.class);
        ActionButtonController actionButtonController = new ActionButtonController(requestContextManager,
                mbContext,
                simpleMediaBrowseTaskFactory,
                networkMonitor,
                metricsReporter);
        mProfile.end(ActionButtonController.class);
        return actionButtonController;
    }

    @Provides
    @Reusable
    public AdsContextHelper provideAdsContextHelper() {
        return new AdsContextHelper();
    }

    @Provides
    @Singleton
    public AdultContentManager provideAdultContentManager() {
        return AdultContentManager.getInstance();
    }

    /**
     * Receives the executor named "ShortLivedParallel", the same singleton executor that
     * provideShortLivedExecutorService returns, so connector work shares that pool with other
     * short-lived tasks.
     */
    @Provides
    @Singleton
    public AivConnectorManager provideAivConnectorManager(
            @Named("ShortLivedParallel") ExecutorService shortLivedExecutorService,
            IMetricsReporter metricsReporter, RemoteSettings remoteSettings,
            AivConnectorFactory aivConnectorFactory) {
        mProfile.start(AivConnectorManager.class);
        AivConnectorManager aivConnectorManager = new AivConnectorManager(shortLivedExecutorService, metricsReporter,
                remoteSettings, aivConnectorFactory);
        mProfile.end(AivConnectorManager.class);
        return aivConnectorManager;
    }

    @Provides
    @Reusable
    public AivContentCachingManager provideAivContentCachingManager(
            AivConnectorManager aivConnectorManager,
            RemoteSettings remoteSettings,
            ServiceController serviceController,
            PrimeVideoCacheIdentifierFeature primeVideoCacheIdentifierFeature) {
        return new AivContentCachingManager(
                mBuellerApplication,
                aivConnectorManager,
                serviceController,
                primeVideoCacheIdentifierFeature);
    }

    /**
     * Binds the helper interface to a LastEventRefContainer; as a singleton, every injector of the
     * interface shares the one container and the last event reference it holds.
     */
    @Provides
    @Singleton
    public AivPlaybackReceiver.IAivPlaybackReceiverHelper provideAivPlaybackReceiverHelper() {
        return new LastEventRefContainer();
    }

    /**
     * One SimClient is used to register and fetch two clients in turn, first the event client and
     * then the directive client. Each registration sits in its own try block, so a device lacking
     * one service still gets the other.
     */
    @Provides
    @Singleton
    public AlexaClient provideAlexaClient(
            Context context,
            FarFieldFeature farFieldFeature,
            IMetricsReporter metricsReporter) {
        mProfile.start(AlexaClient.class);
        SimClient simClient = new SimClient();
        // Starts as null and stays null when registration throws ServiceNotAvailableException, in
        // which case AlexaClient is constructed with a null event client and only the error log
        // records it.
        EventClient eventClient = null;
        try {
            Log.i(TAG, "Register EventClient");
            EventClientHandle client = EventClient.HANDLE;
            simClient.registerClient(context, client);
            eventClient = simClient.get(client);
        } catch (SimClient.ServiceNotAvailableException e) {
            Log.e(
                    TAG,
                    "The EventClient services required for this application aren't supported by this device. Check SimClient library.");
        }
        // Same null default as the event client; if this registration fails the directive client
        // reaches the constructor as null while a successful event client is still passed through.
        DirectiveClient directiveClient = null;
        try {
            Log.i(TAG, "Register DirectiveClient");
            DirectiveClientHandle client = DirectiveClient.HANDLE;
            simClient.registerClient(context, client);
            directiveClient = simClient.get(client);
        } catch (SimClient.ServiceNotAvailableException e) {
            Log.e(
                    TAG,
                    "The DirectiveClient services required for this application aren't supported by this device. Check SimClient library.");
        }
        context.getPackageManager();
        // Built whatever the registration outcome, with a new DirectiveIntentUtil and the
        // far-field feature and reporter from the graph.
        AlexaClient alexaClient =
                new AlexaClient(
                        new DirectiveIntentUtil(),
                        eventClient,
                        directiveClient,
                        farFieldFeature,
                        metricsReporter);
        mProfile.end(AlexaClient.class);
        return alexaClient;
    }

    @Provides
    @Singleton
    public AlexaInteractingMonitor provideAlexaInteractingMonitor() {
        return new AlexaInteractingMonitor();
    }

    @Provides
    @Reusable
    public AmazonMarketplace provideAmazonMarketplace() {
        return new AmazonMarketplace();
    }

    @Provides
    @Singleton
    public NotificationManager provideAmazonNotificationManager() {
        return new NotificationManager(mBuellerApplication);
    }

    /**
     * Both this and provideApplicationContext return the same stored application, so injecting
     * BuellerApplication or Context yields the same object.
     */
    @Provides
    @Singleton
    public BuellerApplication provideApplication() {
        return mBuellerApplication;
    }

    /**
     * The flag passed to the client constructor is fixed at true for every build of this
     * singleton.
     */
    @Provides
    @Singleton
    public ApplicationAgentClient provideApplicationAgentClient() {
        return new ApplicationAgentClient(true);
    }

    /**
     * Unscoped, but it returns the stored application every time, so singletons that hold a
     * Context keep the application rather than an activity.
     */
    @Provides
    public Context provideApplicationContext() {
        return mBuellerApplication;
    }

    /**
     * Asks the injected application for the audio service and casts the result to AudioManager.
     */
    @Provides
    @Singleton
    public AudioManager provideAudioManager(BuellerApplication buellerApplication) {
        return (AudioManager) buellerApplication.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Each factory is built from the media-browse context, the metrics reporter and the identity
     * manager.
     */
    @Provides
    @Reusable
    public AuthenticatedHttpFactory provideAuthenticatedHttpFactory(
            MBContext mbContext, IMetricsReporter metricsReporter, UserIdentityManager userIdentityManager) {
        return new AuthenticatedHttpFactory(mbContext, metricsReporter, userIdentityManager);
    }

    /**
     * Binds the interface to the mbRef-aware implementation that Dagger constructs, so asking for
     * the interface yields that concrete builder.
     */
    @Provides
    @Reusable
    public IAutoPlaybackServiceIntentBuilder provideAutoPlaybackServiceIntentBuilder(
            AutoPlaybackServiceIntentBuilderWithMbRef builder) {
        return builder;
    }

    @Provides
    @Singleton
    public BackgroundImageDataProviderFactory provideBackgroundImageDataProviderFactory() {
        return new BackgroundImageDataProviderFactory();
    }

    /**
     * The returned Function wraps an existing SceneView with BackgroundImageScene.FromExisting, so
     * callers turn views into scenes without depending on the generated scene class directly.
     */
    @Provides
    @Singleton
    public Function<SceneView, BackgroundImageScene> provideBackgroundImageSceneFactory() {
        return new Function<SceneView, BackgroundImageScene>() {
            @Override
            public BackgroundImageScene apply(SceneView input) {
                return BackgroundImageScene.FromExisting(input);
            }
        };
    }

    /**
     * Every build passes true as the second argument to createClient; CdaController below uses the
     * one-argument overload, so the two do not share this client.
     */
    @Provides
    @Reusable
    public CardConsumerClient provideCardConsumerClient(Context context) {
        return CardConsumerClient.createClient(context, true);
    }

    @Provides
    @Singleton
    public CdaBackupController provideCdaBackupController(CdaBackupDatabase cdaBackupDatabase, CdaController cdaController) {
        return new CdaBackupController(cdaBackupDatabase, cdaController);
    }

    /**
     * The backup database comes from its static getDatabase accessor with the injected context;
     * the singleton scope caches that result.
     */
    @Provides
    @Singleton
    public CdaBackupDatabase provideCdaBackupDatabase(Context context) {
        return CdaBackupDatabase.getDatabase(context);
    }

    /**
     * Builds a dedicated CardConsumerClient, a main-looper handler and a fresh
     * ReentrantReadWriteLock, so the lock belongs only to this controller and guards nothing
     * outside it.
     */
    @Provides
    @Singleton
    public CdaController provideCdaController(
            Context context, UserIdentityManager userIdentityManager,
            CdaSerializationHelper cdaSerializationHelper) {
        mProfile.start(CdaController.class);

        final Handler mainLoopHandler = new Handler(Looper.getMainLooper());
        final CardConsumerClient cardConsumerClient = CardConsumerClient.createClient(context);
        final CdaController cdaController =
                new CdaController(context, mainLoopHandler,
                        cardConsumerClient,
                        cdaSerializationHelper, userIdentityManager,
                        new ReentrantReadWriteLock());
        mProfile.end(CdaController.class);
        return cdaController;
    }

    /**
     * Each producer gets its own single-thread executor and its own CardProducerClient, so
     * producer work is serialized on a private thread rather than a shared pool.
     */
    @Provides
    @Singleton
    public CdaProducer provideCdaProducer(Context context, CdaBackupController cdaBackupController, UserIdentityManager userIdentityManager) {
        return new CdaProducer(context, Executors.newSingleThreadExecutor(),
                CardProducerClient.create(context), cdaBackupController,
                userIdentityManager);
    }

    /**
     * Like CdaProducer it owns a new single-thread executor and CardProducerClient, but it also
     * receives the CdaController, so injecting it forces that controller to be built first.
     */
    @Provides
    @Singleton
    CdaProducerAppStore provideCdaProducerAppstore(Context context, CdaController cdaController, CdaBackupController cdaBackupController) {
        mProfile.start(CdaProducerAppStore.class);
        final CdaProducerAppStore cdaProducerAppstore = new CdaProducerAppStore(context,
                Executors.newSingleThreadExecutor(), cdaController,
                CardProducerClient.create(context), cdaBackupController);
        mProfile.end(CdaProducerAppStore.class);
        return cdaProducerAppstore;
    }

    @Provides
    @Singleton
    public Choreographer provideChoreographer() {
        return Choreographer.getInstance();
    }

    /**
     * Delegates to the companion getInstance, so the singleton scope only caches a reference that
     * is already process-wide.
     */
    @Provides
    @Singleton
    public IClickStreamReporter provideClickStreamReporter() {
        return IClickStreamReporter.Companion.getInstance();
    }

    /**
     * All eight collaborators are forwarded unchanged; because it needs both ComradeManager and
     * ComradePokeManager, building this handler pulls in the whole comrade chain.
     */
    @Provides
    @Singleton
    public ComradeActionHandler provideComradeActionHandler(
            ComradeIntentAnalytics comradeIntentAnalytics,
            ComradeManager comradeManager,
            VideoRatingRestrictionHelper videoRatingRestrictionHelper,
            RemoteSettings remoteSettings,
            ProviderMetadataController metadataController,
            IMetricsReporter metricsReporter,
            AppTransitionManager appTransitionManager,
            ComradePokeManager comradePokeManager) {
        return new ComradeActionHandler(
                comradeIntentAnalytics,
                comradeManager,
                videoRatingRestrictionHelper,
                remoteSettings,
                metadataController,
                metricsReporter,
                appTransitionManager,
                comradePokeManager);
    }

    /**
     * Combines the application field, the process-wide ItemUpdateManager and the media-browse
     * cache context; construction is profiled.
     */
    @Provides
    @Singleton
    public ComradeChangeListener provideComradeChangeListener(MediaBrowseCacheContext mediaBrowseCacheContext) {
        mProfile.start(ComradeChangeListener.class);
        ComradeChangeListener comradeChangeListener = new ComradeChangeListener(mBuellerApplication,
                ItemUpdateManager.getInstance(), mediaBrowseCacheContext);
        mProfile.end(ComradeChangeListener.class);
        return comradeChangeListener;
    }

    /**
     * The manager also takes UserAccountManager.getInstance() directly rather than through its
     * provider; both routes return the same process-wide instance.
     */
    @Provides
    @Singleton
    public ComradeManager provideComradeManager(Context context, ComradeChangeListener comradeChangeListener,
            ComradePersistManager comradePersistManager, AivConnectorManager aivConnectorManager,
            IMetricsReporter metricsReporter, MediaBrowseCacheContext mediaBrowseCacheContext,
            CdaProducer cdaProducer, ReferenceFetchController referenceFetchController,
            ServiceController serviceController,
            LinearScrFeature linearScrFeature,
            AppTransitionManager appTransitionManager) {
        mProfile.start(ComradeManager.class);
        ComradeManager comradeManager = new ComradeManager(context, comradeChangeListener, comradePersistManager,
                UserAccountManager.getInstance(), aivConnectorManager, metricsReporter,
                mediaBrowseCacheContext, cdaProducer, referenceFetchController, serviceController,
                linearScrFeature,
                appTransitionManager);
        mProfile.end(ComradeManager.class);
        return comradeManager;
    }

    @Provides
    @Singleton
    public ComradePersistManager provideComradePersistManager(final Context context) {
        mProfile.start(ComradePersistManager.class);
        ComradePersistManager comradePersistManager = new ComradePersistManager(context);
        mProfile.end(ComradePersistManager.class);
        return comradePersistManager;
    }

    /**
     * Depends on ComradeManager, and both ComradeActionHandler and ProviderMetadataController
     * depend on this, so the comrade manager is always built before any of them.
     */
    @Provides
    @Singleton()
    public ComradePokeManager provideComradePokeManager(
            ComradeManager comradeManager,
            IMetricsReporter metricsReporter,
            AppEntitlementRefreshFeature appEntitlementRefreshFeature,
            RemoteSettings remoteSettings) {
        return new ComradePokeManager(comradeManager, metricsReporter, appEntitlementRefreshFeature, remoteSettings);
    }

    /**
     * The anonymous creator returns a new ReplaceExistingDeliveryOption on every create() call, so
     * no option object is shared between queued messages.
     */
    @Provides
    @Singleton
    public OdotMessageQueuer.IDeliveryOptionCreator provideComradeStateOdotDeliveryOptionCreator() {
        return new OdotMessageQueuer.IDeliveryOptionCreator() {
            @Override
            public DeliveryOption create() {
                return new ReplaceExistingDeliveryOption();
            }
        };
    }

    /**
     * Looked up from the context on each uncached build; the service object is cast directly to
     * ConnectivityManager.
     */
    @Provides
    @Reusable
    public ConnectivityManager provideConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    public ContentCachingManager provideContentCachingManager(AivContentCachingManager aivContentCachingManager) {
        return new ContentCachingManager(aivContentCachingManager);
    }

    /**
     * Only forwards its sixteen collaborators into the selector factory, in the same order as the
     * parameters; keep that order when adding one.
     */
    @Provides
    @Reusable
    public ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory provideContextMenuPresenterSelectorFactory(
            VideoItemActions videoItemActions,
            ContextMenuMetrics contextMenuMetrics, LiveItemCardCache liveItemCardCache,
            ShowChannelGuideActionExecutor showChannelGuideActionExecutor,
            ContextMenuAnalytics contextMenuAnalytics,
            NetworkMonitor networkMonitor, PlaybackManager playbackManager,
            CdaProducer cdaProducer, ParentalControlsManager parentalControlsManager,
            AppItemShowAppDetailsExecutor appItemShowAppDetailsExecutor,
            FilledAdMBObjectMoreInfoExecutorSelector filledAdMBObjectMoreInfoExecutorSelector,
            ReferenceItemShowAppDetailsExecutor referenceItemShowAppDetailsExecutor,
            VideoRatingRestrictionHelper videoRatingRestrictionHelper,
            JarvisTwoFeature jarvisTwoFeature,
            YacRowRepository yacRowRepository,
            RemoteSettings remoteSettings) {
        return new ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory(
                videoItemActions,
                contextMenuMetrics,
                liveItemCardCache,
                showChannelGuideActionExecutor,
                contextMenuAnalytics,
                networkMonitor,
                playbackManager,
                cdaProducer,
                parentalControlsManager,
                appItemShowAppDetailsExecutor,
                filledAdMBObjectMoreInfoExecutorSelector,
                referenceItemShowAppDetailsExecutor,
                videoRatingRestrictionHelper,
                jarvisTwoFeature,
                yacRowRepository,
                remoteSettings);
    }

    /**
     * Settings and reporter arrive as Lazy handles, so they are only built when the task first
     * calls get(), while the database is needed immediately.
     */
    @Provides
    @Singleton
    public ContinueWatchingDatabaseCleanupTask provideContinueWatchingDatabaseCleanupTask(
            Lazy<RemoteSettings> remoteSettings,
            Lazy<IMetricsReporter> metricsReporter,
            ContinueWatchingItemDatabase continueWatchingItemDatabase) {
        return new ContinueWatchingDatabaseCleanupTask(
                remoteSettings, metricsReporter, continueWatchingItemDatabase);
    }

    /**
     * Opens the Room database stored under the name "ContinueWatchingItemDB" and registers the
     * version 1 to 2 migration, so an installed version 1 database is upgraded in place by that
     * migration.
     */
    @Provides
    @Singleton
    public ContinueWatchingItemDatabase provideContinueWatchingItemDatabase(Context context) {
        return Room.databaseBuilder(
                        context,
                        ContinueWatchingItemDatabase.class,
                        "ContinueWatchingItemDB")
                .addMigrations(ContinueWatchingItemDatabase.Companion.getMIGRATION_1_2())
                .build();
    }

    @Provides
    @Singleton
    public View.AccessibilityDelegate provideCoverAccessibilityDelegate() {
        return new CoverAccessibilityDelegate();
    }

    /**
     * Although named for databases, this provides the DiskCleanupTask; note that the constructor
     * takes settings and reporter before the context.
     */
    @Provides
    @Singleton
    public DiskCleanupTask provideDatabaseCleanupTask(
            Context context, RemoteSettings remoteSettings, IMetricsReporter metricsReporter) {
        return new DiskCleanupTask(remoteSettings, metricsReporter, context);
    }

    /**
     * Every apply call builds a new Debouncer around the given Runnable with a value of 200 and a
     * new main-looper handler, so each runnable gets its own debouncer.
     */
    @Provides
    @Reusable
    public Function<Runnable, Debouncer> provideDebouncerFactory() {
        return new Function<Runnable, Debouncer>() {
            @Override
            public Debouncer apply(Runnable input) {
                return new Debouncer(200, input,
                        new Handler(Looper.getMainLooper()));
            }
        };
    }

    @Provides
    @Reusable
    public DefaultLanguageEngine provideDefaultLanguageEngine() {
        return new DefaultLanguageEngine();
    }

    @Provides
    @Singleton
    public DeviceAttributeManager provideDeviceAttributeManager(Context context) {
        return DeviceAttributeManager.getInstance(context);
    }

    /**
     * Uses the fully qualified router DirectiveClient to keep it apart from the imported simclient
     * DirectiveClient used by the voice clients; init() runs before the client is handed out, so
     * consumers receive an initialized client.
     */
    @Provides
    @Singleton
    public com.amazon.alexa.router.capabilityagent.directive.DirectiveClient provideDirectiveClient(Context context) {
        com.amazon.alexa.router.capabilityagent.directive.DirectiveClient directiveClient =
                new com.amazon.alexa.router.capabilityagent.directive.DirectiveClient(context);
        directiveClient.init();
        return directiveClient;
    }

    /**
     * The three voice clients arrive as Lazy handles, so none of them is built until the manager
     * first calls get(); a new VoiceUiDismissalClient is created for this manager.
     */
    @Provides
    @Singleton
    public DirectiveNotificationManager provideDirectiveNotificationManager(
            IMetricsReporter metricsReporter,
            Lazy<AlexaClient> alexaClient,
            Context context,
            Lazy<VizziniClient> vizziniClient,
            Lazy<UIControllerManagerClient> uiControllerManager) {
        final DirectiveNotificationManager directiveNotificationManager;
        mProfile.start(DirectiveNotificationManager.class);
        directiveNotificationManager =
                new DirectiveNotificationManager(
                        metricsReporter,
                        alexaClient,
                        context,
                        new VoiceUiDismissalClient(context),
                        vizziniClient,
                        uiControllerManager);
        mProfile.end(DirectiveNotificationManager.class);
        return directiveNotificationManager;
    }

    @Provides
    @Singleton
    DisplayCapabilities provideDisplayCapabilities() {
        return new DisplayCapabilities();
    }

    @Provides
    @Singleton
    public EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    /**
     * Binds the interface to the implementation Dagger builds, so requests for either type resolve
     * to the same singleton path.
     */
    @Provides
    @Singleton
    public FRVideoCacheManager provideFRVideoCacheManager(FRVideoCacheManagerImpl videoCacheManagerImpl) {
        return videoCacheManagerImpl;
    }

    /**
     * init(mBuellerApplication) runs before the feature is returned, so the AlexaClient,
     * VizziniClient and UIControllerManagerClient providers always receive an initialized feature.
     */
    @Provides
    @Singleton
    public FarFieldFeature provideFarFieldFeature() {
        FarFieldFeature farFieldFeature = new FarFieldFeature();
        farFieldFeature.init(mBuellerApplication);
        return farFieldFeature;
    }

    @Provides
    @Reusable
    public List<IFeatureFlagsInitListener> provideFeatureFlagsInitListenersList() {
        return Collections.synchronizedList(new ArrayList<>());
    }

    @Provides
    @Singleton
    public FireChannelSurfaceViewFactory provideFireChannelSurfaceViewFactory() {
        return new FireChannelSurfaceViewFactory();
    }

    /**
     * Unscoped, so each injection builds a new controller, including a new response processor with
     * its own JsonFactory instead of the singleton factory from provideJsonFactory.
     */
    @Provides
    GTIToMBobjectFetchController provideGTIToMBobjectFetchController(
            MBRequestContextManager mbRequestContextManager,
            NetworkAwareExecutorController networkAwareExecutorController,
            MBContext mbContext,
            SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
            NetworkMonitor networkMonitor,
            RemoteSettings remoteSettings) {
        mProfile.start(GTIToMBobjectFetchController.class);
        GTIToMBobjectFetchController gtiToMBobjectFetchController =
                new GTIToMBobjectFetchController(
                        mbRequestContextManager,
                        networkAwareExecutorController,
                        mbContext,
                        simpleMediaBrowseTaskFactory,
                        networkMonitor,
                        new BaseResolvedReferenceResponseProcessor(
                                new JsonFactory(), JsonContext.getDeserializationContext()) {
                            @Override
                            public JsonDeserializer getDeserializer() {
                                return CacheableObjectHandler.getInstance().getDeserializer();
                            }
                        },
                        remoteSettings);
        mProfile.end(GTIToMBobjectFetchController.class);
        return gtiToMBobjectFetchController;
    }

    /**
     * Each apply(url) builds a new GetRequestRunnable for that URL, while the HTTP factory,
     * account manager and reporter captured here are shared by every runnable.
     */
    @Provides
    @Singleton
    public Function<String, GetRequestRunnable> provideGetRequestFactory(
            final AuthenticatedHttpFactory authenticatedHttpFactory,
            final UserAccountManager userAccountManager,
            final IMetricsReporter metricsReporter) {
        return new Function<String, GetRequestRunnable>() {
            @Override
            public GetRequestRunnable apply(String url) {
                return new GetRequestRunnable(
                        authenticatedHttpFactory, userAccountManager, url, metricsReporter);
            }
        };
    }

    @Provides
    @Singleton
    public GlobalSettings provideGlobalSettings(final Context context) {
        return new GlobalSettings(context);
    }

    /**
     * Unscoped, so every injection of an unnamed Handler gets its own main-looper handler; use the
     * "MainLooperHandler" binding to share one.
     */
    @Provides
    public Handler provideHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Provides
    @Singleton
    public HarmfulAppInfoFetcher provideHarmfulAppInfoFetcher(
            LauncherPersistentDatabase database, RemoteSettings remoteSettings,
            IMetricsReporter reporter,
            CoroutineContextProvider coroutineContextProvider,
            Context context) {
        return new HarmfulAppInfoFetcher(database, remoteSettings, reporter, coroutineContextProvider, context);
    }

    @Provides
    @Singleton
    public HomescreenPreloadingManager provideHomescreenPreloadingManager(
            Context context,
            ServiceController serviceController,
            IMetricsReporter metricsReporter,
            RemoteSettings remoteSettings,
            SmartlistManager smartlistManager,
            @Named("featuredVideoCache") ResourceCachingSystem featuredVideoCache,
            PresentationConfig presentationConfig) {
        return new HomescreenPreloadingManager(
                context,
                serviceController,
                metricsReporter,
                remoteSettings,
                smartlistManager,
                featuredVideoCache,
                presentationConfig);
    }

    @Provides
    @Reusable
    public IUrlInstructionBuilder provideIImageUrlInstructionBuilder() {
        return new MsaInstructionHelper();
    }

    @Provides
    @Reusable
    public ISimClientDataExtractorSelector provideISimClientDataExtractorSelector(
            Context applicationContext) {
        return new FarFieldItemSimClientDataExtractorSelector(applicationContext);
    }

    /**
     * Unscoped but returns ImageCache.get(), so consumers reach the same cache reference as the
     * singleton ImageLoader.
     */
    @Provides
    public ImageCache provideImageCache() {
        return ImageCache.get();
    }

    @Provides
    public GlideImageLoader provideGlideImageLoader() {
        return new GlideImageLoader();
    }

    /**
     * Reads the application through the static getApplication() accessor rather than the stored
     * field. When direct textures are unsupported and the SDK level is below 34, Log.wtf records
     * it; on SDK 34 and later the check is skipped. In both cases the same ImageCacheLoader is
     * returned.
     */
    @Provides
    @Singleton
    public ImageLoader provideImageLoader(ImageCache imageCache) {
        BuellerApplication application = BuellerApplication.getApplication();
        if (!application.isDirectTextureSupported() && Build.VERSION.SDK_INT < 34) {
            Log.wtf(TAG, "Direct texture is not supported even though this is a FOS device");
        }
        return new ImageCacheLoader(imageCache, application);
    }

    @Provides
    @Singleton
    public ItemUpdateManager provideItemUpdateManager() {
        return ItemUpdateManager.getInstance();
    }

    @Provides
    @Singleton
    public JobInfoProvider provideJobInfo() {
        return new JobInfoProvider();
    }

    @Provides
    @Singleton
    public JobScheduler provideJobScheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * This singleton JsonFactory is separate from the factories created inline for
     * GTIToMBobjectFetchController, so changes to one do not reach the other.
     */
    @Provides
    @Singleton
    JsonFactory provideJsonFactory() {
        mProfile.start(JsonFactory.class);
        final JsonFactory jsonFactory = new JsonFactory();
        mProfile.end(JsonFactory.class);
        return jsonFactory;
    }

    /**
     * Each apply call asks LanguageEngineFactory for the engine matching the given language
     * string.
     */
    @Provides
    @Reusable
    public Function<String, ILanguageEngine> provideLanguageEngineFactory() {
        return new Function<String, ILanguageEngine>() {
            @Override
            public ILanguageEngine apply(String language) {
                return LanguageEngineFactory.getInstanceByLanguage(language);
            }
        };
    }

    @Provides
    @Singleton
    public LauncherLibrarySettings provideLauncherLibrarySettings() {
        return LauncherLibrarySettings.getInstance();
    }

    /**
     * The database is built by the companion's getDatabase with settings and reporter, and the
     * singleton scope keeps one reference per component.
     */
    @Provides
    @Singleton
    public LauncherPersistentDatabase provideLauncherPersistentDatabase(final Context context,
            RemoteSettings remoteSettings, IMetricsReporter metricsReporter) {
        return LauncherPersistentDatabase.Companion.getDatabase(
                context, remoteSettings, metricsReporter);
    }

    /**
     * Supplies the process-wide lifecycle owner, so observers follow the app moving between
     * foreground and background rather than any single activity.
     */
    @Provides
    @Singleton
    public LifecycleOwner provideLifecycleOwner() {
        return ProcessLifecycleOwner.get();
    }

    @Provides
    @Reusable
    public ITimeSource provideLocalTimeSource() {
        return new LocalTimeSource();
    }

    /**
     * The reporter is passed as a Lazy handle, so creating a LogWrapper does not force the metrics
     * reporter to exist yet.
     */
    @Provides
    @Reusable
    public LogWrapper provideLogWrapper(Lazy<IMetricsReporter> metricsReporter) {
        return new LogWrapper(metricsReporter);
    }

    /**
     * Parallel and serial variants come from AsyncTaskManager by task type; the named qualifier
     * decides which of the four executors an injector receives.
     */
    @Provides
    @Named("LongLivedParallel")
    @Singleton
    public ExecutorService provideLongLivedExecutorService() {
        return AsyncTaskManager.getExecutor(TaskType.LONG_LIVED);
    }

    /**
     * Passes serial=true, so tasks on this long-lived executor run in submission order instead of
     * in parallel.
     */
    @Provides
    @Named("LongLivedSerial")
    @Singleton
    public ExecutorService provideLongLivedSerialExecutorService() {
        return AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, /* serial= */ true);
    }

    /**
     * One shared main-looper handler per component, used for example by
     * PackageChangeEventReceiver.
     */
    @Provides
    @Named("MainLooperHandler")
    @Singleton
    public Handler provideMainLooperHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Provides
    @Singleton
    public MbBackgroundImageDataSelectorFactory provideMbBackgroundImageDataSelectorFactory() {
        return new MbBackgroundImageDataSelectorFactory();
    }

    @Provides
    @Singleton
    public MbProviderLogoUrlDataSelectorFactory provideMbProviderLogoUrlDataSelectorFactory() {
        return new MbProviderLogoUrlDataSelectorFactory();
    }

    /**
     * Each helper is built from the connectivity manager, the log wrapper and the metrics
     * reporter.
     */
    @Provides
    @Reusable
    public MiniDetailVideoSelectionHelper provideMiniDetailVideoSelectionHelper(
            ConnectivityManager connectivityManager, LogWrapper logger, IMetricsReporter reporter) {
        return new MiniDetailVideoSelectionHelper(connectivityManager, logger, reporter);
    }

    @Provides
    @Reusable
    public MwtwPresenterFactory provideMwtwPresenterFactory() {
        return new MwtwPresenterFactory();
    }

    /**
     * Both dependencies are Lazy, so the registration task can be created before the service and
     * reporter are built.
     */
    @Provides
    @Singleton
    public NSCRegistrationTask provideNSCRegistrationTask(
            Lazy<AlbertoServiceImpl> albertoService,
            Lazy<IMetricsReporter> metricsReporterLazy) {
        return new NSCRegistrationTask(albertoService, metricsReporterLazy);
    }

    /**
     * Besides the injected collaborators, this builds several inputs inline: the DeviceInfo
     * instance, a new main-looper handler, a SceneCreatorImpl and a Util.VersionCodeFetcher. The
     * server menu loader stays Lazy, and the controller runs on the "LongLivedParallel" executor.
     */
    @Provides
    @Singleton
    public NavMenuController provideNavMenuController(
            Context context,
            NavMenuLoader navMenuLoader,
            Lazy<NavServerMenuLoader> navServerMenuLoaderLazy,
            @Named("LongLivedParallel") ExecutorService executorService,
            GlobalSettings globalSettings,
            IEndpointConfig endPointConfig,
            NetworkMonitor networkMonitor,
            RemoteSettings remoteSettingsFeature,
            CdaController cdaController,
            UserIdentityManager userIdentityManager,
            NavMenuSerializationUtils navMenuSerializationUtils,
            ProfilesAvatarPreloader profilesAvatarPreloader,
            LogWrapper logWrapper,
            MediaBrowseCacheContext mediaBrowseCacheContext,
            BuellerSettings buellerSettings,
            NonMemberMode nonMemberMode,
            IMetricsReporter metricsReporter,
            NavBarResizeFeatureManager navBarResizeFeatureManager,
            FRFocusFeatureManager frFocusFeatureManager,
            SceneflowTagSelector sceneflowTagSelector,
            SecureSettingsWrapper secureSettingsWrapper,
            HomeNotAvailableCodeOneOfflineFeature homeNotAvailableCodeOneOfflineFeature) {
        NavMenuController navMenuController = new NavMenuController(context,
                navMenuLoader,
                navServerMenuLoaderLazy,
                navMenuSerializationUtils,
                executorService,
                globalSettings,
                DeviceInfo.getInstance(),
                new Handler(Looper.getMainLooper()),
                new SceneCreatorImpl(),
                endPointConfig,
                networkMonitor,
                remoteSettingsFeature,
                cdaController,
                userIdentityManager,
                profilesAvatarPreloader,
                logWrapper,
                mediaBrowseCacheContext,
                buellerSettings,
                new Util.VersionCodeFetcher(),
                nonMemberMode,
                metricsReporter,
                navBarResizeFeatureManager,
                frFocusFeatureManager,
                sceneflowTagSelector,
                secureSettingsWrapper,
                homeNotAvailableCodeOneOfflineFeature);
        // init() is called before the controller is returned, so every injector, including
        // PackageChangeEventReceiver, receives an already initialized controller.
        navMenuController.init();
        return navMenuController;
    }

    /**
     * Combines the navigation controller with the coroutine context provider, so its coroutines
     * use whatever dispatchers that provider supplies.
     */
    @Provides
    @Singleton
    public NavigationServiceConnector provideNavigationServiceConnector(
            Context context,
            NavigationController navigationController,
            CoroutineContextProvider coroutineContextProvider) {
        return new NavigationServiceConnector(context, navigationController, coroutineContextProvider);
    }

    @Provides
    @Reusable
    public NetflixEntitlementBadgingUtil provideNetflixEntitlementBadgingUtil(Context context) {
        return new NetflixEntitlementBadgingUtil(context);
    }

    @Provides
    @Singleton
    public NextUpConfig provideNextUpConfig() {
        return new NextUpConfig();
    }

    /**
     * Fully qualified to separate the Android system notification service from the launcher
     * NotificationManager provided earlier.
     */
    @Provides
    @Singleton
    public android.app.NotificationManager provideNotificationManager(Context context) {
        return (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Reusable
    public IObjectMapperFactory provideObjectMapperFactory() {
        return new ObjectMapperFactory();
    }

    /**
     * Needs NavMenuController, so injecting this receiver also triggers that controller's
     * construction and init().
     */
    @Provides
    @Singleton
    public PackageChangeEventReceiver providePackageChangeEventReceiver(
            BuellerApplication buellerApplication,
            NavMenuController navMenuController,
            RemoteSettings remoteSettings,
            @Named("MainLooperHandler") Handler mainLooperHandler,
            SupportedFeatures supportedFeatures) {
        return new PackageChangeEventReceiver(
                buellerApplication,
                navMenuController,
                remoteSettings,
                mainLooperHandler,
                supportedFeatures);
    }

    @Provides
    @Singleton
    public ParentalControlsManager provideParentalControlsManager(Context context) {
        return new ParentalControlsManager(context);
    }

    /**
     * The preferred marketplace is read once, from getUserLocationOrDefaults(), when this
     * singleton is built and passed with the fixed "prod" string to the client constructor.
     */
    @Provides
    @Singleton
    public PodiumEngagementClient providePodiumEngagementClient(
            Context context, UserLocationManager userLocationManager) {
        return new PodiumEngagementClient(
                context,
                userLocationManager.getUserLocationOrDefaults()
                        .getPreferredMarketplace(),
                "prod");
    }

    /**
     * Forwards the shared featured video cache and the other collaborators into the factory, so
     * every preloader it creates uses that one cache.
     */
    @Provides
    @Reusable
    public HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory providePreloaderFactory(
            ServiceController serviceController,
            ImageLoader imageLoader,
            RemoteSettings remoteSettings,
            @Named("featuredVideoCache") ResourceCachingSystem featuredVideoCache,
            PresentationConfig presentationConfig,
            IMetricsReporter metricsReporter) {
        return new HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory(
                serviceController,
                imageLoader,
                remoteSettings,
                featuredVideoCache,
                presentationConfig,
                metricsReporter);
    }

    /**
     * Builds its own NetworkAwareExecutorController from the context and network monitor rather
     * than taking the injected one, so this controller's executor is not shared with search or GTI
     * fetching.
     */
    @Provides
    @Singleton
    PreviewVideosFetchController providePreviewVideosFetchController(
            Context context,
            MBRequestContextManager mbRequestContextManager,
            MBContext mbContext,
            SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
            NetworkMonitor networkMonitor) {
        mProfile.start(PreviewVideosFetchController.class);
        NetworkAwareExecutorController networkAwareExecutorController =
                new NetworkAwareExecutorController(context, networkMonitor);
        PreviewVideosFetchController previewVideosFetchController =
                new PreviewVideosFetchController(networkAwareExecutorController,
                        mbRequestContextManager,
                        mbContext,
                        simpleMediaBrowseTaskFactory);
        mProfile.end(PreviewVideosFetchController.class);
        return previewVideosFetchController;
    }

    /**
     * Binds the adapter interface to its implementation using the process lifecycle owner from
     * provideLifecycleOwner.
     */
    @Provides
    @Singleton
    public ProcessLifecycleAdapter provideProcessLifecycleAdapter(
            CoroutineContextProvider coroutineContextProvider,
            LifecycleOwner owner) {
        return new ProcessLifecycleAdapterImp(coroutineContextProvider, owner);
    }

    /**
     * Each apply call turns a producer name into its content Uri through
     * UriHelper.createUriForProducer.
     */
    @Provides
    @Reusable
    public Function<String, Uri> provideProducerUriFactory() {
        return new Function<String, Uri>() {
            @Override
            public Uri apply(String input) {
                return UriHelper.createUriForProducer(input);
            }
        };
    }

    /**
     * Unscoped, but each call returns the same RecentChannelItem instance from getInstance().
     */
    @Provides
    public RecentChannelItem provideRecentChannelItem() {
        return RecentChannelItem.getInstance();
    }

    /**
     * Needs CdaProducerAppStore, which in turn builds CdaController, so requesting this manager
     * creates both.
     */
    @Provides
    @Singleton
    RecentRefreshManager provideRecentRefreshManager(final Context context, final CdaProducerAppStore cdaProducerAppStore,
            UserIdentityManager userIdentityManager) {
        mProfile.start(RecentRefreshManager.class);
        RecentRefreshManager recentRefreshManager = new RecentRefreshManager(context, cdaProducerAppStore,
                userIdentityManager);
        mProfile.end(RecentRefreshManager.class);
        return recentRefreshManager;
    }

    /**
     * Every tracker gets new row and item trackers over the shared Analytics object, a new
     * Debouncer with a value of 350, and the "RecentsOverlayPage" element.
     */
    @Provides
    @Reusable
    public RecentsOverlayNodePresenterAnalyticsTracker provideRecentsOverlayNodePresenterAnalyticsTracker(
            ScreenAnalyticsTracker screenAnalyticsTracker, Analytics analytics) {
        return new RecentsOverlayNodePresenterAnalyticsTracker(screenAnalyticsTracker,
                new RowAnalyticsTracker(analytics), new ItemAnalyticsTracker(analytics),
                new Debouncer(350), new AnalyticElement("RecentsOverlayPage"));
    }

    @Provides
    @Singleton
    public ResourceLoader provideResourceLoader(Context context) {
        return new ResourceLoader(context);
    }

    /**
     * Uses the stored application field rather than an injected Context.
     */
    @Provides
    @Singleton
    public ResourceMgr provideResourceMgr() {
        return ResourceMgr.getInstance(mBuellerApplication);
    }

    /**
     * Each apply call wraps the given presenter selector in a new ArrayObjectAdapter, so rows
     * never share adapters.
     */
    @Provides
    @Reusable
    public Function<ChannelPresenterSelector, ArrayObjectAdapter> provideRowListAdapterFactory() {
        return new Function<ChannelPresenterSelector, ArrayObjectAdapter>() {
            @Override
            public ArrayObjectAdapter apply(ChannelPresenterSelector input) {
                return new ArrayObjectAdapter(input);
            }
        };
    }

    @Provides
    @Singleton
    public SafeLoggableHelper provideSafeLoggableHelper() {
        return new SafeLoggableHelper();
    }

    /**
     * The receiver passed in is the singleton one, so every observable built on the receiver path
     * listens through that same registered receiver.
     */
    @Provides
    @Reusable
    public Function<SaleRow, SaleRowObservable> provideSaleRowObservableFactory(
            SaleRowUpdateReceiver receiver,
            Context context) {
        return new Function<SaleRow, SaleRowObservable>() {
            @Override
            public SaleRowObservable apply(SaleRow saleRow) {
                // Objects.requireNonNull throws NullPointerException with this message before any
                // observable is built, so a null row fails here rather than inside the observable.
                Objects.requireNonNull(saleRow, "The supplied sale row must not be null");
                // From Android 14 on, updates come from the broadcast receiver instead of a content observer
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    return new SaleRowObservable(saleRow, receiver);
                }
                // On the content-observer path each observable gets the content resolver and its
                // own new main-looper handler.
                return new SaleRowObservable(saleRow, context.getContentResolver(), new Handler(Looper.getMainLooper()));
            }
        };
    }

    @Provides
    @Singleton
    public SaleRowUpdateReceiver provideSaleRowUpdateReceiver(final Context context) {
        // One receiver per component; it is built whatever the SDK level, so callers always get a
        // non-null object even when it was never registered.
        SaleRowUpdateReceiver saleRowObservable = new SaleRowUpdateReceiver();
        // The receiver is only registered on Android O and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            saleRowObservable.registerReceiver(context);
        }
        return saleRowObservable;
    }

    /**
     * The search controller uses the injected NetworkAwareExecutorController, unlike
     * PreviewVideosFetchController, which builds its own.
     */
    @Provides
    @Singleton
    public SearchController provideSearchController(Context context,
            MBRequestContextManager mbRequestContextManager,
            IMetricsReporter reporter,
            NetworkAwareExecutorController executorController,
            SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory) {
        mProfile.start(SearchController.class);
        SearchController searchController = new SearchController(context, mbRequestContextManager,
                reporter, executorController, simpleMediaBrowseTaskFactory);
        mProfile.end(SearchController.class);
        return searchController;
    }

    /**
     * Shares the same request context manager, executor controller and task factory as
     * SearchController, but is a separate singleton.
     */
    @Provides
    @Singleton
    public SearchSuggestionController provideSearchSuggestionController(
            MBRequestContextManager mbRequestContextManager,
            MBContext mbContext, IMetricsReporter reporter,
            NetworkAwareExecutorController executorController,
            SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory) {
        return new SearchSuggestionController(mbRequestContextManager, mbContext, reporter,
                executorController, simpleMediaBrowseTaskFactory);
    }

    /**
     * Package-private; the settings wrapper reads through the context's content resolver.
     */
    @Provides
    @Singleton
    SecureSettings provideSecureSettings(Context context) {
        mProfile.start(SecureSettings.class);
        SecureSettings secureSettings = new SecureSettings(context.getContentResolver());
        mProfile.end(SecureSettings.class);
        return secureSettings;
    }

    /**
     * When Util.isTiramisuOrHigher() returns true the handler gets null for its metrics factory;
     * otherwise it gets AndroidMetricsFactoryImpl.getInstance(context).
     */
    @Provides
    @Singleton
    public SessionIdHandler provideSessionIdHandler(MAPAccountManager mapAccountManager, Context context) {
        return new SessionIdHandler(
                mapAccountManager,
                Util.isTiramisuOrHigher() ? null : AndroidMetricsFactoryImpl.getInstance(context));
    }

    /**
     * Depends on the podium client, so building the session manager also fixes that client's
     * marketplace at that moment.
     */
    @Provides
    @Singleton
    public SessionManager provideSessionManager(final Context context, final PodiumEngagementClient podiumEngagementClient) {
        return new SessionManager(context, podiumEngagementClient);
    }

    /**
     * Shares the screen tracker and Analytics, but each build gets a new item tracker, a new
     * Debouncer with a value of 350 and the "SettingsPage" element.
     */
    @Provides
    @Reusable
    public SettingsNodePresenterAnalyticsTracker provideSettingsNodePresenterAnalyticsTracker(
            ScreenAnalyticsTracker screenAnalyticsTracker, Analytics analytics) {
        return new SettingsNodePresenterAnalyticsTracker(screenAnalyticsTracker,
                new ItemAnalyticsTracker(analytics), new Debouncer(350),
                new AnalyticElement("SettingsPage"));
    }

    /**
     * Same shape as the settings page tracker, tagged "SettingsProfile" and without a screen
     * tracker.
     */
    @Provides
    @Reusable
    public SettingsProfileItemAnalyticsTracker provideSettingsProfileItemAnalyticsTracker(
            Analytics analytics) {
        return new SettingsProfileItemAnalyticsTracker(new ItemAnalyticsTracker(analytics),
                new Debouncer(350),
                new AnalyticElement("SettingsProfile"));
    }

    /**
     * Asks BorderHelperProvider for the helper with argument 1 and casts it; if the provider
     * returned another type the cast would throw ClassCastException.
     */
    @Provides
    @Reusable
    public ShadowBorderHelper provideShadowBorderHelper() {
        return (ShadowBorderHelper)
                BorderHelperProvider.getInstance().get(1, mBuellerApplication);
    }

    /**
     * Parallel short-lived executor, the one AivConnectorManager receives under the same name.
     */
    @Provides
    @Named("ShortLivedParallel")
    @Singleton
    public ExecutorService provideShortLivedExecutorService() {
        return AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED);
    }

    /**
     * Passes serial=true, so tasks on this executor run one after another in submission order.
     */
    @Provides
    @Named("ShortLivedSerial")
    @Singleton
    public ExecutorService provideShortLivedSerialExecutorService() {
        return AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, /* serial= */ true);
    }

    /**
     * The observable parameter resolves to the singleton from provideSleepStateObservable, so the
     * controller and any other injector share one observable.
     */
    @Provides
    @Singleton
    SleepIntentController provideSleepIntentController(
            SecureSettings secureSettings, SleepIntentController.SleepStateObservable observable) {
        mProfile.start(SleepIntentController.class);
        SleepIntentController sleepIntentController =
                new SleepIntentController(secureSettings, observable);
        mProfile.end(SleepIntentController.class);
        return sleepIntentController;
    }

    @Provides
    @Singleton
    public SleepIntentController.SleepStateObservable provideSleepStateObservable() {
        return new SleepIntentController.SleepStateObservable();
    }

    /**
     * Declared to return the SmartlistController interface but builds SmartlistControllerImpl; the
     * profiler keys both calls on the interface class.
     */
    @Provides
    @Singleton
    public SmartlistController provideSmartlistController(
            MBRequestContextManager mbRequestContextManager,
            MBContext mbContext,
            SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
            NetworkMonitor networkMonitor) {
        mProfile.start(SmartlistController.class);
        SmartlistControllerImpl smartlistControllerImpl = new SmartlistControllerImpl(
                mbRequestContextManager, mbContext, simpleMediaBrowseTaskFactory, networkMonitor);
        mProfile.end(SmartlistController.class);
        return smartlistControllerImpl;
    }

    /**
     * The manager is created through SmartlistManager.initManager with the controller, the service
     * controller and CmsProducer.getInstance built from the application field.
     */
    @Provides
    @Singleton
    public SmartlistManager provideSmartlistManager(
            SmartlistController smartlistController,
            ServiceController serviceController,
            MBProxy mbProxy) {
        mProfile.start(SmartlistManager.class);
        SmartlistManager manager = SmartlistManager.initManager(smartlistController,
                serviceController,
                CmsProducer.getInstance(mBuellerApplication));
        mProfile.end(SmartlistManager.class);
        return manager;
    }

    @Provides
    @Reusable
    public SystraceMarker provideSystraceMarker(RemoteSettings remoteSettings) {
        return new SystraceMarker(remoteSettings);
    }

    /**
     * The system ticker reads System.nanoTime, so it measures elapsed time rather than wall-clock
     * time.
     */
    @Provides
    @Reusable
    public Ticker provideTicker() {
        return Ticker.systemTicker();
    }

    /**
     * Unscoped, so each injection builds a new UI state builder around the singleton notification
     * manager and UI controller client.
     */
    @Provides
    public SearchResultsScreenUIStateBuilder provideUSearchResultScreenUIStateBuilder(
            DirectiveNotificationManager directiveNotificationManager,
            ISimClientDataExtractorSelector dataExtractorSelector,
            UIControllerManagerClient uiControllerManager) {
        return new SearchResultsScreenUIStateBuilder(directiveNotificationManager, dataExtractorSelector,
                uiControllerManager);
    }

    /**
     * Logs all constructor inputs and the application field before constructing the client, which
     * records their string forms at the moment the singleton is first built.
     */
    @Provides
    @Singleton
    public UIControllerManagerClient provideUiControllerManagerClient(
            Context applicationContext,
            FarFieldFeature farFieldFeature,
            IMetricsReporter metricsReporter) {
        Logger.i(
                TAG,
                "UiControllerManagerClient parameters applicationContext: "
                        + applicationContext
                        + " farFieldFeature: "
                        + farFieldFeature
                        + " metricsReporter: "
                        + metricsReporter
                        + " mBuellerApplication: "
                        + mBuellerApplication);
        return new UIControllerManagerClient(applicationContext, farFieldFeature, metricsReporter);
    }

    @Provides
    @Singleton
    public UserAccountManager provideUserAccountManager() {
        return UserAccountManager.getInstance();
    }

    @Provides
    @Singleton
    public BuellerApplication.UserAccountVerifiedObservable provideUserAccountVerifiedObservable() {
        return new BuellerApplication.UserAccountVerifiedObservable();
    }

    @Provides
    @Singleton
    public UserLocationManager provideUserLocationManager() {
        return UserLocationManager.getInstance();
    }

    @Provides
    @Reusable
    public VideoActionContextFactory provideVideoActionContextFactory() {
        return new VideoActionContextFactory();
    }

    @Provides
    @Reusable
    public VideoActionDialogViewHolderFactory provideVideoActionDialogViewHolderFactory() {
        return new VideoActionDialogViewHolderFactory();
    }

    @Provides
    @Singleton
    public VideoPreviewEnabledObserver provideVideoPreviewEnabledObserver(
            Context context, FRVideoCacheManager frVideoCacheManager) {
        return new VideoPreviewEnabledObserver(
                new Handler(Looper.getMainLooper()), context, frVideoCacheManager);
    }

    /**
     * Unscoped but returns the process-wide instance; ProviderMetadataController calls this method
     * directly and gets the same object.
     */
    @Provides
    public VideoRatingRestrictionHelper provideVideoRatingRestrictionHelper() {
        return VideoRatingRestrictionHelper.getInstance();
    }

    /**
     * Unscoped, so each injection creates a new scope on Dispatchers.Main.immediate, which runs
     * work at once when already on the main thread. SupervisorJob with no parent means a failing
     * child does not cancel its siblings, and cancelling one scope leaves every other scope
     * untouched.
     */
    @Provides
    @Named("ViewModelScope")
    public CoroutineScope provideViewModelScope() {
        return CoroutineScopeKt.CoroutineScope(
                Dispatchers.getMain()
                        .getImmediate()
                        .plus(SupervisorKt.SupervisorJob(/* parent= */ null)));
    }

    /**
     * Uses its own SimClient, separate from the one in provideAlexaClient, and registers three
     * clients in turn: context, event and directive. Each has its own try block and null default,
     * so a missing service only leaves that one client null in the VizziniClient constructor.
     */
    @Provides
    @Singleton
    public VizziniClient provideVizziniClient(
            Context applicationContext,
            FarFieldFeature farFieldFeature,
            IMetricsReporter metricsReporter) {
        final VizziniClient vizziniClient;
        mProfile.start(VizziniClient.class);
        SimClient mSimClient = new SimClient();

        ContextClient contextClient = null;
        try {
            Log.i(TAG, "Register ContextClient");
            ContextClientHandle client = ContextClient.HANDLE;
            mSimClient.registerClient(applicationContext, client);
            contextClient = mSimClient.get(client);
        } catch (SimClient.ServiceNotAvailableException e1) {
            Log.e(
                    TAG,
                    "The ContextClient services required for this application aren't supported by this device. Check SimClient library.");
        }
        EventClient eventClient = null;
        try {
            Log.i(TAG, "Register EventClient");
            EventClientHandle client = EventClient.HANDLE;
            mSimClient.registerClient(applicationContext, client);
            eventClient = mSimClient.get(client);
        } catch (SimClient.ServiceNotAvailableException e) {
            Log.e(
                    TAG,
                    "The EventClient services required for this application aren't supported by this device. Check SimClient library.");
        }
        DirectiveClient directiveClient = null;
        try {
            Log.i(TAG, "Register DirectiveClient");
            DirectiveClientHandle client = DirectiveClient.HANDLE;
            mSimClient.registerClient(applicationContext, client);
            directiveClient = mSimClient.get(client);
        } catch (SimClient.ServiceNotAvailableException e) {
            Log.e(
                    TAG,
                    "The DirectiveClient services required for this application aren't supported by this device. Check SimClient library.");
        }

        applicationContext.getPackageManager();
        vizziniClient =
                new VizziniClient(
                        farFieldFeature,
                        contextClient,
                        eventClient,
                        directiveClient,
                        new DirectiveIntentUtil(),
                        metricsReporter);
        mProfile.end(VizziniClient.class);
        return vizziniClient;
    }

    @Provides
    @Singleton
    public XMLLoaderCollection provideXMLLoaderCollection() {
        return new XMLLoaderCollection();
    }

    @Provides
    @Singleton
    public AccessibilityManager providesAccessibilityManger(Context applicationContext) {
        return (AccessibilityManager)
                applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Provides
    @Reusable
    public ActionExecutor providesActionExecutor(Context context) {
        return new ActionExecutorImpl(context);
    }

    @Provides
    @Reusable
    public CoroutineContextProvider providesCoroutineContextProvider() {
        return new DefaultCoroutineContextProvider();
    }

    /**
     * getSystemSharedLibraryNames may return null, so the null check comes first and a null array
     * yields false; otherwise the flag is true only if "com.amazon.tv.image.decoder" appears in
     * the list.
     */
    @Provides
    @Reusable
    @Named("hasImageDecoderSystemLibrary")
    public AtomicBoolean providesHasImageDecoderSystemLibrary(Context applicationContext) {
        String[] systemSharedLibraryNames =
                applicationContext.getPackageManager().getSystemSharedLibraryNames();
        return new AtomicBoolean(
                systemSharedLibraryNames != null
                        && Arrays.asList(systemSharedLibraryNames)
                                .contains("com.amazon.tv.image.decoder"));
    }

    @Provides
    @Reusable
    @Named("hasSicsSystemFeature")
    public AtomicBoolean providesHasSicsSystemFeature(Context applicationContext) {
        return new AtomicBoolean(
                applicationContext
                        .getPackageManager()
                        .hasSystemFeature("com.fireos.sdk.sics"));
    }

    /**
     * One shared AtomicBoolean starting at false; since it is a singleton, a set() by any holder
     * is seen by every other holder.
     */
    @Provides
    @Named("IsFarFieldDevice")
    @Singleton
    public AtomicBoolean providesIsFarFieldDevice() {
        return new AtomicBoolean(false);
    }

    /**
     * Same shared-flag pattern as IsFarFieldDevice: starts false and is one object per component.
     */
    @Provides
    @Named("IsPerfStatsInstalled")
    @Singleton
    public AtomicBoolean providesIsPerfStatsInstalled() {
        return new AtomicBoolean(false);
    }

    @Provides
    @Singleton
    public PowerManager providesPowerManager(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Calls provideVideoRatingRestrictionHelper() directly instead of injecting it; because that
     * method returns getInstance(), the result matches what injection would give.
     */
    @Provides
    @Singleton
    public ProviderMetadataController providesProviderMetadataController(
            ServiceController serviceController,
            IMetricsReporter iMetricsReporter,
            AppTransitionManager appTransitionManager,
            ComradePokeManager comradePokeManager) {
        mProfile.start(ProviderMetadataController.class);
        final ProviderMetadataController providerMetadataController =
                new ProviderMetadataController(
                        serviceController,
                        provideVideoRatingRestrictionHelper(),
                        iMetricsReporter,
                        appTransitionManager,
                        comradePokeManager);
        mProfile.end(ProviderMetadataController.class);
        return providerMetadataController;
    }

    /**
     * Named "async" to separate it from the "sync" variant below; both are singletons built by
     * different static creators.
     */
    @Provides
    @Named("async")
    @Singleton
    public RemoteVoiceIconHelper providesRemoteVoiceIconHelperAsync(Context context) {
        return RemoteVoiceIconHelper.createAsync(context);
    }

    /**
     * The flow holds the AccessibilityManager while accessibility is enabled and null while it is
     * disabled. The listener is added before the initial value is set, so a change between reading
     * isEnabled and registering is not lost, and the initial write then reflects the current
     * state.
     */
    @Provides
    @Singleton
    public StateFlow providesStateAwareAccessibilityManager(AccessibilityManager accessibilityManager) {
        MutableStateFlow stateAwareManager = StateFlowKt.MutableStateFlow(null);
        accessibilityManager.addAccessibilityStateChangeListener(
                (enabled) -> stateAwareManager.setValue(
                        !enabled ? null : accessibilityManager));
        stateAwareManager.setValue(
                !accessibilityManager.isEnabled() ? null : accessibilityManager);
        return stateAwareManager;
    }

    @Provides
    @Named("sync")
    @Singleton
    public RemoteVoiceIconHelper providesSyncRemoteVoiceIconHelper(Context context) {
        return RemoteVoiceIconHelper.createSync(context);
    }

    /**
     * Returns the identity manager given to the constructor, the same object FTVModuleBase
     * received.
     */
    @Provides
    @Singleton
    public UserIdentityManager providesUserIdentityManager() {
        return mUserIdentityManager;
    }

    /**
     * Looked up from the context and cast to WindowManager on each uncached build.
     */
    @Provides
    @Reusable
    public WindowManager providesWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
