/*
 * Supplies the Dagger bindings for the launcher's object graph: each @Provides method builds,
 * wraps or looks up one dependency, and Dagger calls it when something in the graph asks for that
 * type or named qualifier. The scope annotation decides reuse: @Singleton methods run once per
 * component, @Reusable results may be cached or rebuilt, and unscoped methods run on every
 * injection. Static providers need no module instance, while instance providers read the
 * application object, user identity manager and profiler that the constructor stores. The class is
 * abstract, so a concrete subclass instance must be handed to the component before any instance
 * provider can run. Several providers wrap platform system services, process-wide accessors, Room
 * databases or voice-service clients, and some return Function factories or named executors
 * instead of finished objects.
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
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import androidx.room.Room;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.alexa.androidapplicationagent.spi.ApplicationAgentClient;
import com.amazon.alexa.hint.client.AlexaHintServiceClient;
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
import com.amazon.remoteiconselector.RemoteIconSelector;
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
import com.amazon.tv.alberto.service.RegisterWithNSCReceiveAlbertoPayload;
import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.ComradeIntentAnalytics;
import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.analytics.ItemAnalyticsTracker;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.analytics.ProfilePageNodePresenterAnalyticsTracker;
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
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.ads.AdsContextHelper;
import com.amazon.tv.launcher.application.ProcessLifecycleAdapter;
import com.amazon.tv.launcher.appstore.AppstoreServiceConnectionManager;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.common.coroutine.DefaultDispatcherProvider;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.common.coroutine.DispatcherProvider;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.AivConnectorFactory;
import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.ComradeActionHandler;
import com.amazon.tv.launcher.content.ComradeChangeListener;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ComradePersistManager;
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
import com.amazon.tv.launcher.harmfulapps.HarmfulAppInfoFetcher;
import com.amazon.tv.launcher.images.cache.v2.ImageCacheRouter;
import com.amazon.tv.launcher.metrics.GetRequestRunnable;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.profile.ProfilesAvatarPreloader;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.sale.SaleController;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.controller.SearchSuggestionController;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.UserTipsManager;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;
import com.amazon.tv.launcher.ui.data.PrimeVideoRecentsConfig;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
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
import com.amazon.tv.launcher.util.AutoPlaybackServiceIntentBuilderWithMbRef;
import com.amazon.tv.launcher.util.ContinueWatchingDatabaseCleanupTask;
import com.amazon.tv.launcher.util.DirectiveIntentUtil;
import com.amazon.tv.launcher.util.DiskCleanupTask;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.HomescreenPreloadingManager;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.IAutoPlaybackServiceIntentBuilder;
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
import com.amazon.tv.launcher.util.NetworkMonitor;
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
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.launcher.weblab.LinearScrFeature;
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
import com.amazon.tv.metrics.SessionIdHandlerBase;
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
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.base.Ticker;

import dagger.Lazy;
import dagger.Provides;
import dagger.Reusable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * Base module class containing provides methods for all variants.  This
 * routines should be overridden when there is a value that is variant
 * build-type specific.
 */
public abstract class FTVModuleBase {
    /**
     * Used as the log tag for the voice-client registration messages and as the name given to the
     * profiler; it comes from FTVModuleBase.class, not getClass(), so a subclass still logs under
     * this base name.
     */
    private static final String TAG = FTVModuleBase.class.getSimpleName();

    // Fields
    private final BuellerApplication mBuellerApplication;
    /**
     * Set by the constructor and returned unchanged by providesUserIdentityManager, so every
     * injection of UserIdentityManager in this graph receives the instance the caller built; the
     * module never creates one itself.
     */
    private final UserIdentityManager mUserIdentityManager;
    /**
     * Used to track modules profiling.  To profile a module add an entry into the provides method for that module
     * with a start at the beginning and end at the end e.g.
     * <pre>{@code
     *
     * \@Provides
     * First provideFirst() {
     *    mProfile.start(First.class);
     *    First obj = new First();
     *    mProfile.end(First.class);
     *    return obj;
     * }
     *
     * }</pre>
     */
    private final ModuleProfiler mProfile;


    /**
     * Module Constructor
     *
     * @param buellerApplication {@link BuellerApplication}
     * @param userIdentityManager {@link UserIdentityManager}
     */
    public FTVModuleBase(final BuellerApplication buellerApplication, final UserIdentityManager userIdentityManager) {
        // Both references are stored as given with no null check; anything wrong with them only
        // shows when a provider hands them out or calls into them, such as FarFieldFeature.init or
        // ResourceMgr.getInstance.
        mBuellerApplication = buellerApplication;
        mUserIdentityManager = userIdentityManager;
        // One profiler per module instance, so every start/end pair in the instance providers
        // records into the same object; static providers cannot reach an instance field, so none
        // of them is profiled.
        mProfile = new ModuleProfiler(TAG, false);
    }

    /**
     * Provides an adManager tracker object
     *
     * @param context {@link Context} for the application
     * @return TrackAds object
     */
    @Provides
    @Singleton
    public static TrackAds provideAdManagerAdsTracker(final Context context) {
        // TrackAds.with builds the tracker from the application context that
        // provideApplicationContext binds; @Singleton means Dagger calls this once per component
        // and every consumer shares the result.
        return TrackAds.with(context);
    }

    /**
     * Provide AppstoreServiceConnectionManager object.
     *
     * @param applicationContext application context.
     * @return AppstoreServiceConnectionManager.
     */
    @Provides
    @Singleton
    public static AppstoreServiceConnectionManager provideAppstoreServiceConnectionManager(final Context applicationContext) {
        // Static, so Dagger can call it without the module instance; the connection manager is
        // created once and holds the application object as its context rather than any Activity.
        return new AppstoreServiceConnectionManager(applicationContext);
    }

    /**
     * Provide a {@link CdaBroadcastManager} for sending/receiving broadcasts related to CDA cards.
     *
     * @return {@link CdaBroadcastManager}.
     */
    @Provides
    @Singleton
    public static CdaBroadcastManager provideCdaBroadcastManager(final Context context, final BuellerSettings buellerSettings, final RemoteSettings remoteSettings) {
        // Built once per component from the application context, the BuellerSettings singleton and
        // RemoteSettings; every class that injects the broadcast manager shares this one object.
        return new CdaBroadcastManager(context, buellerSettings, remoteSettings);
    }

    /**
     * Provides the factory for creating the {@link ClearNotificationDebouncer}
     */
    @Provides
    @Reusable
    public static ClearNotificationDebouncer.Factory provideClearNotificationDebouncerFactory() {
        // Hands out the factory, not a debouncer, so each caller creates its own
        // ClearNotificationDebouncer; the factory takes no arguments, so a cached or a freshly
        // built copy behaves alike under @Reusable.
        return new ClearNotificationDebouncer.Factory();
    }

    /**
     * Provides the {@link ComradeIntentAnalytics} instance.
     *
     * @param context {@link Context} instance.
     * @return {@link ComradeIntentAnalytics} instance.
     */
    @Provides
    @Singleton
    public static ComradeIntentAnalytics provideComradeIntentAnalytics(final Context context) {
        // Single tracker for the component, created from the application context.
        return new ComradeIntentAnalytics(context);
    }

    /**
     * Provides the {@link MbDwellController} instance.
     *
     * @param serviceController         {@link ServiceController} instance.
     * @param eventBus                  {@link EventBus} instance.
     * @param remoteSettings            {@link RemoteSettings} instance.
     * @param providerMetadataController   {@link ProviderMetadataController} instance.
     * @param resourceCachingSystem     {@link ResourceCachingSystem} instance
     * @param presentationConfig        {@link PresentationConfig} instance
     * @return {@link MbDwellController} instance.
     */
    @Provides
    @Singleton
    public static MbDwellController provideDwellController(final ServiceController serviceController,
                                                           final EventBus eventBus,
                                                           final RemoteSettings remoteSettings,
                                                           final ProviderMetadataController providerMetadataController,
                                                           @Named("featuredVideoCache") final ResourceCachingSystem resourceCachingSystem,
                                                           final PresentationConfig presentationConfig,
                                                           final IMetricsReporter iMetricsReporter) {
        // The dwell task and scheduler are created here instead of injected, so this controller
        // owns them and no other binding in the graph can hand them out.
        final MbDwellEventTask mbDwellEventTask = new MbDwellEventTask(eventBus, remoteSettings);
        // The scheduler is tied to a Handler on the main looper, whatever thread first requests
        // the controller.
        final SingleTaskScheduler singleTaskScheduler = new SingleTaskScheduler(new Handler(Looper.getMainLooper()));
        // The image loader is read from the global Dependencies accessor rather than a parameter,
        // so that accessor has to be usable when the controller is first requested; the cache
        // argument is the featuredVideoCache singleton built below.
        return new MbDwellController(eventBus, mbDwellEventTask, singleTaskScheduler, serviceController,
                Dependencies.get().getImageLoader(), remoteSettings, providerMetadataController, resourceCachingSystem,
                presentationConfig, iMetricsReporter);
    }

    /**
     * Provides the {@link ResourceCachingSystem} instance.
     *
     * @return {@link ResourceCachingSystem} instance.
     */
    @Provides
    @Named("featuredVideoCache")
    @Singleton
    public static ResourceCachingSystem provideFeaturedVideoCache(
            final Context context,
            final IMetricsReporter metricsReporter,
            final LocalTimeSource localTimeSource,
            final IStorageInfoProvider storageInfoProvider) {

        // Runs before the size lookup so the configuration is set up when getConfigValue reads it;
        // the megabyte value is then scaled by 1048576L (1024 x 1024) into bytes, e.g. 256 MB
        // becomes 268,435,456 bytes, and the long literal keeps the product in 64-bit arithmetic,
        // so a setting of 2048 MB or more gives 2,147,483,648 bytes and above instead of wrapping
        // as int math would.
        BlackbirdAdConfig.initialize(context);

        // The configured size is in megabytes
        final CachePolicy rcsCachePolicy = new CachePolicy.CachePolicyBuilder()
                .withMaxCacheSize(BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.LongConfiguration.RESOURCE_CACHING_SYSTEM_SIZE_MB)
                        * 1048576L)
                .build();
        // The cache gets two single-thread executors with named threads: the request executor
        // exists as soon as this runs, while the work executor sits behind Suppliers.memoize, so
        // its thread is only created on the first get() and that same executor is returned on
        // every later call.
        final ResourceCachingSystem featuredVideoResourceCachingSystem = new ResourceCachingSystem(
                "featuredVideos",
                rcsCachePolicy,
                new HttpResourceLoader(),
                Executors.newSingleThreadExecutor(new NamedThreadFactory("featuredVideosCacheRequest")),
                Suppliers.memoize(new Supplier<ExecutorService>() {
                    @Override
                    public ExecutorService get() {
                        // Guava's memoize calls this at most once after a successful return; the
                        // thread name featuredVideosCacheWork tells these tasks apart from the
                        // featuredVideosCacheRequest thread in thread dumps.
                        return Executors.newSingleThreadExecutor(new NamedThreadFactory("featuredVideosCacheWork"));
                    }
                }),
                context,
                metricsReporter,
                localTimeSource,
                storageInfoProvider);
        // Being @Singleton and named featuredVideoCache, this one cache and its executors are what
        // the dwell controller, the homescreen preloading manager and the preloader factory all
        // receive.
        return featuredVideoResourceCachingSystem;
    }

    /**
     * Provides the LauncherSettings instance.
     *
     * @return LauncherSettings instance.
     */
    @Provides
    @Singleton
    public static LauncherSettings provideLauncherSettings() {
        // Delegates to LauncherSettings.getInstance() instead of constructing; the @Singleton
        // scope keeps the first result for the whole component.
        return LauncherSettings.getInstance();
    }

    /**
     * Provides the {@link MemoryProfiler} instance.
     *
     * @param context       {@link Context} instance.
     * @param remoteSettings {@link RemoteSettings} instance.
     * @return {@link MemoryProfiler} instance.
     */
    @Provides
    @Singleton
    public static MemoryProfiler provideMemoryProfiler(final Context context, RemoteSettings remoteSettings) {
        // The ActivityManager is looked up from the application context and cast to its concrete
        // type; the profiler receives it along with RemoteSettings.
        return new MemoryProfiler((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE),
                remoteSettings);
    }

    /**
     * Provides the {@link OfflinePageAnalyticsTracker}.
     *
     * @param analytics {@link Analytics} instance.
     * @return {@link OfflinePageAnalyticsTracker} instance.
     */
    @Provides
    @Reusable
    public static OfflinePageAnalyticsTracker provideOfflinePageAnalyticsTracker(final Analytics analytics) {
        // Each tracker is constructed with a new AnalyticElement named OfflineScreen together with
        // the injected Analytics instance.
        return new OfflinePageAnalyticsTracker(analytics, new AnalyticElement("OfflineScreen"));
    }

    /**
     * Provides the {@link PlaybackManager} instance.
     *
     * @param aivConnectorManager   {@link AivConnectorManager} instance.
     * @param mediaBrowseCacheContext {@link MediaBrowseCacheContext} instance.
     * @return {@link PlaybackManager} instance.
     */
    @Provides
    @Reusable
    public static PlaybackManager providePlaybackManager(final AivConnectorManager aivConnectorManager, final MediaBrowseCacheContext mediaBrowseCacheContext) {
        // @Reusable, so the manager may be rebuilt, but each copy wraps the AivConnectorManager
        // singleton and the injected MediaBrowseCacheContext.
        return new PlaybackManager(aivConnectorManager, mediaBrowseCacheContext);
    }

    /**
     * Provides the {@link PresentationConfig} instances.
     */
    @Provides
    @Singleton
    public static PresentationConfig providePresentationConfiguration() {
        // DeviceInfo.getInstance() is read once, when this singleton is built.
        return new PresentationConfig(DeviceInfo.getInstance());
    }

    /**
     * Provides an instance of {@link SaleController}
     *
     * @param context        {@link Context} for the application
     * @param remoteSettings {@link RemoteSettings} instance.
     * @param processLifecycleAdapter the process lifecycle, which the controller observes.
     * @return {@link SaleController} instance.
     */
    @Provides
    @Singleton
    public static SaleController provideSaleController(final Context context, final RemoteSettings remoteSettings,
                                                       final CoroutineContextProvider coroutineContextProvider,
                                                       final ProcessLifecycleAdapter processLifecycleAdapter) {
        // The controller is fully constructed before it is registered, so the lifecycle adapter
        // can never call back into a half-built object.
        final SaleController saleController = new SaleController(context, remoteSettings, coroutineContextProvider);
        // Registration lives inside the provider, so it happens once because of @Singleton;
        // without the scope every injection point would add another observer.
        processLifecycleAdapter.addObserver(saleController);
        return saleController;
    }

    /**
     * Provides the {@link IStorageInfoProvider} instance.
     *
     * @return {@link IStorageInfoProvider} instance.
     */
    @Provides
    @Reusable
    public static IStorageInfoProvider provideStorageInfoProvider(final Context context) {
        // Storage figures are taken against Environment.getDataDirectory(), the data partition,
        // through the application's ContentResolver; the provider is built from just those two
        // values, so rebuilding it under @Reusable is harmless.
        return new FileStorageInfoProvider(context.getContentResolver(), Environment.getDataDirectory());
    }

    /**
     * Provides the {@link UserTipsManager} instance.
     *
     * @param context        {@link Context} instance.
     * @param buellerSettings {@link BuellerSettings} instance.
     * @return {@link UserTipsManager} instance.
     */
    @Provides
    @Singleton
    public static UserTipsManager provideUserTipsManager(final Context context, final BuellerSettings buellerSettings) {
        // The tips manager receives the BuellerSettings singleton from providerBuellerSettings and
        // the application context.
        return new UserTipsManager(context, buellerSettings);
    }

    /**
     * Provides BuellerSettings instance
     */
    @Provides
    @Singleton
    public static BuellerSettings providerBuellerSettings() {
        // Delegates to BuellerSettings.getInstance(); the @Singleton scope keeps that first result
        // for the component.
        return BuellerSettings.getInstance();
    }

    /**
     * Provides the {@link ContinueWatchingItemDao} instance.
     */
    @Singleton
    @Provides
    public static ContinueWatchingItemDao providesContinueWatchingItemDao(final ContinueWatchingItemDatabase continueWatchingItemDatabase) {
        // The DAO comes from the singleton Room database built by
        // provideContinueWatchingItemDatabase, so every consumer queries the same
        // ContinueWatchingItemDB file; scoping the DAO too keeps one DAO for the component's life.
        return continueWatchingItemDatabase.continueWatchingItemDao();
    }

    /**
     * Provides the {@link RegisterWithNSCReceiveAlbertoPayload} instance.
     */
    @Singleton
    @Provides
    public static RegisterWithNSCReceiveAlbertoPayload providesRegisterWithNSCReceiveAlbertoPayload(final RemoteSettings remoteSettings) {
        // One payload registrar per component, built only from RemoteSettings.
        return new RegisterWithNSCReceiveAlbertoPayload(remoteSettings);
    }

    @Provides
    @Reusable
    static VisibilityCalculator providesVisibilityCalculator() {
        // No-argument calculator under @Reusable; Dagger may share one instance or create more, so
        // callers cannot count on receiving the same object.
        return new VisibilityCalculator();
    }

    @Provides
    @Singleton
    public ActionButtonController provideActionButtonController(final MBRequestContextManager mbRequestContextManager,
                                                                final MBContext mbContext,
                                                                final SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
                                                                final NetworkMonitor networkMonitor,
                                                                final IMetricsReporter metricsReporter) {
        // start and end bracket only the constructor call; Dagger has already resolved every
        // parameter before this method runs, so the profiler times this controller's construction
        // and not its dependencies.
        mProfile.start(ActionButtonController.class);
        final ActionButtonController actionButtonController = new ActionButtonController(mbRequestContextManager, mbContext, simpleMediaBrowseTaskFactory, networkMonitor, metricsReporter);
        mProfile.end(ActionButtonController.class);
        return actionButtonController;
    }

    /**
     * @return the {@link AdsContextHelper} instance
     */
    @Provides
    @Reusable
    public AdsContextHelper provideAdsContextHelper() {
        // Argument-free helper; @Reusable lets Dagger cache or rebuild it.
        return new AdsContextHelper();
    }

    @Provides
    @Singleton
    public AdultContentManager provideAdultContentManager() {
        // Returns the class's own accessor result instead of constructing one; @Singleton caches
        // that result for the component.
        return AdultContentManager.getInstance();
    }

    /**
     * Provides the AIV connector manager
     */
    @Provides
    @Singleton
    public AivConnectorManager provideAivConnectorManager(@Named("ShortLivedParallel") final ExecutorService executorService, IMetricsReporter metricsReporter, RemoteSettings remoteSettings, AivConnectorFactory aivConnectorFactory) {
        // Every dependency arrives already built, so the profiled span is just this constructor;
        // the manager is handed the ShortLivedParallel executor from
        // provideShortLivedExecutorService.
        mProfile.start(AivConnectorManager.class);
        AivConnectorManager aivConnectorManager = new AivConnectorManager(executorService,  metricsReporter, remoteSettings, aivConnectorFactory);
        mProfile.end(AivConnectorManager.class);
        return aivConnectorManager;
    }

    /**
     * Provides the content caching manager class
     *
     * @param aivConnectorManager {@link AivConnectorManager} for the app.
     */
    @Provides
    @Reusable
    public AivContentCachingManager provideAivContentCachingManager(
            final AivConnectorManager aivConnectorManager,
            final RemoteSettings remoteSettings, final ServiceController controller) {
        // The stored application object serves as the context here, the same object
        // provideApplicationContext binds; the singleton ContentCachingManager keeps whichever
        // copy of this @Reusable manager it received when built.
        return new AivContentCachingManager(mBuellerApplication, aivConnectorManager, controller);
    }

    /**
     * Provides the AIV Playback Receiver to AIV registrar container
     */
    @Provides
    @Singleton
    public AivPlaybackReceiver.IAivPlaybackReceiverHelper provideAivPlaybackReceiverHelper() {
        // Binds the receiver-helper interface to a LastEventRefContainer; with @Singleton every
        // consumer of the interface gets the same container, so anything stored in it is visible
        // to all of them.
        return new LastEventRefContainer();
    }

    /**
     * Provides the Alexa client instance.
     */
    @Provides
    @Singleton
    public AlexaClient provideAlexaClient(Context context, FarFieldFeature farFieldFeature, IMetricsReporter metricsReporter) {
        // Profiling spans both SimClient registrations below, so slow service binding is recorded
        // under AlexaClient.
        mProfile.start(AlexaClient.class);
        // One SimClient serves both registrations in this provider; it is local here, so
        // VizziniClient's registrations go through a different SimClient.
        final SimClient simClient = new SimClient();
        // Stays null if registration throws, so AlexaClient can still be built on a device without
        // this service.
        EventClient eventClient = null;
        // Registration comes before get with the same handle; an exception from either step skips
        // the rest of this block and leaves the client null.
        try {
            Log.i(TAG, "Register EventClient");
            final EventClientHandle eventClientHandle = EventClient.HANDLE;
            simClient.registerClient(context, eventClientHandle);
            eventClient = simClient.get(eventClientHandle);
        } catch (SimClient.ServiceNotAvailableException e) {
            // Only ServiceNotAvailableException is caught: the failure is logged and construction
            // continues, while any other runtime exception leaves the provider and fails the
            // injection.
            Log.e(TAG, "The EventClient services required for this application aren't supported by this device. Check SimClient library.");
        }
        // Tried independently of the event client, so a failure above does not skip this attempt;
        // AlexaClient may end up with both clients, one, or neither.
        DirectiveClient directiveClient = null;
        try {
            Log.i(TAG, "Register DirectiveClient");
            final DirectiveClientHandle directiveClientHandle = DirectiveClient.HANDLE;
            simClient.registerClient(context, directiveClientHandle);
            directiveClient = simClient.get(directiveClientHandle);
        } catch (SimClient.ServiceNotAvailableException e) {
            Log.e(TAG, "The DirectiveClient services required for this application aren't supported by this device. Check SimClient library.");
        }
        context.getPackageManager();
        // Any client whose registration failed is passed as null; a new DirectiveIntentUtil is
        // created for this client alone.
        final AlexaClient alexaClient = new AlexaClient(new DirectiveIntentUtil(), eventClient, directiveClient, farFieldFeature, metricsReporter);
        mProfile.end(AlexaClient.class);
        return alexaClient;
    }

    /**
     * Provides Alexa hint service client instance.
     */
    @Provides
    @Singleton
    public AlexaHintServiceClient provideAlexaHintServiceClient(Context context) {
        // Delegates to AlexaHintServiceClient.getInstance with the application context; @Singleton
        // caches what it returns.
        return AlexaHintServiceClient.getInstance(context);
    }

    /**
     * Provide an instance of the {@link AmazonMarketplace} class.
     *
     * @return an {@link AmazonMarketplace} instance.
     */
    @Provides
    @Reusable
    public AmazonMarketplace provideAmazonMarketplace() {
        // Argument-free marketplace object that Dagger may cache or rebuild.
        return new AmazonMarketplace();
    }

    @Provides
    @Singleton
    public NotificationManager provideAmazonNotificationManager() {
        // The launcher's own NotificationManager type, distinct from
        // android.app.NotificationManager bound by provideNotificationManager; it is created from
        // the stored application object.
        return new NotificationManager(mBuellerApplication);
    }

    @Provides
    @Singleton
    public BuellerApplication provideApplication() {
        // Returns the object passed to the constructor, so every injected BuellerApplication is
        // that same instance.
        return mBuellerApplication;
    }

    /**
     * Provides the Application agent client instance.
     */
    @Provides
    @Singleton
    public ApplicationAgentClient provideApplicationAgentClient() {
        // Synchronous mode: the agent client posts its work on a Handler bound to the main looper.
        return new ApplicationAgentClient(false);
    }

    /**
     * Unscoped, but it always returns the stored application, so every Context injected through
     * this module is the application object and the system services looked up below come from the
     * application context.
     */
    @Provides
    public Context provideApplicationContext() {
        return mBuellerApplication;
    }

    /**
     * Provides the {@link AuthenticatedHttpFactory} instance.
     *
     * @param context        The MB context
     * @param metricsReporter instance of metrics reporter.
     * @return {@link AuthenticatedHttpFactory} instance.
     */
    @Provides
    @Reusable
    public AuthenticatedHttpFactory provideAuthenticatedHttpFactory(final MBContext context, final IMetricsReporter metricsReporter, final UserIdentityManager userIdentityManager) {
        // The HTTP factory gets the MB context, the metrics reporter and the UserIdentityManager
        // that providesUserIdentityManager binds, which is the instance given to this module's
        // constructor.
        return new AuthenticatedHttpFactory(context, metricsReporter, userIdentityManager);
    }

    /**
     * Provides the {@link AutoPlaybackServiceIntentBuilderWithMbRef} instance.
     *
     * @return {@link AutoPlaybackServiceIntentBuilderWithMbRef} instance.
     */
    @Provides
    @Reusable
    public IAutoPlaybackServiceIntentBuilder provideAutoPlaybackServiceIntentBuilder(AutoPlaybackServiceIntentBuilderWithMbRef autoPlaybackServiceIntentBuilderWithMbRef) {
        // Only narrows the concrete builder, which the graph supplies as a parameter, to the
        // IAutoPlaybackServiceIntentBuilder interface; consumers of the interface get that
        // concrete object.
        return autoPlaybackServiceIntentBuilderWithMbRef;
    }

    /**
     * Provides the {@link BackgroundImageDataProviderFactory} instance.
     *
     * @return {@link BackgroundImageDataProviderFactory} instance.
     */
    @Provides
    @Singleton
    public BackgroundImageDataProviderFactory provideBackgroundImageDataProviderFactory() {
        // One factory object for the component, built with no arguments.
        return new BackgroundImageDataProviderFactory();
    }

    /**
     * Provides {@link Function} for creating a {@link BackgroundImageScene} from a {@link SceneView}.
     *
     * @return {@link Function} for creating a {@link BackgroundImageScene} from a {@link SceneView}.
     */
    @Provides
    @Singleton
    public Function provideBackgroundImageSceneFactory() {
        // Each apply passes the given SceneView to BackgroundImageScene.FromExisting and returns
        // its result; the Function itself is a single shared singleton.
        return new Function<SceneView, BackgroundImageScene>() {
            @Override
            public BackgroundImageScene apply(final SceneView sceneView) {
                return BackgroundImageScene.FromExisting(sceneView);
            }
        };
    }

    /**
     * Provides the {@link CardConsumerClient} instance.
     */
    @Provides
    @Reusable
    public CardConsumerClient provideCardConsumerClient(final Context context) {
        // Uses the two-argument createClient with true; CdaController below creates its own client
        // with the one-argument form instead of injecting this one.
        return CardConsumerClient.createClient(context, true);
    }

    /**
     * Provides the {@link CdaBackupController} instance.
     */
    @Provides
    @Singleton
    public CdaBackupController provideCdaBackupController(final CdaBackupDatabase cdaBackupDatabase, final CdaController cdaController) {
        // Depends on both the backup database and the CDA controller, so resolving this provider
        // builds those two singletons first.
        return new CdaBackupController(cdaBackupDatabase, cdaController);
    }

    /**
     * Provides the {@link CdaBackupDatabase} instance.
     */
    @Provides
    @Singleton
    public CdaBackupDatabase provideCdaBackupDatabase(final Context context) {
        // Delegates to CdaBackupDatabase.getDatabase with the application context; @Singleton
        // keeps the returned database for the component.
        return CdaBackupDatabase.getDatabase(context);
    }

    /**
     * Provides the {@link CdaController} instance.
     */
    @Provides
    @Singleton
    public CdaController provideCdaController(final Context context, final UserIdentityManager userIdentityManager, final CdaSerializationHelper cdaSerializationHelper) {
        // Profiled span covers only the controller's construction, including the consumer client
        // it creates inline.
        mProfile.start(CdaController.class);
        // The controller owns its collaborators: a main-looper Handler, a CardConsumerClient from
        // the one-argument createClient, and a new ReentrantReadWriteLock that no other object in
        // this module receives, so any locking through it stays inside this controller.
        final CdaController cdaController = new CdaController(
                context,
                new Handler(Looper.getMainLooper()),
                CardConsumerClient.createClient(context),
                cdaSerializationHelper,
                userIdentityManager,
                new ReentrantReadWriteLock()
        );
        mProfile.end(CdaController.class);
        return cdaController;
    }

    /**
     * Provides the {@link CdaProducer} instance.
     */
    @Provides
    @Singleton
    public CdaProducer provideCdaProducer(final Context context, final CdaBackupController cdaBackupController, final UserIdentityManager userIdentityManager) {
        // Each producer gets its own single-thread executor, so its submitted tasks run one at a
        // time in submission order; under @Singleton that executor and the CardProducerClient are
        // created once.
        return new CdaProducer(context, Executors.newSingleThreadExecutor(), CardProducerClient.create(context), cdaBackupController, userIdentityManager);
    }

    /**
     * Provides the {@link CdaProducerAppStore} instance.
     */
    @Provides
    @Singleton
    CdaProducerAppStore provideCdaProducerAppstore(final Context context, final CdaController cdaController,
                                                   final CdaBackupController cdaBackupController) {
        mProfile.start(CdaProducerAppStore.class);
        // Built like CdaProducer but with the CdaController added and a separate single-thread
        // executor and producer client, so the two producers never share a worker thread.
        final CdaProducerAppStore cdaProducerAppStore = new CdaProducerAppStore(
                context,
                Executors.newSingleThreadExecutor(),
                cdaController,
                CardProducerClient.create(context),
                cdaBackupController
        );
        mProfile.end(CdaProducerAppStore.class);
        return cdaProducerAppStore;
    }

    @Provides
    @Singleton
    public IClickStreamReporter provideClickStreamReporter() {
        // Goes through the Companion accessor of IClickStreamReporter; @Singleton caches what it
        // returns.
        return IClickStreamReporter.Companion.getInstance();
    }

    /**
     * Provides the ComradeChangeListener instance.
     * @param mediaBrowseCacheContext {@link MediaBrowseCacheContext} instance.
     */
    @Provides
    @Singleton
    public ComradeChangeListener provideComradeChangeListener(final MediaBrowseCacheContext mediaBrowseCacheContext) {
        mProfile.start(ComradeChangeListener.class);
        // ItemUpdateManager is fetched through its static accessor instead of a parameter;
        // provideItemUpdateManager uses the same accessor, so both paths reach whatever
        // getInstance returns.
        final ComradeChangeListener comradeChangeListener = new ComradeChangeListener(mBuellerApplication, ItemUpdateManager.getInstance(), mediaBrowseCacheContext);
        mProfile.end(ComradeChangeListener.class);
        return comradeChangeListener;
    }

    /**
     * Provides the ComradePersistManager instance.
     */
    @Provides
    @Singleton
    public ComradePersistManager provideComradePersistManager(final Context context) {
        mProfile.start(ComradePersistManager.class);
        // Profiled span is only this constructor, which receives the application context.
        final ComradePersistManager comradePersistManager = new ComradePersistManager(context);
        mProfile.end(ComradePersistManager.class);
        return comradePersistManager;
    }

    /**
     * Provides the {@link OdotMessageQueuer.IDeliveryOptionCreator} instance.
     */
    @Provides
    @Singleton
    public OdotMessageQueuer.IDeliveryOptionCreator provideComradeStateOdotDeliveryOptionCreator() {
        // A creator instead of a shared option: each create() call returns a new
        // ReplaceExistingDeliveryOption, so no two queued messages share one option object.
        return new OdotMessageQueuer.IDeliveryOptionCreator() {
            @Override
            public DeliveryOption create() {
                return new ReplaceExistingDeliveryOption();
            }
        };
    }

    /**
     * Provides Android's Connectivity Manager for this application.
     *
     * @param context The application context
     * @return A connectivity manager
     */
    @Provides
    @Reusable
    public ConnectivityManager provideConnectivityManager(final Context context) {
        // Cast from getSystemService on the application context; since the lookup can simply be
        // repeated, @Reusable suffices.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    public ContentCachingManager provideContentCachingManager(final AivContentCachingManager aivContentCachingManager) {
        // Wraps the AivContentCachingManager resolved at build time; as a singleton it keeps that
        // one wrapped instance for the component's life even though the wrapped type is only
        // @Reusable.
        return new ContentCachingManager(aivContentCachingManager);
    }

    @Provides
    @Reusable
    public ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory provideContextMenuPresenterSelectorFactory(
            final VideoItemActions videoItemActions,
            final ContextMenuMetrics contextMenuMetrics,
            final LiveItemCardCache liveItemCardCache,
            final ShowChannelGuideActionExecutor showChannelGuideActionExecutor,
            final ContextMenuAnalytics contextMenuAnalytics,
            final NetworkMonitor networkMonitor,
            final PlaybackManager playbackManager,
            final CdaProducer cdaProducer,
            final ParentalControlsManager parentalControlsManager,
            final AppItemShowAppDetailsExecutor appItemShowAppDetailsExecutor,
            final FilledAdMBObjectMoreInfoExecutorSelector moreInfoExecutorSelector,
            final ReferenceItemShowAppDetailsExecutor referenceItemShowAppDetailsExecutor,
            final VideoRatingRestrictionHelper videoRatingRestrictionHelper,
            final JarvisTwoFeature jarvisTwoFeature,
            final YacRowRepository yacRowRepository,
            final RemoteSettings remoteSettings) {
        // All sixteen collaborators reach the factory positionally in the parameters' order; the
        // factory, not this method, decides how they are combined into a presenter selector.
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
                moreInfoExecutorSelector,
                referenceItemShowAppDetailsExecutor,
                videoRatingRestrictionHelper,
                jarvisTwoFeature,
                yacRowRepository,
                remoteSettings);
    }

    /**
     * Provides the {@link ContinueWatchingDatabaseCleanupTask} instance.
     */
    @Provides
    @Singleton
    public ContinueWatchingDatabaseCleanupTask provideContinueWatchingDatabaseCleanupTask(final dagger.Lazy<RemoteSettings> remoteSettings,
                                                                                          final dagger.Lazy<IMetricsReporter> metricsReporter,
                                                                                          final ContinueWatchingItemDatabase continueWatchingItemDatabase) {
        // RemoteSettings and the metrics reporter come in as dagger.Lazy handles, so neither is
        // built until the task first calls get() on it, and later calls return that same object;
        // the database is passed already built.
        return new ContinueWatchingDatabaseCleanupTask(remoteSettings, metricsReporter, continueWatchingItemDatabase);
    }

    /**
     * Provides the {@link ContinueWatchingItemDatabase} instance.
     */
    @Provides
    @Singleton
    public ContinueWatchingItemDatabase provideContinueWatchingItemDatabase(final Context context) {
        // Opens the Room file ContinueWatchingItemDB with the version 1 to 2 migration registered;
        // without a destructive fallback, any upgrade path lacking a registered migration makes
        // Room throw when the database is first opened, which Room defers until first access
        // rather than doing here.
        return Room.databaseBuilder(context, ContinueWatchingItemDatabase.class, "ContinueWatchingItemDB")
                .addMigrations(ContinueWatchingItemDatabase.Companion.getMIGRATION_1_2())
                .build();
    }

    @Provides
    @Singleton
    public View.AccessibilityDelegate provideCoverAccessibilityDelegate() {
        // Bound to the platform View.AccessibilityDelegate type, so anything injecting a plain
        // AccessibilityDelegate receives this single CoverAccessibilityDelegate.
        return new CoverAccessibilityDelegate();
    }

    /**
     * Provides the {@link DiskCleanupTask} instance.
     *
     * @return {@link DiskCleanupTask} instance.
     */
    @Provides
    @Singleton
    public DiskCleanupTask provideDatabaseCleanupTask(final Context context, final RemoteSettings remoteSettings, final IMetricsReporter metricsReporter) {
        // One cleanup task per component, created from RemoteSettings, the metrics reporter and
        // the application context.
        return new DiskCleanupTask(remoteSettings, metricsReporter, context);
    }

    /**
     * Provides {@link Function} to construct a {@link Debouncer}.
     *
     * @return {@link Function} to construct a {@link Debouncer}.
     */
    @Provides
    @Reusable
    public Function provideDebouncerFactory() {
        return new Function<Runnable, Debouncer>() {
            @Override
            public Debouncer apply(final Runnable runnable) {
                // Each call builds a new Debouncer around the given runnable with the value 200
                // and its own main-looper Handler, so debounce state belongs to each caller while
                // the factory is shared.
                return new Debouncer(200, runnable, new Handler(Looper.getMainLooper()));
            }
        };
    }

    /**
     * Provides the DefaultLanguageEngine instance.
     */
    @Provides
    @Reusable
    public DefaultLanguageEngine provideDefaultLanguageEngine() {
        // No-argument engine that Dagger may cache or rebuild under @Reusable.
        return new DefaultLanguageEngine();
    }

    @Provides
    @Singleton
    public com.amazon.alexa.router.capabilityagent.directive.DirectiveClient provideDirectiveClient(final Context context) {
        // Fully qualified because the SimClient DirectiveClient imported at the top has the same
        // simple name; this one comes from the capability-agent router package.
        final com.amazon.alexa.router.capabilityagent.directive.DirectiveClient directiveClient =
                new com.amazon.alexa.router.capabilityagent.directive.DirectiveClient(context);
        // init() runs before the client is returned, so every injection point receives an
        // initialized client, and with @Singleton it is initialized once.
        directiveClient.init();
        return directiveClient;
    }

    @Provides
    @Singleton
    public DirectiveNotificationManager provideDirectiveNotificationManager(IMetricsReporter metricsReporter, dagger.Lazy<AlexaClient> lazyalexaClient,
                                  Context context, dagger.Lazy<VizziniClient> lazyvizziniClient, dagger.Lazy<UIControllerManagerClient> lazyUiControllerManagerClient) {
        mProfile.start(DirectiveNotificationManager.class);
        // AlexaClient, VizziniClient and UIControllerManagerClient arrive as Lazy handles, so
        // building this manager does not build those clients or run the SimClient registrations
        // inside the first two; that waits for the first get(). VoiceUiDismissalClient, in
        // contrast, is created here from the context.
        DirectiveNotificationManager directiveNotificationManager = new DirectiveNotificationManager(metricsReporter, lazyalexaClient, context,
                new VoiceUiDismissalClient(context), lazyvizziniClient, lazyUiControllerManagerClient);
        mProfile.end(DirectiveNotificationManager.class);
        return directiveNotificationManager;
    }

    @Provides
    @Singleton
    DisplayCapabilities provideDisplayCapabilities() {
        // One display-capabilities object per component, built with no arguments.
        return new DisplayCapabilities();
    }

    @Provides
    @Singleton
    public EventBus provideEventBus() {
        // Binds the library's process-wide default bus, so classes that inject EventBus and code
        // that calls EventBus.getDefault() directly post and subscribe on the same bus.
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    public FarFieldFeature provideFarFieldFeature() {
        FarFieldFeature farFieldFeature = new FarFieldFeature();
        // init runs with the application object before the feature is returned, so AlexaClient,
        // VizziniClient and UIControllerManagerClient, which all take this feature, receive it
        // already initialized.
        farFieldFeature.init(mBuellerApplication);
        return farFieldFeature;
    }

    /**
     * A provider for the list of feature flag init listeners.
     */
    @Provides
    @Reusable
    public List<IFeatureFlagsInitListener> provideFeatureFlagsInitListenersList() {
        // Collections.synchronizedList serializes single calls such as add and remove across
        // threads, but iterating still needs a synchronized block on the list; because the scope
        // is only @Reusable, consumers are not guaranteed to receive the same list.
        return Collections.synchronizedList(new ArrayList<IFeatureFlagsInitListener>());
    }

    /**
     * Provides a singleton for FireChannelSurfaceView components.
     */
    @Provides
    @Singleton
    public FireChannelSurfaceViewFactory provideFireChannelSurfaceViewFactory() {
        // Single factory instance for the component, built with no arguments.
        return new FireChannelSurfaceViewFactory();
    }

    /**
     * Provides the {@link GTIToMBobjectFetchController} instance.
     */
    @Provides
    GTIToMBobjectFetchController provideGTIToMBobjectFetchController(
            final MBRequestContextManager mbRequestContextManager,
            final NetworkAwareExecutorController networkAwareExecutorController,
            final MBContext mbContext,
            final SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
            final NetworkMonitor networkMonitor,
            final RemoteSettings remoteSettings) {
        // Unscoped, so each injection point gets a new controller and the profiler records every
        // one of those constructions.
        mProfile.start(GTIToMBobjectFetchController.class);
        // The response processor is an anonymous subclass built here with a new JsonFactory, not
        // the singleton from provideJsonFactory, plus the deserialization context from
        // JsonContext.
        GTIToMBobjectFetchController gtiToMBobjectFetchController = new GTIToMBobjectFetchController(mbRequestContextManager,
                networkAwareExecutorController,
                mbContext,
                simpleMediaBrowseTaskFactory,
                networkMonitor,
                new BaseResolvedReferenceResponseProcessor(new JsonFactory(), JsonContext.getDeserializationContext()) {
                    @Override
                    public JsonDeserializer getDeserializer() {
                        // Looks up CacheableObjectHandler's deserializer on every getDeserializer
                        // call instead of storing it in the processor.
                        return CacheableObjectHandler.getInstance().getDeserializer();
                    }
                },
                remoteSettings);
        mProfile.end(GTIToMBobjectFetchController.class);
        return gtiToMBobjectFetchController;
    }

    /**
     * Provides the {@link GetRequestRunnable} instance.
     *
     * @param authenticatedHttpFactory {@link AuthenticatedHttpFactory} instance.
     * @param userAccountManager       {@link UserAccountManager} instance.
     * @return {@link GetRequestRunnable} instance.
     */
    @Provides
    @Singleton
    public Function provideGetRequestFactory(final AuthenticatedHttpFactory authenticatedHttpFactory,
                                             final UserAccountManager userAccountManager,
                                             final IMetricsReporter metricsReporter) {
        return new Function<String, GetRequestRunnable>() {
            @Override
            public GetRequestRunnable apply(final String deviceIdFilePath) {
                // Each apply returns a new runnable for the given device-ID file path, all of them
                // sharing the three captured collaborators.
                return new GetRequestRunnable(authenticatedHttpFactory, userAccountManager, deviceIdFilePath, metricsReporter);
            }
        };
    }

    /**
     * Provides a singleton of Global Settings
     *
     * @param context The application's context.
     * @return A {@link GlobalSettings} object
     */
    @Provides
    @Singleton
    public GlobalSettings provideGlobalSettings(final Context context) {
        // Created once from the application context.
        return new GlobalSettings(context);
    }

    /**
     * Provides a handler.
     *
     * @return handler to main looper
     */
    @Provides
    public Handler provideHandler() {
        // Unscoped: a new main-looper Handler for each injection point, unlike the
        // MainLooperHandler singleton below; messages posted to either are handled on the main
        // thread.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Provides an instance of {@link HarmfulAppInfoFetcher}.
     *
     * @return instance of {@link HarmfulAppInfoFetcher}.
     */
    @Provides
    @Singleton
    public HarmfulAppInfoFetcher provideHarmfulAppInfoFetcher(final LauncherPersistentDatabase launcherPersistentDatabase,
                                                              final RemoteSettings remoteSettings,
                                                              final IMetricsReporter metricsReporter,
                                                              final CoroutineContextProvider coroutineContextProvider,
                                                              final Context context) {
        // Built once from the persistent database, RemoteSettings, metrics, the coroutine context
        // provider and the application context.
        return new HarmfulAppInfoFetcher(launcherPersistentDatabase, remoteSettings, metricsReporter, coroutineContextProvider, context);
    }

    /**
     * Provides the {@link HomescreenPreloadingManager} instance.
     */
    @Provides
    @Singleton
    public HomescreenPreloadingManager provideHomescreenPreloadingManager (final Context context,
                                                                           final ServiceController serviceController,
                                                                           final IMetricsReporter metricsReporter,
                                                                           final RemoteSettings remoteSettings,
                                                                           final SmartlistManager smartlistManager,
                                                                           @Named("featuredVideoCache") final ResourceCachingSystem resourceCachingSystem,
                                                                           final PresentationConfig presentationConfig) {
        // Takes the featuredVideoCache singleton and SmartlistManager, so requesting this manager
        // also builds the smartlist controller chain and the video cache.
        return new HomescreenPreloadingManager(context, serviceController, metricsReporter, remoteSettings, smartlistManager, resourceCachingSystem, presentationConfig);
    }

    /**
     * Provides the IImageUrlInstruction instance.
     */
    @Provides
    @Reusable
    public IUrlInstructionBuilder provideIImageUrlInstructionBuilder() {
        // Binds IUrlInstructionBuilder to MsaInstructionHelper; @Reusable lets Dagger cache or
        // rebuild it.
        return new MsaInstructionHelper();
    }

    /**
     * Provides the ISimClientDataExtractorSelector instance
     */
    @Provides
    @Reusable
    public ISimClientDataExtractorSelector provideISimClientDataExtractorSelector(final Context context) {
        // Binds the extractor selector interface to FarFieldItemSimClientDataExtractorSelector
        // created with the application context.
        return new FarFieldItemSimClientDataExtractorSelector(context);
    }

    @Provides
    public ImageCacheRouter provideImageCacheRouter() {
        // Unscoped, yet every call returns ImageCacheRouter.get(), so what consumers receive is
        // decided by that accessor.
        return ImageCacheRouter.get();
    }

    /**
     * Provide the {@link ItemUpdateManager} singleton
     *
     * @return {@link ItemUpdateManager} singleton
     */
    @Provides
    @Singleton
    public ItemUpdateManager provideItemUpdateManager() {
        // Returns the same accessor's result that provideComradeChangeListener reads directly,
        // cached here by @Singleton.
        return ItemUpdateManager.getInstance();
    }

    @Provides
    @Singleton
    public JobInfoProvider provideJobInfo() {
        // One JobInfoProvider per component, built with no arguments.
        return new JobInfoProvider();
    }

    /**
     * Provides Android's JobScheduler for this application.
     *
     * @param context The application context
     * @return A job scheduler
     */
    @Provides
    @Singleton
    public JobScheduler provideJobScheduler(final Context context) {
        // Platform job scheduler cast from getSystemService on the application context.
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * Provides the {@link JsonFactory} instance.
     *
     * @return {@link JsonFactory} instance.
     */
    @Provides
    @Singleton
    JsonFactory provideJsonFactory() {
        // This JsonFactory is the singleton shared by every class that injects the type;
        // GTIToMBobjectFetchController builds its own instead.
        mProfile.start(JsonFactory.class);
        final JsonFactory jsonFactory = new JsonFactory();
        mProfile.end(JsonFactory.class);
        return jsonFactory;
    }

    /**
     * Provides the ILanguageEngine Factory instance.
     */
    @Provides
    @Reusable
    public Function provideLanguageEngineFactory() {
        return new Function<String, ILanguageEngine>() {
            @Override
            public ILanguageEngine apply(String language) {
                // Each apply asks LanguageEngineFactory for the engine matching the language
                // argument; this Function keeps no cache of its own.
                return LanguageEngineFactory.getInstanceByLanguage(language);
            }
        };
    }

    /**
     * Provides the LauncherLibrarySettings instance.
     *
     * @return LauncherLibrarySettings instance.
     */
    @Provides
    @Singleton
    public LauncherLibrarySettings provideLauncherLibrarySettings() {
        // Delegates to LauncherLibrarySettings.getInstance(); @Singleton keeps the first result.
        return LauncherLibrarySettings.getInstance();
    }

    /**
     * Provides the {@link LauncherPersistentDatabase} instance.
     */
    @Provides
    @Singleton
    public LauncherPersistentDatabase provideLauncherPersistentDatabase(final Context context,
                                                                        final RemoteSettings remoteSettings,
                                                                        final IMetricsReporter metricsReporter) {
        // Delegates to the database's Companion getDatabase with the context, RemoteSettings and
        // metrics reporter.
        return LauncherPersistentDatabase.Companion.getDatabase(context, remoteSettings, metricsReporter);
    }

    /**
     * Provides an object for getting the current time.
     */
    @Provides
    @Reusable
    public ITimeSource provideLocalTimeSource() {
        // Binds the ITimeSource interface to LocalTimeSource; the featured video cache asks for
        // the concrete LocalTimeSource type rather than this interface.
        return new LocalTimeSource();
    }

    /**
     * Provides the Log wrapper class that allows safe logging without performance impact
     */
    @Reusable
    @Provides
    public LogWrapper provideLogWrapper(final dagger.Lazy<IMetricsReporter> metricsReporter) {
        // The metrics reporter is passed as Lazy, so creating a LogWrapper does not build the
        // reporter; it is resolved on the first get() and reused after that.
        return new LogWrapper(metricsReporter);
    }

    /**
     * Provides the {@link ExecutorService} for the long-lived tasks.
     *
     * @return {@link ExecutorService} instance.
     */
    @Provides
    @Named("LongLivedParallel")
    @Singleton
    public ExecutorService provideLongLivedExecutorService() {
        // The LongLivedParallel name keeps this apart from the other three executors of the same
        // ExecutorService type; AsyncTaskManager supplies the executor for TaskType.LONG_LIVED.
        return AsyncTaskManager.getExecutor(TaskType.LONG_LIVED);
    }

    /**
     * Provides {@link ExecutorService} for running serial, non main thread tasks.
     *
     * @return {@code ExecutorService} that will run tasks on the same thread as previously submitted tasks.
     */
    @Provides
    @Named("LongLivedSerial")
    @Singleton
    public ExecutorService provideLongLivedSerialExecutorService() {
        // Same task type as LongLivedParallel, with the second argument true asking
        // AsyncTaskManager for the serial variant.
        return AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, true);
    }

    /**
     * Provides the handle to the main looper
     *
     * @return A handle to the main thread looper.
     */
    @Provides
    @Named("MainLooperHandler")
    @Singleton
    public Handler provideMainLooperHandler() {
        // Singleton main-looper Handler under the MainLooperHandler name;
        // PackageChangeEventReceiver injects this shared one.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Provides the {@link MbBackgroundImageDataSelectorFactory} instance.
     */
    @Provides
    @Singleton
    public MbBackgroundImageDataSelectorFactory provideMbBackgroundImageDataSelectorFactory() {
        // One selector factory per component, built with no arguments.
        return new MbBackgroundImageDataSelectorFactory();
    }

    /**
     * Provides the {@link MbProviderLogoUrlDataSelectorFactory} instance.
     */
    @Provides
    @Singleton
    public MbProviderLogoUrlDataSelectorFactory provideMbProviderLogoUrlDataSelectorFactory() {
        // One logo-URL selector factory per component, built with no arguments.
        return new MbProviderLogoUrlDataSelectorFactory();
    }

    /**
     * Provides the {@link MiniDetailVideoSelectionHelper} instance.
     *
     * @param connectivityManager    {@link ConnectivityManager} instance.
     * @param logWrapper             {@link LogWrapper} instance.
     * @param metricsReporter        {@link IMetricsReporter} interface instance.
     */
    @Provides
    @Reusable
    public MiniDetailVideoSelectionHelper provideMiniDetailVideoSelectionHelper(
            final ConnectivityManager connectivityManager,
            final LogWrapper logWrapper,
            final IMetricsReporter metricsReporter) {
        // Receives the ConnectivityManager binding above and the LogWrapper, whose metrics
        // reporter stays lazy until first used.
        return new MiniDetailVideoSelectionHelper(connectivityManager, logWrapper, metricsReporter);
    }

    /**
     * Provides the {@link MwtwPresenterFactory} instance.
     */
    @Provides
    @Reusable
    public MwtwPresenterFactory provideMwtwPresenterFactory() {
        // No-argument factory that Dagger may cache or rebuild.
        return new MwtwPresenterFactory();
    }

    /**
     * Provides the {@link NextUpConfig} instance.
     *
     * @return {@link NextUpConfig} instance.
     */
    @Provides
    @Singleton
    public NextUpConfig provideNextUpConfig() {
        // One next-up configuration object per component.
        return new NextUpConfig();
    }

    /**
     * Provides Android's Notification Manager for this application.
     *
     * @param context The application context
     */
    @Provides
    @Singleton
    public android.app.NotificationManager provideNotificationManager(final Context context) {
        // Platform notification service cast from getSystemService; a different type from the
        // launcher's NotificationManager bound by provideAmazonNotificationManager.
        return (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    public PackageChangeEventReceiver providePackageChangeEventReceiver(final BuellerApplication app,
                                                                        final NavMenuController navMenuController,
                                                                        final RemoteSettings remoteSettings,
                                                                        @Named("MainLooperHandler") final Handler mainLooperHandler,
                                                                        final SupportedFeatures supportedFeatures) {
        // Takes the MainLooperHandler singleton rather than the unscoped Handler, so this receiver
        // shares one handler with every other injection point of that name.
        return new PackageChangeEventReceiver(app, navMenuController, remoteSettings, mainLooperHandler, supportedFeatures);
    }

    /**
     * Provides the ParentalControlsManager instance.
     */
    @Provides
    @Singleton
    public ParentalControlsManager provideParentalControlsManager(Context context) {
        // Created once from the application context.
        return new ParentalControlsManager(context);
    }

    /**
     * Provides the {@link PodiumEngagementClient} instance.
     */
    @Provides
    @Singleton
    public PodiumEngagementClient providePodiumEngagementClient(final Context applicationContext, final UserLocationManager userLocationManager) {
        // The preferred marketplace is read from the user location, or its defaults, once when
        // this singleton is built; the literal prod is passed through as the third argument.
        return new PodiumEngagementClient(applicationContext, userLocationManager.getUserLocationOrDefaults().getPreferredMarketplace(), "prod");
    }

    /**
     * Provides the {@link HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory} instance.
     *
     * @return {@link HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory} instance.
     */
    @Provides
    @Reusable
    public HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory providePreloaderFactory(
            final ServiceController serviceController,
            final ImageLoader imageLoader,
            final RemoteSettings remoteSettings,
            @Named("featuredVideoCache") final ResourceCachingSystem resourceCachingSystem,
            final PresentationConfig presentationConfig,
            final IMetricsReporter metricsReporter
    ) {
        // Each factory copy holds the featuredVideoCache singleton, the ImageLoader and the other
        // four collaborators, and passes them on to whatever it creates.
        return new HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory(serviceController, imageLoader, remoteSettings, resourceCachingSystem, presentationConfig, metricsReporter);
    }

    /**
     * Provides the instance of {@link PreviewVideosFetchController} object
     *
     * @param context                      The context to be sent back on response handling
     * @param mbRequestContextManager      {@link MBRequestContextManager} used to serve MB requests on background threads
     * @param mbContext                    {@link MBContext} object associated with this instance of the app
     * @param simpleMediaBrowseTaskFactory task factory for building MB tasks
     * @param networkMonitor               {@link NetworkMonitor} instance
     */
    @Singleton
    @Provides
    PreviewVideosFetchController providePreviewVideosFetchController(final Context context,
                                                                     final MBRequestContextManager mbRequestContextManager,
                                                                     final MBContext mbContext,
                                                                     final SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
                                                                     final NetworkMonitor networkMonitor) {
        mProfile.start(PreviewVideosFetchController.class);
        // This controller gets a NetworkAwareExecutorController of its own, built from the context
        // and network monitor, instead of the injected one the search controllers take.
        final NetworkAwareExecutorController networkAwareExecutorController = new NetworkAwareExecutorController(context, networkMonitor);
        final PreviewVideosFetchController previewVideosFetchController = new PreviewVideosFetchController(networkAwareExecutorController, mbRequestContextManager, mbContext, simpleMediaBrowseTaskFactory);
        mProfile.end(PreviewVideosFetchController.class);
        return previewVideosFetchController;
    }

    /**
     * Provides {@link Function} for creating a Producer URI from a producer name.
     *
     * @return {@link Function} for creating a Producer URI from a producer namespace.
     */
    @Provides
    @Reusable
    public Function provideProducerUriFactory() {
        return new Function<String, Uri>() {
            @Override
            public Uri apply(final String producerNamespace) {
                // Each apply turns a producer namespace string into a Uri through
                // UriHelper.createUriForProducer.
                return UriHelper.createUriForProducer(producerNamespace);
            }
        };
    }

    /**
     * Provides {@link ProfilePageNodePresenterAnalyticsTracker} for tracking analytics on the
     * profile page.
     */
    @Provides
    @Reusable
    public ProfilePageNodePresenterAnalyticsTracker provideProfilePageNodePresenterAnalyticsTracker(final ScreenAnalyticsTracker screenAnalyticsTracker,
                                                                                                     final Analytics analytics) {
        // Each tracker built here gets new item and row trackers, a new Debouncer(350) and its own
        // AnalyticElement named ProfilePage, so debounce state is not shared with other screens;
        // only the screen tracker and Analytics come from the graph.
        return new ProfilePageNodePresenterAnalyticsTracker(screenAnalyticsTracker,
                new ItemAnalyticsTracker(analytics),
                new RowAnalyticsTracker(analytics),
                new Debouncer(350),
                new AnalyticElement("ProfilePage"));
    }

    /**
     * Provides the {@link PrimeVideoRecentsConfig} instance.
     *
     * @return {@link PrimeVideoRecentsConfig} instance.
     */
    @Provides
    @Singleton
    public PrimeVideoRecentsConfig providePvRecentsConfig() {
        // One recents configuration object per component.
        return new PrimeVideoRecentsConfig();
    }

    /**
     * Provides the recent channel item to a recent row instance.
     *
     * @return A recent channel item.
     */
    @Provides
    public RecentChannelItem provideRecentChannelItem() {
        // Unscoped, yet it returns RecentChannelItem.getInstance() each time instead of creating
        // an item.
        return RecentChannelItem.getInstance();
    }

    /**
     * Provide the {@link RecentRefreshManager} singleton
     *
     * @return {@link RecentRefreshManager} singleton
     */
    @Provides
    @Singleton
    RecentRefreshManager provideRecentRefreshManager(final Context context, final CdaProducerAppStore cdaProducerAppStore, final UserIdentityManager userIdentityManager) {
        mProfile.start(RecentRefreshManager.class);
        // Depends on the app-store CDA producer, so requesting the refresh manager also builds
        // that producer and, through it, the CDA controller and the backup controller.
        final RecentRefreshManager recentRefreshManager = new RecentRefreshManager(context, cdaProducerAppStore, userIdentityManager);
        mProfile.end(RecentRefreshManager.class);
        return recentRefreshManager;
    }

    /**
     * Provides {@link RecentsOverlayNodePresenterAnalyticsTracker} for tracking analytics on the
     * recents overlay page.
     */
    @Provides
    @Reusable
    public RecentsOverlayNodePresenterAnalyticsTracker provideRecentsOverlayNodePresenterAnalyticsTracker(final ScreenAnalyticsTracker screenAnalyticsTracker,
                                                                                                           final Analytics analytics) {
        // Same shape as the profile page tracker, but this constructor takes the row tracker
        // before the item tracker; its element is RecentsOverlayPage.
        return new RecentsOverlayNodePresenterAnalyticsTracker(screenAnalyticsTracker,
                new RowAnalyticsTracker(analytics),
                new ItemAnalyticsTracker(analytics),
                new Debouncer(350),
                new AnalyticElement("RecentsOverlayPage"));
    }

    /**
     * Provides an instance of {@link ResourceLoader}.
     *
     * @return instance of {@link ResourceLoader}.
     */
    @Provides
    @Singleton
    public ResourceLoader provideResourceLoader(final Context context) {
        // Created once from the application context.
        return new ResourceLoader(context);
    }

    /**
     * Provides the {@link ResourceMgr} instance
     *
     * @return {@link ResourceMgr} instance.
     */
    @Provides
    @Singleton
    public ResourceMgr provideResourceMgr() {
        // Obtained through ResourceMgr.getInstance with the stored application object.
        return ResourceMgr.getInstance(mBuellerApplication);
    }

    /**
     * Provides {@link Function} for creating an {@link ArrayObjectAdapter} with a {@link
     * ChannelPresenterSelector}.
     *
     * @return {@link Function} for creating an {@link ArrayObjectAdapter} with a {@link
     * ChannelPresenterSelector}.
     */
    @Provides
    @Reusable
    public Function provideRowListAdapterFactory() {
        return new Function<ChannelPresenterSelector, ArrayObjectAdapter>() {
            @Override
            public ArrayObjectAdapter apply(final ChannelPresenterSelector presenterSelector) {
                // Each apply creates a new ArrayObjectAdapter around the given presenter selector,
                // so no two callers share an adapter.
                return new ArrayObjectAdapter(presenterSelector);
            }
        };
    }

    /**
     * Provides the {@link SafeLoggableHelper} instance.
     */
    @Provides
    @Singleton
    public SafeLoggableHelper provideSafeLoggableHelper() {
        // One helper per component, built with no arguments.
        return new SafeLoggableHelper();
    }

    /**
     * Provides the {@link SearchController} instance.
     *
     * @param context                    {@link Context}
     * @param mbRequestContextManager    {@link MBRequestContextManager}
     * @param metricsReporter            {@link IMetricsReporter}
     * @param networkAwareExecutorController    {@link NetworkAwareExecutorController}
     * @param simpleMediaBrowseTaskFactory      {@link SimpleMediaBrowseTaskFactory}
     */
    @Provides
    @Singleton
    public SearchController provideSearchController(final Context context,
                                                    final MBRequestContextManager mbRequestContextManager,
                                                    final IMetricsReporter metricsReporter,
                                                    final NetworkAwareExecutorController networkAwareExecutorController,
                                                    final SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory) {
        mProfile.start(SearchController.class);
        // Uses the injected NetworkAwareExecutorController binding, unlike
        // PreviewVideosFetchController, which builds a private one.
        final SearchController searchController = new SearchController(context, mbRequestContextManager, metricsReporter,
                                                                       networkAwareExecutorController, simpleMediaBrowseTaskFactory
        );
        mProfile.end(SearchController.class);
        return searchController;
    }

    /**
     * Provides the {@link SearchSuggestionController} instance.
     *
     * @param mbRequestContextManager           {@link MBRequestContextManager}
     * @param mbContext                         {@link MBContext}
     * @param metricsReporter                   {@link IMetricsReporter}
     * @param networkAwareExecutorController    {@link NetworkAwareExecutorController}
     * @param simpleMediaBrowseTaskFactory      {@link SimpleMediaBrowseTaskFactory}
     */
    @Provides
    @Singleton
    public SearchSuggestionController provideSearchSuggestionController(
            final MBRequestContextManager mbRequestContextManager,
            final MBContext mbContext,
            final IMetricsReporter metricsReporter,
            final NetworkAwareExecutorController networkAwareExecutorController,
            final SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory) {
        // Not profiled; like SearchController it takes the injected
        // NetworkAwareExecutorController.
        return new SearchSuggestionController(mbRequestContextManager,
                mbContext,
                metricsReporter,
                networkAwareExecutorController,
                simpleMediaBrowseTaskFactory);
    }


    /**
     * Provides the Secure Settings instance.
     *
     * @return SecureSettings instance.
     */
    @Provides
    @Singleton
    SecureSettings provideSecureSettings(final Context context) {
        mProfile.start(SecureSettings.class);
        // Reads through the application's ContentResolver; profiling brackets only this
        // constructor call.
        final SecureSettings secureSettings = new SecureSettings(context.getContentResolver());
        mProfile.end(SecureSettings.class);
        return secureSettings;
    }

    /**
     * Provides the {@link SessionIdHandler} instance.
     *
     * @return {@link SessionIdHandler} instance.
     */
    @Provides
    @Singleton
    public SessionIdHandler provideSessionIdHandler(final MAPAccountManager mapAccountManager, final Context context) {
        // Chooses the metrics factory by release: when isTiramisuOrHigher() returns true the
        // handler gets null, and when it returns false it gets
        // AndroidMetricsFactoryImpl.getInstance(context).
        return new SessionIdHandler(mapAccountManager, SessionIdHandlerBase.isTiramisuOrHigher() ?
                null : AndroidMetricsFactoryImpl.getInstance(context));
    }

    /**
     * Provides the {@link SessionManager} instance.
     *
     * @return {@link SessionManager} instance.
     */
    @Provides
    @Singleton
    public SessionManager provideSessionManager(final Context context, final PodiumEngagementClient podiumEngagementClient) {
        // Uses the PodiumEngagementClient singleton, whose marketplace was fixed when that client
        // was built.
        return new SessionManager(context, podiumEngagementClient);
    }

    /**
     * Provides {@link SettingsNodePresenterAnalyticsTracker} for tracking analytics on the
     * settings page.
     */
    @Provides
    @Reusable
    public SettingsNodePresenterAnalyticsTracker provideSettingsNodePresenterAnalyticsTracker(
            final ScreenAnalyticsTracker screenAnalyticsTracker,
            final Analytics analytics) {
        // Like the other page trackers, each one built gets a new item tracker, a new
        // Debouncer(350) and a SettingsPage element; this constructor takes no row tracker.
        return new SettingsNodePresenterAnalyticsTracker(screenAnalyticsTracker,
                new ItemAnalyticsTracker(analytics),
                new Debouncer(350),
                new AnalyticElement("SettingsPage"));
    }

    /**
     * Provides {@link SettingsProfileItemAnalyticsTracker} for tracking analytics on the
     * settings profile item.
     */
    @Provides
    @Reusable
    public SettingsProfileItemAnalyticsTracker provideSettingsProfileItemAnalyticsTracker(
            final Analytics analytics) {
        // No screen tracker here: only a new item tracker, a new Debouncer(350) and the
        // SettingsProfile element.
        return new SettingsProfileItemAnalyticsTracker(
                new ItemAnalyticsTracker(analytics),
                new Debouncer(350),
                new AnalyticElement("SettingsProfile"));
    }

    /**
     * Provides the {@link ShadowBorderHelper} instance.
     *
     * @return {@link ShadowBorderHelper} instance.
     */
    @Provides
    @Reusable
    public ShadowBorderHelper provideShadowBorderHelper() {
        // Asks BorderHelperProvider for the helper with argument 1 and casts it; if the provider
        // returns any other helper type the cast throws ClassCastException when this is injected.
        return (ShadowBorderHelper) BorderHelperProvider.getInstance().get(1, mBuellerApplication);
    }

    /**
     * Provides the {@link ExecutorService} for the short-lived parallel tasks.
     * @return {@link ExecutorService} instance.
     */
    @Provides
    @Named("ShortLivedParallel")
    @Singleton
    public ExecutorService provideShortLivedExecutorService() {
        // AsyncTaskManager supplies the executor for TaskType.SHORT_LIVED; the AivConnectorManager
        // is one consumer of this binding.
        return AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED);
    }

    /**
     * Provides {@link ExecutorService} for running serial, non main thread tasks.
     *
     * @return {@code ExecutorService} that will run tasks on the same thread as previously submitted tasks.
     */
    @Provides
    @Named("ShortLivedSerial")
    @Singleton
    public ExecutorService provideShortLivedSerialExecutorService() {
        // Same task type as ShortLivedParallel, with the second argument true asking for the
        // serial variant.
        return AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true);
    }

    /**
     * Provides the {@link SleepIntentController} instance.
     *
     * @return {@link SleepIntentController} instance.
     */
    @Provides
    @Singleton
    SleepIntentController provideSleepIntentController(final SecureSettings secureSettings,
                                                       final SleepIntentController.SleepStateObservable sleepStateObservable) {
        mProfile.start(SleepIntentController.class);
        // SleepStateObservable is a singleton, so this controller uses the same observable every
        // other injection point receives.
        final SleepIntentController sleepIntentController = new SleepIntentController(secureSettings, sleepStateObservable);
        mProfile.end(SleepIntentController.class);
        return sleepIntentController;
    }

    /**
     * Provides the {@link SleepIntentController.SleepStateObservable} instance.
     *
     * @return {@link SleepIntentController.SleepStateObservable} instance.
     */
    @Provides
    @Singleton
    public SleepIntentController.SleepStateObservable provideSleepStateObservable() {
        // Single observable shared by the sleep controller and anything else that injects it.
        return new SleepIntentController.SleepStateObservable();
    }

    /**
     * Provides the {@link SmartlistController} instance.
     *
     * @param mbRequestContextManager      {@link MBRequestContextManager}
     * @param mbContext                    {@link MBContext}
     * @param simpleMediaBrowseTaskFactory {@link SimpleMediaBrowseTaskFactory}
     * @param networkMonitor               {@link NetworkMonitor} instance
     */
    @Provides
    @Singleton
    public SmartlistController provideSmartlistController(final MBRequestContextManager mbRequestContextManager,
                                                          final MBContext mbContext,
                                                          final SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
                                                          final NetworkMonitor networkMonitor) {
        mProfile.start(SmartlistController.class);
        // The SmartlistController interface is bound to SmartlistControllerImpl; the profiler is
        // keyed by the interface class although the implementation is what gets built.
        final SmartlistControllerImpl smartlistControllerImpl =
                new SmartlistControllerImpl(mbRequestContextManager, mbContext, simpleMediaBrowseTaskFactory, networkMonitor);
        mProfile.end(SmartlistController.class);
        return smartlistControllerImpl;
    }

    /**
     * Provides the {@link SmartlistManager} instance.
     *
     * @param smartlistController                   {@link SmartlistController} instance
     * @param serviceController                     {@link ServiceController} instance
     */
    @Provides
    @Singleton
    public SmartlistManager provideSmartlistManager(final SmartlistController smartlistController, final ServiceController serviceController) {
        mProfile.start(SmartlistManager.class);
        // initManager receives the CmsProducer obtained through getInstance with the application
        // object, not one from the graph.
        final SmartlistManager smartlistManager = SmartlistManager.initManager(smartlistController, serviceController, CmsProducer.getInstance(mBuellerApplication));
        mProfile.end(SmartlistManager.class);
        return smartlistManager;
    }

    /**
     * Provides a {@link SystraceMarker} wrapper.
     */
    @Provides
    @Reusable
    public SystraceMarker provideSystraceMarker(final RemoteSettings remoteSettings) {
        // Wrapper created from RemoteSettings; @Reusable lets Dagger cache or rebuild it.
        return new SystraceMarker(remoteSettings);
    }

    /**
     * Provides a system ticker.
     *
     * @return A system ticker
     */
    @Provides
    @Reusable
    public Ticker provideTicker() {
        // Guava's system ticker reads System.nanoTime(), so its values are only good for measuring
        // elapsed time, not wall-clock time.
        return Ticker.systemTicker();
    }

    /**
     * Provides the {@link SearchResultsScreenUIStateBuilder} instance
     *
     * @param directiveNotificationManager
     * @param iSimClientDataExtractorSelector
     * @param uIControllerManagerClient
     * @return {@link SearchResultsScreenUIStateBuilder} instance.
     */
    @Provides
    public SearchResultsScreenUIStateBuilder provideUSearchResultScreenUIStateBuilder(final DirectiveNotificationManager directiveNotificationManager,
                                                                                       final ISimClientDataExtractorSelector iSimClientDataExtractorSelector,
                                                                                       final UIControllerManagerClient uIControllerManagerClient) {
        // Unscoped: a new builder per injection point, each one holding the singleton
        // DirectiveNotificationManager and UIControllerManagerClient.
        return new SearchResultsScreenUIStateBuilder(directiveNotificationManager, iSimClientDataExtractorSelector, uIControllerManagerClient);
    }

    @Provides
    @Singleton
    public UIControllerManagerClient provideUiControllerManagerClient(Context context, FarFieldFeature farFieldFeature, IMetricsReporter metricsReporter) {
        // Unlike AlexaClient and VizziniClient, no SimClient registration or profiling happens
        // here; the client gets the context, FarFieldFeature and metrics reporter directly.
        return new UIControllerManagerClient(context, farFieldFeature, metricsReporter);
    }

    /**
     * Provides the UserAccountManager instance.
     */
    @Provides
    @Singleton
    public UserAccountManager provideUserAccountManager() {
        // Delegates to UserAccountManager.getInstance(); the GetRequestRunnable factory captures
        // this same binding.
        return UserAccountManager.getInstance();
    }

    /**
     * Provides the {@link BuellerApplication.UserAccountVerifiedObservable} instance.
     */
    @Provides
    @Singleton
    public BuellerApplication.UserAccountVerifiedObservable provideUserAccountVerifiedObservable() {
        // One observable per component, shared by every class that injects it.
        return new BuellerApplication.UserAccountVerifiedObservable();
    }

    /**
     *  Provides the {@link UserLocationManager} singleton
     *
     * @return  The {@link UserLocationManager} singleton
     */
    @Provides
    @Singleton
    public UserLocationManager provideUserLocationManager() {
        // Delegates to UserLocationManager.getInstance(); PodiumEngagementClient reads its
        // marketplace from this binding.
        return UserLocationManager.getInstance();
    }

    /**
     * Provides the {@link VideoActionContextFactory} instance.
     */
    @Provides
    @Reusable
    public VideoActionContextFactory provideVideoActionContextFactory() {
        // No-argument factory that Dagger may cache or rebuild.
        return new VideoActionContextFactory();
    }

    /**
     * Provides the {@link VideoActionDialogViewHolderFactory} instance.
     */
    @Provides
    @Reusable
    public VideoActionDialogViewHolderFactory provideVideoActionDialogViewHolderFactory() {
        // No-argument factory that Dagger may cache or rebuild.
        return new VideoActionDialogViewHolderFactory();
    }

    /**
     * Provides the {@link VideoRatingRestrictionHelper} instance.
     */
    @Provides
    public VideoRatingRestrictionHelper provideVideoRatingRestrictionHelper() {
        // Unscoped; each injection returns VideoRatingRestrictionHelper.getInstance().
        return VideoRatingRestrictionHelper.getInstance();
    }

    @Provides
    @Singleton
    public VizziniClient provideVizziniClient(Context context, FarFieldFeature farFieldFeature, IMetricsReporter metricsReporter) {
        mProfile.start(VizziniClient.class);
        // A SimClient separate from AlexaClient's; this one registers three clients in order:
        // context, event, then directive.
        final SimClient simClient = new SimClient();
        // Stays null if the context service is unavailable, and VizziniClient is still built.
        ContextClient contextClient = null;
        try {
            Log.i(TAG, "Register ContextClient");
            final ContextClientHandle contextClientHandle = ContextClient.HANDLE;
            simClient.registerClient(context, contextClientHandle);
            contextClient = simClient.get(contextClientHandle);
        } catch (SimClient.ServiceNotAvailableException e) {
            Log.e(TAG, "The ContextClient services required for this application aren't supported by this device. Check SimClient library.");
        }
        // Each registration has its own try block, so one missing service does not stop the next
        // attempt.
        EventClient eventClient = null;
        try {
            Log.i(TAG, "Register EventClient");
            final EventClientHandle eventClientHandle = EventClient.HANDLE;
            simClient.registerClient(context, eventClientHandle);
            eventClient = simClient.get(eventClientHandle);
        } catch (SimClient.ServiceNotAvailableException e) {
            Log.e(TAG, "The EventClient services required for this application aren't supported by this device. Check SimClient library.");
        }
        DirectiveClient directiveClient = null;
        try {
            Log.i(TAG, "Register DirectiveClient");
            final DirectiveClientHandle directiveClientHandle = DirectiveClient.HANDLE;
            simClient.registerClient(context, directiveClientHandle);
            directiveClient = simClient.get(directiveClientHandle);
        } catch (SimClient.ServiceNotAvailableException e) {
            Log.e(TAG, "The DirectiveClient services required for this application aren't supported by this device. Check SimClient library.");
        }

        context.getPackageManager();
        // Any client whose registration failed is passed as null; this constructor takes
        // FarFieldFeature first, unlike AlexaClient's.
        VizziniClient vizziniClient = new VizziniClient(farFieldFeature, contextClient, eventClient, directiveClient, new DirectiveIntentUtil(), metricsReporter);
        mProfile.end(VizziniClient.class);
        return vizziniClient;
    }

    /**
     * @return Creates a new instance of XMLLoaderCollection.
     */
    @Provides
    @Singleton
    public XMLLoaderCollection provideXMLLoaderCollection() {
        // One loader collection per component.
        return new XMLLoaderCollection();
    }

    /**
     * Provides the {@link AccessibilityManager} instance
     *
     * @param context
     * @return {@link AccessibilityManager} instance.
     */
    @Provides
    @Singleton
    public AccessibilityManager providesAccessibilityManger(Context context) {
        // Platform accessibility service cast from getSystemService on the application context.
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Provides
    @Reusable
    public DispatcherProvider providesDispatcherProvider() {
        // Binds DispatcherProvider to DefaultDispatcherProvider; @Reusable lets Dagger share or
        // rebuild it.
        return new DefaultDispatcherProvider();
    }

    @Provides
    @Reusable
    @Named("hasSicsSystemFeature")
    public AtomicBoolean providesHasSicsSystemFeature(Context context) {
        //Checks whether the device declares the SICS system feature.
        return new AtomicBoolean(context.getPackageManager().hasSystemFeature("com.fireos.sdk.sics"));
    }

    /**
     * Singleton mutable flag starting at false; every injection point of IsFarFieldDevice shares
     * it, so a value set through one is visible through all of them.
     */
    @Provides
    @Named("IsFarFieldDevice")
    @Singleton
    public AtomicBoolean providesIsFarFieldDevice() {
        return new AtomicBoolean(false);
    }

    //Provides a singleton AtomicBoolean to track if PerfStats is installed
    @Provides
    @Named("IsPerfStatsInstalled")
    @Singleton
    public AtomicBoolean providesIsPerfStatsInstalled() {
        // Starts at false and, being a singleton, is the one flag every IsPerfStatsInstalled
        // consumer reads and writes.
        return new AtomicBoolean(false);
    }

    @Provides
    @Singleton
    public PowerManager providesPowerManager(final Context context) {
        // Platform power service cast from getSystemService on the application context.
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Provides the {@link RemoteVoiceIconHelper} instance.
     */
    @Provides
    @Singleton
    public RemoteVoiceIconHelper providesRemoteVoiceIconHelper(final Context context, final DispatcherProvider dispatcherProvider) {
        // Sync form: the helper builds its own RemoteIconSelector on first use, not an injected one.
        return RemoteVoiceIconHelper.createSync(context);
    }


    /**
     * Provides the UserIdentityManager Singleton instance.
     */
    @Provides
    @Singleton
    public UserIdentityManager providesUserIdentityManager() {
        // Hands out the instance given to the constructor; every UserIdentityManager parameter in
        // this module resolves to it.
        return mUserIdentityManager;
    }

    /**
     * Provides our {@link WindowManager}.
     */
    @Provides
    @Reusable
    public WindowManager providesWindowManager(final Context context) {
        // Platform window service cast from getSystemService on the application context; @Reusable
        // lets Dagger repeat the lookup.
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
