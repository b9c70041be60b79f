/*
 * Writes each dependency of a BaseDaggerApplication straight into its fields, with one static
 * method per dependency, so an injector can fill in the object after it already exists instead of
 * passing everything through a constructor. Most values arrive as Dagger Lazy handles, which put
 * off building the dependency until the application first calls get() on the handle. The rest are
 * passed in as objects that are already built. Apart from the remote-settings method, each method
 * writes one distinct field, so their order relative to one another does not change the final
 * state.
 */
package com.amazon.tv.launcher.startup;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppInfoFetcher;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.startup.task.StartupTasks;
import com.amazon.tv.launcher.util.NetflixEntitlementBadgingUtil;
import com.amazon.tv.launcher.util.WholeHomeAudioManager;
import com.amazon.tv.launcher.weblab.DCMDeprecationFeature;
import com.amazon.tv.mediabrowse.util.MbCacheTrimmer;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Named;

/**
 * Because the class is abstract it cannot be instantiated, so its static methods are called on the
 * class itself with the target application passed as the first argument.
 */
public abstract class BaseDaggerApplication_MembersInjector implements MembersInjector<BaseDaggerApplication> {
  /**
   * Receives a fully built DispatchingAndroidInjector rather than a Lazy, so the dispatcher
   * already exists at the moment it is stored.
   */
  public static void injectAndroidInjector(BaseDaggerApplication instance,
      DispatchingAndroidInjector androidInjector) {
    instance.androidInjector = androidInjector;
  }

  /**
   * The Lazy handle is stored as it is. The manager itself is created only on the first get(), and
   * every later get() on the same handle returns that same instance.
   */
  public static void injectDeviceAttributeManager(BaseDaggerApplication instance,
      Lazy deviceAttributeManager) {
    instance.deviceAttributeManager = deviceAttributeManager;
  }

  public static void injectUserIdentityManager(BaseDaggerApplication instance,
      Lazy userIdentityManager) {
    instance.userIdentityManager = userIdentityManager;
  }

  public static void injectServiceController(BaseDaggerApplication instance,
      Lazy serviceController) {
    instance.serviceController = serviceController;
  }

  public static void injectUserAccountManager(BaseDaggerApplication instance,
      Lazy userAccountManager) {
    instance.userAccountManager = userAccountManager;
  }

  public static void injectUserNavigatedListener(BaseDaggerApplication instance,
      Lazy userNavigatedListener) {
    instance.userNavigatedListener = userNavigatedListener;
  }

  /**
   * Unlike its neighbours, this passes the Lazy to setRemoteSettings instead of assigning a field.
   * Any extra work that setter does therefore runs during injection.
   */
  public static void injectSetRemoteSettings(BaseDaggerApplication instance,
      Lazy remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectMobileWeblabClientManager(BaseDaggerApplication instance,
      Lazy mobileWeblabClientManager) {
    instance.mobileWeblabClientManager = mobileWeblabClientManager;
  }

  /**
   * The nested observable type is passed eagerly, so it is constructed before injection rather
   * than on first use.
   */
  public static void injectUserAccountVerifiedObservable(BaseDaggerApplication instance,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    instance.userAccountVerifiedObservable = userAccountVerifiedObservable;
  }

  /**
   * StartupTasks is also injected directly rather than through Lazy, so it is built before this
   * assignment runs.
   */
  public static void injectStartupTasks(BaseDaggerApplication instance, StartupTasks startupTasks) {
    instance.startupTasks = startupTasks;
  }

  public static void injectAdultContentManagerWrapper(BaseDaggerApplication instance,
      Lazy adultContentManagerWrapper) {
    instance.adultContentManagerWrapper = adultContentManagerWrapper;
  }

  public static void injectDatabaseCleanupTask(BaseDaggerApplication instance,
      Lazy databaseCleanupTask) {
    instance.databaseCleanupTask = databaseCleanupTask;
  }

  public static void injectContinueWatchingDatabaseCleanupTask(BaseDaggerApplication instance,
      Lazy continueWatchingDatabaseCleanupTask) {
    instance.continueWatchingDatabaseCleanupTask = continueWatchingDatabaseCleanupTask;
  }

  public static void injectParentalControlsManager(BaseDaggerApplication instance,
      Lazy parentalControlsManager) {
    instance.parentalControlsManager = parentalControlsManager;
  }

  public static void injectGtiToMBobjectFetchController(BaseDaggerApplication instance,
      Lazy gtiToMBobjectFetchController) {
    instance.gtiToMBobjectFetchController = gtiToMBobjectFetchController;
  }

  public static void injectVideoPreviewEnabledObserver(BaseDaggerApplication instance,
      Lazy videoPreviewEnabledObserver) {
    instance.videoPreviewEnabledObserver = videoPreviewEnabledObserver;
  }

  public static void injectResourceMgr(BaseDaggerApplication instance, Lazy resourceMgr) {
    instance.resourceMgr = resourceMgr;
  }

  public static void injectGtiCache(BaseDaggerApplication instance, Lazy gtiCache) {
    instance.gtiCache = gtiCache;
  }

  /**
   * The "L2Trimmer" qualifier selects one MbCacheTrimmer binding among several of the same type.
   * Because this Lazy is typed, unlike the raw handles around it, get() yields an MbCacheTrimmer
   * without a cast.
   */
  @Named("L2Trimmer")
  public static void injectL2CacheTrimmer(BaseDaggerApplication instance,
      Lazy<MbCacheTrimmer> l2CacheTrimmer) {
    instance.l2CacheTrimmer = l2CacheTrimmer;
  }

  /**
   * LogWrapper is injected eagerly, so it is ready as soon as injection completes.
   */
  public static void injectLogWrapper(BaseDaggerApplication instance, LogWrapper logWrapper) {
    instance.logWrapper = logWrapper;
  }

  public static void injectHomescreenPreloadingManager(BaseDaggerApplication instance,
      Lazy homescreenPreloadingManager) {
    instance.homescreenPreloadingManager = homescreenPreloadingManager;
  }

  public static void injectApplicationLevelEventDispatcher(BaseDaggerApplication instance,
      Lazy applicationLevelEventDispatcher) {
    instance.applicationLevelEventDispatcher = applicationLevelEventDispatcher;
  }

  /**
   * This badging utility is passed as a built object, not a Lazy.
   */
  public static void injectNetflixEntitlementBadgingUtil(BaseDaggerApplication instance,
      NetflixEntitlementBadgingUtil netflixEntitlementBadgingUtil) {
    instance.netflixEntitlementBadgingUtil = netflixEntitlementBadgingUtil;
  }

  public static void injectEndpointConfig(BaseDaggerApplication instance, Lazy endpointConfig) {
    instance.endpointConfig = endpointConfig;
  }

  /**
   * The harmful-app fetcher is passed eagerly as well, so it is built before injection.
   */
  public static void injectHarmfulAppInfoFetcher(BaseDaggerApplication instance,
      HarmfulAppInfoFetcher harmfulAppInfoFetcher) {
    instance.harmfulAppInfoFetcher = harmfulAppInfoFetcher;
  }

  public static void injectMetrics(BaseDaggerApplication instance, Lazy metrics) {
    instance.metrics = metrics;
  }

  public static void injectCdaProducer(BaseDaggerApplication instance, Lazy cdaProducer) {
    instance.cdaProducer = cdaProducer;
  }

  public static void injectSessionIdHandler(BaseDaggerApplication instance, Lazy sessionIdHandler) {
    instance.sessionIdHandler = sessionIdHandler;
  }

  public static void injectCdaControllerLazy(BaseDaggerApplication instance,
      Lazy cdaControllerLazy) {
    instance.cdaControllerLazy = cdaControllerLazy;
  }

  /**
   * Qualified "IsFarFieldDevice". The AtomicBoolean is created on the first get(), and after that
   * the same flag object can be read or updated in place from any thread.
   */
  @Named("IsFarFieldDevice")
  public static void injectIsFarFieldDeviceWrapper(BaseDaggerApplication instance,
      Lazy<AtomicBoolean> isFarFieldDeviceWrapper) {
    instance.isFarFieldDeviceWrapper = isFarFieldDeviceWrapper;
  }

  public static void injectNavMenuControllerLazy(BaseDaggerApplication instance,
      Lazy navMenuControllerLazy) {
    instance.navMenuControllerLazy = navMenuControllerLazy;
  }

  public static void injectMemoryProfiler(BaseDaggerApplication instance, Lazy memoryProfiler) {
    instance.memoryProfiler = memoryProfiler;
  }

  /**
   * Qualified "IsPerfStatsInstalled". This works the same way as the far-field flag but is a
   * separate AtomicBoolean binding.
   */
  @Named("IsPerfStatsInstalled")
  public static void injectIsPerfStatsInstalledWrapper(BaseDaggerApplication instance,
      Lazy<AtomicBoolean> isPerfStatsInstalledWrapper) {
    instance.isPerfStatsInstalledWrapper = isPerfStatsInstalledWrapper;
  }

  public static void injectAivConnectorManager(BaseDaggerApplication instance,
      Lazy aivConnectorManager) {
    instance.aivConnectorManager = aivConnectorManager;
  }

  public static void injectAivFlingListener(BaseDaggerApplication instance,
      Lazy aivFlingListener) {
    instance.aivFlingListener = aivFlingListener;
  }

  public static void injectRequestContextUtil(BaseDaggerApplication instance,
      Lazy requestContextUtil) {
    instance.requestContextUtil = requestContextUtil;
  }

  public static void injectUserLocationRetrievalTask(BaseDaggerApplication instance,
      Lazy userLocationRetrievalTask) {
    instance.userLocationRetrievalTask = userLocationRetrievalTask;
  }

  /**
   * Qualified "LongLivedSerial", which picks this executor out from the other ExecutorService
   * bindings. The executor is not created until the first get().
   */
  @Named("LongLivedSerial")
  public static void injectLongLivedExecutorService(BaseDaggerApplication instance,
      Lazy<ExecutorService> longLivedExecutorService) {
    instance.longLivedExecutorService = longLivedExecutorService;
  }

  /**
   * The whole-home audio manager is passed as a built object, not deferred.
   */
  public static void injectWholeHomeAudioManager(BaseDaggerApplication instance,
      WholeHomeAudioManager wholeHomeAudioManager) {
    instance.wholeHomeAudioManager = wholeHomeAudioManager;
  }

  /**
   * The deprecation feature is injected eagerly.
   */
  public static void injectDcmDeprecationFeature(BaseDaggerApplication instance,
      DCMDeprecationFeature dcmDeprecationFeature) {
    instance.dcmDeprecationFeature = dcmDeprecationFeature;
  }

  /**
   * Like most of the fields here, this handle is raw, so whoever reads it must cast the result of
   * get().
   */
  public static void injectAdManagerDeviceAttributesFeature(BaseDaggerApplication instance,
      Lazy adManagerDeviceAttributesFeature) {
    instance.adManagerDeviceAttributesFeature = adManagerDeviceAttributesFeature;
  }
}
