/*
 * Holds one process-wide dependency graph in a static field. initializeDependencies stores it and
 * get returns it, throwing until something has been stored, so initialization must happen before
 * the first get. The abstract methods are implemented by a concrete subclass. The inject methods
 * fill an existing object's members from the graph, and the getters expose shared services to code
 * that cannot receive them by injection. Several getters carry @Named qualifiers that select one
 * binding among others of the same type.
 */
package com.amazon.tv.launcher;

import android.view.View;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caching.widgets.CardWidgetDao;
import com.amazon.tv.caching.widgets.ProfileDataDao;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.CdaBroadcastManager;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.FBAReceiver;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.launcher.deeplink.loaders.IdsToRefListConverter;
import com.amazon.tv.launcher.dwell.MbDwellController;
import com.amazon.tv.launcher.grid.domain.ContinueWatchingItemRepository;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.sale.SaleController;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.controller.SearchSuggestionController;
import com.amazon.tv.launcher.ui.UserTipsManager;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.RecentRefreshManager;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.launcher.weblab.SISIContextualAppLaunchFixFeature;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.controller.ActionButtonController;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.google.common.base.Function;

import dagger.android.AndroidInjector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Named;

public abstract class Dependencies implements AndroidInjector {
  /**
   * Null until initializeDependencies runs; a later call replaces the stored graph rather than
   * failing.
   */
  private static Dependencies sDependencies;

  /**
   * Fails fast with a RuntimeException instead of returning null, so a caller that runs before
   * initialization sees the ordering problem at the call site rather than as a later
   * NullPointerException.
   */
  public static Dependencies get() {
    if (sDependencies == null) {
      throw new RuntimeException("Cannot access dependencies before initialization");
    }
    return sDependencies;
  }

  /**
   * Overwrites any earlier value without checking it; passing null returns get to its throwing
   * state.
   */
  public static void initializeDependencies(Dependencies dependencies) {
    sDependencies = dependencies;
  }

  public abstract void inject(FBAReceiver fbaReceiver);

  public abstract void inject(AlexaApplicationAgentDataReceiver alexaApplicationAgentDataReceiver);

  /**
   * Plain accessors; whether each returned object is shared or fresh depends on how the
   * implementing component scopes its binding, so callers should not assume either.
   */
  public abstract ActionButtonController getActionButtonController();

  public abstract AivConnectorManager getAivConnectionManager();

  public abstract Analytics getAnalytics();

  public abstract AutoPlaybackUtils getAutoPlaybackUtils();

  public abstract BenefitIdToReferenceFetchController getBenefitIdToReferenceFetchController();

  public abstract BuellerSettings getBuellerSettings();

  public abstract CardWidgetDao getCardWidgetDao();

  public abstract CdaBroadcastManager getCdaBroadcastManager();

  public abstract CdaController getCdaController();

  public abstract ComradeManager getComradeManager();

  public abstract ComradePokeManager getComradePokeManager();

  public abstract ContentCachingManager getContentCache();

  public abstract ContinueWatchingItemRepository getContinueWatchingItemRepository();

  public abstract CoroutineContextProvider getCoroutineContextProvider();

  public abstract View.AccessibilityDelegate getCoverAccessibilityDelegate();

  public abstract DataControllerFactory getDataControllerFactory();

  public abstract DebouncerFactory getDebouncerFactory();

  public abstract DirectiveNotificationManager getDirectiveNotificationManager();

  /**
   * The qualifier string must exactly match the one on the providing binding, otherwise the
   * component cannot resolve this accessor.
   */
  @Named(value = "featuredVideoCache")
  public abstract ResourceCachingSystem getFeaturedVideoCache();

  public abstract HttpRequestThreadPriorityFeature getHttpRequestThreadPriorityFeature();

  public abstract IdsToRefListConverter getIdsToRefListConverter();

  public abstract ImageLoader getImageLoader();

  /**
   * Qualified like the cache above, so an unqualified ExecutorService binding would not satisfy
   * it.
   */
  @Named(value = "LongLivedParallel")
  public abstract ExecutorService getLongLivedParallelExecutorService();

  public abstract MbDwellController getMbDwellController();

  public abstract ServiceController getMediaBrowse();

  public abstract MBContext getMediaBrowseContext();

  public abstract IMetricsReporter getMetrics();

  public abstract OnboardDetailsPageToHintsFeature getOnboardDetailsPageToHintsFeature();

  public abstract OnboardPagesToHintsViewGatingFeature getOnboardPagesToHintsViewGatingFeature();

  public abstract PresentationConfig getPresentationConfig();

  public abstract ProfileDataDao getProfileDataDao();

  public abstract ProviderMetadataController getProviderMetadataController();

  public abstract RecentRefreshManager getRecentRefreshManager();

  public abstract ReferenceFetchController getReferenceFetchController();

  public abstract RemoteSettings getRemoteSettings();

  public abstract SISIContextualAppLaunchFixFeature getSISIContextualAppLaunchFixFeature();

  public abstract SaleController getSaleController();

  /**
   * Declared as a raw Function, so its input and output types are not checked at this boundary.
   */
  public abstract Function getSaleRowObservableFactory();

  /**
   * Returns a builder rather than a built component, so each caller can create its own
   * SceneNodeComponent.
   */
  public abstract SceneNodeComponent.Builder getSceneNodeComponentBuilder();

  public abstract SearchController getSearchController();

  public abstract SearchSuggestionController getSearchSuggestionController();

  public abstract SmartlistManager getSmartlistManager();

  public abstract UserIdentityManager getUserIdentityManager();

  public abstract UserTipsManager getUserTipsManager();

  /**
   * Returned as a mutable AtomicBoolean rather than a boolean, so code holding the same object
   * sees later set calls on it.
   */
  @Named(value = "IsFarFieldDevice")
  public abstract AtomicBoolean isFarFieldDevice();

  @Named(value = "IsPerfStatsInstalled")
  public abstract AtomicBoolean isPerfStatsInstalled();
}
