/*
 * Abstract application base whose fields Dagger fills by member injection. Most fields are Lazy,
 * so each object is built only on its first get(); the non-Lazy ones are built during injection.
 * The init block runs at construction, before any injection. setRemoteSettings is injected as a
 * method, which Dagger runs after the fields, so the executor it uses is already set.
 * initializeImageCache reads remoteSettings, metrics and userIdentityManager, so it must only be
 * called after injection has finished.
 */
package com.amazon.tv.launcher.startup

import com.amazon.admanager.attributes.DeviceAttributeManager
import com.amazon.firecard.deviceagent.CardDeviceAgentApplication
import com.amazon.tv.cardflow.controller.CdaController
import com.amazon.tv.cardflow.controller.CdaProducer
import com.amazon.tv.config.compat.ConfigManagerProvider
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.content.AdultContentManagerWrapper
import com.amazon.tv.launcher.content.AivConnectorManager
import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.launcher.devtools.FosTracing
import com.amazon.tv.launcher.harmfulapps.HarmfulAppInfoFetcher
import com.amazon.tv.launcher.images.cache.ImageCache
import com.amazon.tv.launcher.images.cache.config.ConfigurableImageCacheConfig
import com.amazon.tv.launcher.images.cache.v2.ImageCacheRouter
import com.amazon.tv.launcher.metrics.LogWrapper
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.launcher.routing.IEndpointConfig
import com.amazon.tv.launcher.startup.task.StartupTasks
import com.amazon.tv.launcher.util.ApplicationLevelEventDispatcher
import com.amazon.tv.launcher.util.ContinueWatchingDatabaseCleanupTask
import com.amazon.tv.launcher.util.DiskCleanupTask
import com.amazon.tv.launcher.util.GTICache
import com.amazon.tv.launcher.util.HomescreenPreloadingManager
import com.amazon.tv.launcher.util.MemoryProfiler
import com.amazon.tv.launcher.util.NavMenuController
import com.amazon.tv.launcher.util.NetflixEntitlementBadgingUtil
import com.amazon.tv.launcher.util.RequestContextUtil
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver
import com.amazon.tv.launcher.util.WholeHomeAudioManager
import com.amazon.tv.launcher.weblab.AdManagerDeviceAttributesFeature
import com.amazon.tv.launcher.weblab.DCMDeprecationFeature
import com.amazon.tv.launcher.weblab.MobileWeblabClientManager
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.mediabrowse.util.MbCacheTrimmer
import com.amazon.tv.metrics.SessionIdHandler
import com.amazon.tv.util.ResourceMgr
import dagger.Lazy
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import com.amazon.sics.SicsConfigs
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Named

/**
 * The config-change listener interface is what setRemoteSettings registers this object for.
 */
abstract class BaseDaggerApplication : CardDeviceAgentApplication(),
        HasAndroidInjector,
        ConfigManagerProvider.IConfigManagerChangedListener {

    /**
     * Returned by androidInjector(); reading it before injection throws because it is lateinit.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any?>

    @Inject
    lateinit var applicationLevelEventDispatcher: Lazy<ApplicationLevelEventDispatcher>

    @Inject
    lateinit var mobileWeblabClientManager: Lazy<MobileWeblabClientManager>

    /**
     * The qualifier picks the trimmer bound under that name rather than any other MbCacheTrimmer
     * binding.
     */
    @Inject
    @Named("L2Trimmer")
    lateinit var l2CacheTrimmer: Lazy<MbCacheTrimmer>

    // Internal: the getter gets a module-mangled JVM name, so it does not clash with the
    // application's own getServiceController(), which returns the controller itself.
    @Inject
    internal lateinit var serviceController: Lazy<ServiceController>

    @Inject
    lateinit var aivConnectorManager: Lazy<AivConnectorManager>

    @Inject
    lateinit var parentalControlsManager: Lazy<ParentalControlsManager>

    @Inject
    lateinit var navMenuControllerLazy: Lazy<NavMenuController>

    @Inject
    lateinit var adultContentManagerWrapper: Lazy<AdultContentManagerWrapper>

    @Inject
    lateinit var videoPreviewEnabledObserver: Lazy<VideoPreviewEnabledObserver>

    @Inject
    lateinit var metrics: Lazy<IMetricsReporter>

    @Inject
    lateinit var continueWatchingDatabaseCleanupTask: Lazy<ContinueWatchingDatabaseCleanupTask>

    /**
     * Not Lazy: StartupTasks, like the other non-Lazy fields, is created as soon as injection
     * runs.
     */
    @Inject
    lateinit var startupTasks: StartupTasks

    @Inject
    lateinit var userAccountManager: Lazy<UserAccountManager>

    @Inject
    lateinit var sessionIdHandler: Lazy<SessionIdHandler>

    @Inject
    lateinit var memoryProfiler: Lazy<MemoryProfiler>

    @Inject
    lateinit var logWrapper: LogWrapper

    @Inject
    lateinit var netflixEntitlementBadgingUtil: NetflixEntitlementBadgingUtil

    @Inject
    lateinit var cdaControllerLazy: Lazy<CdaController>

    @Inject
    lateinit var databaseCleanupTask: Lazy<DiskCleanupTask>

    @Inject
    lateinit var aivFlingListener: Lazy<AivFlingListener>

    @Inject
    lateinit var gtiToMBobjectFetchController: Lazy<GTIToMBobjectFetchController>

    @Inject
    lateinit var userLocationRetrievalTask: Lazy<UserLocationRetrievalTask>

    @Inject
    lateinit var cdaProducer: Lazy<CdaProducer>

    @Inject
    lateinit var harmfulAppInfoFetcher: HarmfulAppInfoFetcher

    @Inject
    lateinit var resourceMgr: Lazy<ResourceMgr>

    /**
     * The flag is an AtomicBoolean behind a Lazy, so the same mutable holder is shared with
     * whatever else injects this name.
     */
    @Inject
    @Named("IsFarFieldDevice")
    lateinit var isFarFieldDeviceWrapper: Lazy<AtomicBoolean>

    @Inject
    @Named("IsPerfStatsInstalled")
    lateinit var isPerfStatsInstalledWrapper: Lazy<AtomicBoolean>

    /**
     * This executor runs the listener registration in setRemoteSettings.
     */
    @Inject
    @Named("LongLivedSerial")
    lateinit var longLivedExecutorService: Lazy<ExecutorService>

    @Inject
    lateinit var requestContextUtil: Lazy<RequestContextUtil>

    @Inject
    lateinit var deviceAttributeManager: Lazy<DeviceAttributeManager>

    @Inject
    lateinit var wholeHomeAudioManager: WholeHomeAudioManager

    @Inject
    lateinit var gtiCache: Lazy<GTICache>

    @Inject
    lateinit var userIdentityManager: Lazy<UserIdentityManager>

    @Inject
    lateinit var endpointConfig: Lazy<IEndpointConfig>

    @Inject
    lateinit var userAccountVerifiedObservable: BuellerApplication.UserAccountVerifiedObservable

    @Inject
    lateinit var userNavigatedListener: Lazy<UserNavigatedListener>

    @Inject
    lateinit var homescreenPreloadingManager: Lazy<HomescreenPreloadingManager>

    @Inject
    lateinit var dcmDeprecationFeature: DCMDeprecationFeature

    @Inject
    lateinit var adManagerDeviceAttributesFeature: Lazy<AdManagerDeviceAttributesFeature>

    internal lateinit var remoteSettings: Lazy<RemoteSettings>

    /**
     * Runs in the constructor, before Dagger has injected anything, so it can only use static
     * singletons.
     */
    init {
        FosTracing.INSTANCE.enable()
        Logger.LoggerLevelOverride.setFromSystemProp()
    }

    /**
     * Stores the Remote Settings and, on the long lived executor service, registers this
     * as a listener for every time the remote settings change.
     */
    @Inject
    fun setRemoteSettings(remoteSettings: Lazy<RemoteSettings>) {
        // Stored before the registration is queued, so initializeImageCache can use it even while
        // that registration is still pending.
        this.remoteSettings = remoteSettings
        val finalThis = this
        // The Lazy's get() and addListener both run on the executor thread. This method returns
        // before registration finishes, so config-change callbacks may begin later.
        longLivedExecutorService.get().execute { remoteSettings.get().addListener(finalThis) }
    }

    /**
     * Creates the launcher's image cache and the router in front of it, which the injected image
     * cache and router read; downloads go to the default SICS directory, kept ones to files/.dl.
     */
    fun initializeImageCache() {
        // The application itself is the context. Both directories are fixed here, and the same
        // config object feeds both initializers below.
        val config = ConfigurableImageCacheConfig.builder().context(this)
            .sicsDlCacheDir(SicsConfigs.getDefaultDlCacheDir(this)).sicsPersistDlCacheDir(File(filesDir, ".dl")).build()
        // metrics.get() forces the reporter to be created now. remoteSettings and
        // userIdentityManager are passed as Lazy and resolved only when the cache asks for them.
        ImageCache.initialize(config, metrics.get(), remoteSettings, userIdentityManager, this)
        // The router is initialized after ImageCache with the same config, metrics and Lazy
        // dependencies.
        ImageCacheRouter.initialize(true, config, metrics.get(), remoteSettings, userIdentityManager, this)
    }

    /**
     * Satisfies HasAndroidInjector by handing back the injected dispatcher.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Any?> {
        return androidInjector
    }
}
