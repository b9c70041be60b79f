/*
 * Dagger module that wires the media browse layer: the MBContext configuration, the in-memory and
 * persistent caches and their trimmers, the HTTP and task factories, the request context manager
 * and the fetch and service controllers. Most bindings are singletons that feed each other through
 * parameters, so MBContext and the L1 cache reach several providers, and the persistent cache is
 * built from the Smile codec, the request context manager and the event bus. The application
 * context and user identity manager given to the constructor are returned as bindings. Many
 * providers time their construction with one shared ModuleProfiler.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.firetvdevicemetricslibrary.IPivot;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.common.coroutine.DefaultCoroutineContextProvider;
import com.amazon.tv.launcher.common.coroutine.DefaultDispatcherProvider;
import com.amazon.tv.launcher.common.coroutine.DispatcherProvider;
import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.pivot.ExperienceModePivot;
import com.amazon.tv.launcher.metrics.pivot.LauncherOtaVersionPivot;
import com.amazon.tv.launcher.metrics.pivot.MBUserIdentityPivot;
import com.amazon.tv.launcher.metrics.pivot.SoftwareVersionPivot;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseDatabaseCacheImpl;
import com.amazon.tv.mediabrowse.cache.MediaBrowseInMemoryCacheImpl;
import com.amazon.tv.mediabrowse.cache.MediaBrowsePersistentCache;
import com.amazon.tv.mediabrowse.cache.MockDataLoader;
import com.amazon.tv.mediabrowse.cache.TrimmableCache;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.RefreshRequestController;
import com.amazon.tv.mediabrowse.controller.ServiceControllerImpl;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.json.FastJacksonCodec;
import com.amazon.tv.mediabrowse.json.IMediaBrowseCodec;
import com.amazon.tv.mediabrowse.util.MbCacheTrimmer;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.tv.nonmember.NonMemberMode;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
class MediaBrowseInternalModule {

  private static final String TAG = "MediaBrowseIntModule";

  private final Context mContext;
  private final MBBootStrap.ProcessMode mProcessMode;
  private final UserIdentityManager mUserIdentityManager;

  /**
   * Shared by the providers below; each wraps its construction in start and end calls keyed by the
   * class being built.
   */
  private final ModuleProfiler mProfile;

  MediaBrowseInternalModule(MBBootStrap.ProcessMode processMode, Context context, UserIdentityManager userIdentityManager) {
    // Only the application context is kept, so the module, which lives as long as its component,
    // holds no shorter-lived context such as an Activity.
    mContext = context.getApplicationContext();
    mProcessMode = processMode;
    mUserIdentityManager = userIdentityManager;
    mProfile = new ModuleProfiler(MediaBrowseInternalModule.TAG, false);
  }

  @Provides
  @Singleton
  static MBRequestContextManager provideRequestContextManager() {
    return new MBRequestContextManager();
  }

  @Provides
  Context provideApplicationContext() {
    return mContext;
  }

  @Provides
  @Singleton
  BenefitIdToReferenceFetchController provideBenefitIdToReferenceFetchController(Context context,
                                                                                 MBContext mbContext, SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
                                                                                 NetworkMonitor networkMonitor) {
    // A new executor controller is built for this binding alone, separate from the singleton that
    // provideNetworkAwareExecutor returns.
    NetworkAwareExecutorController executor = new NetworkAwareExecutorController(context, networkMonitor);
    // The request context manager here comes from MBSystem.getInstance() instead of the
    // MBRequestContextManager binding that other providers receive as a parameter.
    return new BenefitIdToReferenceFetchController(executor, MBSystem.getInstance().getRequestContextManager(), mbContext, simpleMediaBrowseTaskFactory);
  }

  @Provides
  @Singleton
  EventBus provideEventbus() {
    // Returns the library's process-wide default bus, so posts made through this binding reach
    // subscribers registered on EventBus.getDefault() outside the graph too.
    return EventBus.getDefault();
  }

  @Provides
  @Singleton
  GlobalSettings provideGlobalSettings(Context context) {
    return new GlobalSettings(context);
  }

  @Provides
  @Reusable
  AuthenticatedHttpFactory provideHttpFactory(MBContext mbContext, IMetricsReporter metricsReporter, UserIdentityManager userIdentityManager) {
    mProfile.start(AuthenticatedHttpFactory.class);
    AuthenticatedHttpFactory factory = new AuthenticatedHttpFactory(mbContext, metricsReporter, userIdentityManager);
    mProfile.end(AuthenticatedHttpFactory.class);
    return factory;
  }

  @Provides
  @Singleton
  JsonFactory provideJsonFactory() {
    mProfile.start(JsonFactory.class);
    JsonFactory factory = new JsonFactory();
    mProfile.end(JsonFactory.class);
    return factory;
  }

  @Provides
  @Singleton
  MBContext provideMBContext(Context context) {
    mProfile.start(MBContext.class);
    // Builder steps run in order: defaults first, then the app context, the user-build flag, then
    // values loaded from remote settings.
    MBContextBuilder mbContextBuilder = MBContextBuilder.createDefaultValues()
            .setAppContext(context)
            .setUserBuild(Utils.isUserBuild())
            .loadFromRemoteSettings();
    // Mutates the same builder, so it must run before createMBContext below; it is called after
    // the remote settings have been loaded.
    BuellerSettings.getInstance().loadMBConfiguration(mbContextBuilder);

    MBContext mbContext =  mbContextBuilder.createMBContext();
    // Logs the whole configuration through MBContext.toString, once per graph since the binding is
    // a singleton.
    Log.i(TAG, "Initialized MB" + mbContext.toString());
    mProfile.end(MBContext.class);
    return mbContext;
  }

  @Provides
  @Singleton
  MediaBrowseCacheContext provideMediaBrowseCacheContext(MBContext mbContext, MediaBrowseInMemoryCacheImpl memoryCache,
                                                         MediaBrowsePersistentCache persistentCache,
                                                         @Named("L1Trimmer") MbCacheTrimmer l1Trimmer,
                                                         ServiceController serviceController,
                                                         CoroutineContextProvider ctxProvider) {
    mProfile.start(MediaBrowseCacheContext.class);
    // The minimum cacheable TTL is passed straight from MBContext here, with no unit conversion.
    MediaBrowseCacheContext cacheContext = new MediaBrowseCacheContext(memoryCache, persistentCache, l1Trimmer, serviceController,
            mbContext.getMinCacheableTTL(), ctxProvider);
    mProfile.end(MediaBrowseCacheContext.class);

    return cacheContext;
  }

  @Provides
  @Singleton
  MediaBrowsePersistentCache provideMediaBrowseSecondLevelCache(MBContext context, JsonFactory jsonFactory,
                                                                @Named("Smile") IMediaBrowseCodec smileCodec, IMetricsReporter metricsReporter,
                                                                LogWrapper logWrapper,
                                                                UserIdentityManager userIdentityManager,
                                                                MBRequestContextManager mbRequestContextManager,
                                                                EventBus eventBus, RemoteSettings remoteSettings) {
    // getMinCacheableTTL is read as minutes and converted to milliseconds for the disk cache, so
    // 30 becomes 1,800,000. The disk cache is built in both branches below, including when mock
    // data is enabled.
    MediaBrowseDatabaseCacheImpl diskCache = new MediaBrowseDatabaseCacheImpl(context, TimeUnit.MINUTES.toMillis(context.getMinCacheableTTL()),
            smileCodec, metricsReporter, logWrapper, userIdentityManager, mbRequestContextManager, eventBus , remoteSettings);

    // Determine which cache to use
    if (MediaBrowseCacheContext.ENABLE_MOCK_DATA) {
      // With mock data enabled, the disk cache is wrapped by MockDataLoader and the wrapper
      // becomes the persistent cache for the whole graph, including the L2 trimmer and
      // ServiceController.
      return new MockDataLoader(context.getApplicationContext(), diskCache, jsonFactory);
    }

    return diskCache; // Default
  }

  @Provides
  @Named("L1")
  @Singleton
  MediaBrowseCache provideMemoryCache(MediaBrowseInMemoryCacheImpl memoryCache) {
    // Binds the in-memory implementation under the name L1 so consumers depend on the
    // MediaBrowseCache interface; the L1 trimmer and ServiceController both receive it through
    // this binding.
    return memoryCache;
  }

  @Provides
  @Singleton
  NetworkAwareExecutorController provideNetworkAwareExecutor(Context context, NetworkMonitor networkMonitor) {
    mProfile.start(NetworkAwareExecutorController.class);
    // This singleton executor controller is the one passed into the RefreshRequestController built
    // for ServiceController.
    NetworkAwareExecutorController executor = new NetworkAwareExecutorController(context, networkMonitor);
    mProfile.end(NetworkAwareExecutorController.class);
    return executor;
  }

  @Provides
  @Singleton
  NonMemberMode provideNonMemberMode(Context context) {
    return new NonMemberMode(context);
  }

  @Provides
  @Singleton
  ReferenceFetchController provideReferenceFetchController(Context context, MBRequestContextManager requestContextManager,
                                                           MBContext mbContext, SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
                                                           NetworkMonitor networkMonitor, RemoteSettings remoteSettings) {
    mProfile.start(ReferenceFetchController.class);
    // Like the benefit-id controller, this one builds its own executor controller instead of
    // taking the singleton.
    NetworkAwareExecutorController executorController = new NetworkAwareExecutorController(context, networkMonitor);
    ReferenceFetchController instance = new ReferenceFetchController(executorController, requestContextManager, mbContext,
            simpleMediaBrowseTaskFactory, networkMonitor, remoteSettings);
    mProfile.end(ReferenceFetchController.class);

    return instance;
  }

  @Provides
  @Singleton
  ServiceController provideServiceController(MBContext mbContext, @Named("L1") MediaBrowseCache memoryCache, MediaBrowsePersistentCache persistentCache,
                                             MBRequestContextManager mbRequestContextManager, IMetricsReporter metricsReporter,
                                             NetworkMonitor networkMonitor, NetworkAwareExecutorController executorController,
                                             SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory, RemoteSettings remoteSettings) {
    // The memory cache goes both to ServiceControllerImpl and to its RefreshRequestController,
    // which also gets the persistent cache and a Handler bound to the main looper.
    mProfile.start(ServiceController.class);
    // Requests go through the bound MediaBrowse service, which holds the persistent cache; this side
    // reads the memory cache.
    ServiceControllerImpl instance = new ServiceControllerImpl(memoryCache, mbContext,
            new RefreshRequestController(mbRequestContextManager, new Handler(Looper.getMainLooper()), executorController,
                    remoteSettings, simpleMediaBrowseTaskFactory, memoryCache, persistentCache));
    mProfile.end(ServiceController.class);

    return instance;
  }

  @Provides
  @Singleton
  SimpleMediaBrowseTaskFactory provideSimpleMediaBrowseTaskFactory(NetworkMonitor networkMonitor, RemoteSettings remoteSettings) {
    mProfile.start(SimpleMediaBrowseTaskFactory.class);
    SimpleMediaBrowseTaskFactory factory = new SimpleMediaBrowseTaskFactory(networkMonitor, remoteSettings);
    mProfile.end(SimpleMediaBrowseTaskFactory.class);
    return factory;
  }

  @Provides
  @Named("Smile")
  @Singleton
  IMediaBrowseCodec provideSmileCodec() {
    mProfile.start(IMediaBrowseCodec.class);
    // Smile is Jackson's binary JSON format; this named codec is the one handed to the disk cache.
    IMediaBrowseCodec smileCodec = new FastJacksonCodec(new SmileFactory());
    mProfile.end(IMediaBrowseCodec.class);
    return smileCodec;
  }

  @Provides
  @Singleton
  public UserIdentityManager provideUserIdentityManager() {
    // The same object the module was created with is handed to every consumer in the graph.
    return mUserIdentityManager;
  }

  @Provides
  @Reusable
  CoroutineContextProvider providesCoroutineContextProvider() {
    return new DefaultCoroutineContextProvider();
  }

  @Provides
  @Reusable
  DispatcherProvider providesDispatcherProvider() {
    return new DefaultDispatcherProvider();
  }

  @Provides
  @Singleton
  static List<IPivot> providePivots(SoftwareVersionPivot softwareVersionPivot, LauncherOtaVersionPivot launcherOtaVersionPivot,
                                    ExperienceModePivot experienceModePivot, MBUserIdentityPivot mbUserIdentityPivot) {
    // Arrays.asList returns a fixed-size list in this order; add or remove on it throws
    // UnsupportedOperationException.
    return Arrays.asList(softwareVersionPivot, launcherOtaVersionPivot, experienceModePivot, mbUserIdentityPivot);
  }

  @Provides
  @Reusable
  @Named("L1Trimmer")
  MbCacheTrimmer providesL1CacheTrimmer(@Named("L1") MediaBrowseCache memoryCache, CoroutineContextProvider ctxProvider) {
    // The cast runs inside the supplier, so a cache that is not a TrimmableCache fails with
    // ClassCastException only when the trimmer asks for it, not while the graph is built.
    return new MbCacheTrimmer(() -> (TrimmableCache) memoryCache, 1, ctxProvider);
  }

  @Provides
  @Reusable
  @Named("L2Trimmer")
  MbCacheTrimmer providesL2CacheTrimmer(MediaBrowsePersistentCache persistentCache, CoroutineContextProvider ctxProvider) {
    // Same pattern for the persistent cache, which may be the MockDataLoader wrapper; the cast is
    // checked only when the supplier runs.
    return new MbCacheTrimmer(() -> (TrimmableCache) persistentCache, 2, ctxProvider);
  }
}
