/*
 * Static helpers that each pass one dependency to the matching package-private setter on the
 * service. There are thirteen helpers, one for each @Inject setter. The class holds no state and
 * is abstract, so it is used only through these statics, and sharing the service's package is what
 * gives it access to the setters.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.ComradeStateSyncController;
import com.amazon.tv.launcher.content.ComradeStateSyncPredicate;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.EndpointConfigCache;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.util.HomescreenPreloadingManager;
import com.amazon.tv.launcher.util.RequestContextUtil;
import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature;
import com.amazon.tv.mediabrowse.util.MediaBrowseCacheController;

import dagger.MembersInjector;

public abstract class MBRoutingInfoChangedService_MembersInjector implements MembersInjector<MBRoutingInfoChangedService> {
  /**
   * Values are passed through unchecked, so a null argument leaves the corresponding field null.
   */
  public static void injectSetLauncherLibrarySettings(
      MBRoutingInfoChangedService instance, LauncherLibrarySettings launcherLibrarySettings) {
    instance.setLauncherLibrarySettings(launcherLibrarySettings);
  }

  public static void injectSetSupportedFeatures(
      MBRoutingInfoChangedService instance, SupportedFeatures supportedFeatures) {
    instance.setSupportedFeatures(supportedFeatures);
  }

  public static void injectSetUserIdentityManager(
      MBRoutingInfoChangedService instance, UserIdentityManager userIdentityManager) {
    instance.setUserIdentityManager(userIdentityManager);
  }

  public static void injectSetEndpointConfig(
      MBRoutingInfoChangedService instance, IEndpointConfig endpointConfig) {
    // This endpoint config supplies the new MB endpoint that shouldClearCache compares against the
    // current server URL.
    instance.setEndpointConfig(endpointConfig);
  }

  public static void injectSetEndpointConfigCache(
      MBRoutingInfoChangedService instance, EndpointConfigCache endpointConfigCache) {
    // This cache supplies the previous catalog token and is reloaded after each work item.
    instance.setEndpointConfigCache(endpointConfigCache);
  }

  public static void injectSetUserAccountManager(
      MBRoutingInfoChangedService instance, UserAccountManager accountManager) {
    // The parameter named accountManager fills mUserAccountManager. That field supplies the
    // account for request contexts and receives account-change notices on the main thread.
    instance.setUserAccountManager(accountManager);
  }

  public static void injectSetRequestContextUtil(
      MBRoutingInfoChangedService instance, RequestContextUtil requestContextUtil) {
    instance.setRequestContextUtil(requestContextUtil);
  }

  public static void injectSetMetrics(
      MBRoutingInfoChangedService instance, IMetricsReporter metrics) {
    // The reporter set here records the cache-busting counter whenever caches are cleared.
    instance.setMetrics(metrics);
  }

  public static void injectSetMediaBrowseCacheController(
      MBRoutingInfoChangedService instance,
      MediaBrowseCacheController mediaBrowseCacheController) {
    instance.setMediaBrowseCacheController(mediaBrowseCacheController);
  }

  public static void injectSetComradeStateSyncController(
      MBRoutingInfoChangedService instance,
      ComradeStateSyncController comradeStateSyncController) {
    instance.setComradeStateSyncController(comradeStateSyncController);
  }

  public static void injectSetComradeStateSyncPredicate(
      MBRoutingInfoChangedService instance,
      ComradeStateSyncPredicate comradeStateSyncPredicate) {
    // The predicate set here works with the tiered-subscriptions feature below to gate forceSync
    // at the end of onHandleWork.
    instance.setComradeStateSyncPredicate(comradeStateSyncPredicate);
  }

  public static void injectSetTieredSubscriptionsUploadFeature(
      MBRoutingInfoChangedService instance,
      TieredSubscriptionsUploadFeature tieredSubscriptionsUploadFeature) {
    instance.setTieredSubscriptionsUploadFeature(tieredSubscriptionsUploadFeature);
  }

  public static void injectSetHomePreloadingManager(
      MBRoutingInfoChangedService instance, HomescreenPreloadingManager homePreloadingManager) {
    // Fills mHomePreloadingManager, whose preloads are cancelled when the catalog token changes.
    instance.setHomePreloadingManager(homePreloadingManager);
  }
}
