/*
 * Fills a ShortItemRotatorNodePresenterDI with its dependencies by setter calls after the object
 * already exists, rather than through its constructor. The constructor or the static create
 * factory stores one javax.inject.Provider per dependency, and injectMembers later pulls from them
 * in a fixed order. The first six values go through RotatorNodePresenter_MembersInjector and the
 * next twenty-five through BaseItemRotatorNodePresenterDI_MembersInjector. The last nine go
 * through this class's own static inject methods. One dependency, VideoPreview, is handed over as
 * its Provider instead of a resolved instance, so the presenter decides when, and how often, to
 * obtain it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.os.PowerManager;
import android.view.View;

import com.amazon.kso.blackbird.placementManager.controller.PlacementController;
import com.amazon.podium.engagement.provider.PodiumEngagementClient;
import com.amazon.podium.session.SessionManager;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.ads.AdsContextHelper;
import com.amazon.tv.launcher.ads.DebugAdProvider;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.datasource.FeaturedItemDataSourceSelector;
import com.amazon.tv.launcher.datasource.ShortItemRotatorDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.FeaturedRotatorClickTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorGroupMViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorImpressionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorMRCViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorSelectionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorUtils;
import com.amazon.tv.launcher.metrics.FeaturedRotatorVideoMetricsTracker;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.launcher.weblab.AutoPlayLiveStreamFRFeature;
import com.amazon.tv.leanback.util.VisibilityCalculator;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless apart from the final provider fields, so one instance can inject any number of
 * presenters; each injectMembers call asks every provider again, except the VideoPreview provider,
 * which is passed through unresolved.
 */
public final class ShortItemRotatorNodePresenterDI_MembersInjector implements MembersInjector<ShortItemRotatorNodePresenterDI> {
  /**
   * These six providers feed the setters reached through RotatorNodePresenter_MembersInjector at
   * the start of injectMembers; their declaration order differs from the constructor's parameter
   * order, which starts with androidInjectorProvider.
   */
  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<DebouncerFactory> debouncerFactoryProvider;

  private final Provider<VisibilityCalculator> visibilityCalculatorProvider;

  private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;

  private final Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider;

  private final Provider<DispatchingAndroidInjector> androidInjectorProvider;

  /**
   * From here through frameworkUtilsProvider, each provider is consumed by a
   * BaseItemRotatorNodePresenterDI_MembersInjector static method, in this same order, inside
   * injectMembers.
   */
  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Supplies the Android PowerManager that injectMembers passes to injectSetPowerManager.
   */
  private final Provider<PowerManager> pmProvider;

  private final Provider<FeaturedItemDataSourceSelector> dataSourceSelectorProvider;

  private final Provider<IMetricsReporter> metricsProvider;

  private final Provider<LogWrapper> logWrapperProvider;

  private final Provider<LauncherViewFactory> viewFactoryProvider;

  private final Provider<PlacementController> placementControllerProvider;

  private final Provider<BuellerSettings> buellerSettingsProvider;

  /**
   * Unlike its neighbours, this field's name lacks the Provider suffix, but it holds a
   * Provider<DebugAdProvider> and is read with get() like the rest.
   */
  private final Provider<DebugAdProvider> debugAdProvider;

  private final Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider;

  private final Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider;

  private final Provider<FeaturedRotatorSelectionTracker> featuredRotatorSelectionTrackerProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider;

  private final Provider<FeaturedRotatorMRCViewabilityTracker> mrcViewabilityTrackerProvider;

  private final Provider<FeaturedRotatorGroupMViewabilityTracker> groupMViewabilityTrackerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;

  private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;

  private final Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider;

  private final Provider<View.AccessibilityDelegate> accessibilityDelegateProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<AutoPlayLiveStreamFRFeature> autoPlayLiveStreamFRFeatureProvider;

  private final Provider<PerfEventFactory> perfEventFactoryProvider;

  private final Provider<FrameworkUtils> frameworkUtilsProvider;

  /**
   * Never resolved here: injectMembers forwards the Provider object itself to setVideoPreview, so
   * no VideoPreview is created during injection.
   */
  private final Provider<VideoPreview> videoPreviewProvider;

  /**
   * From here to the end, the providers serve setters declared on ShortItemRotatorNodePresenterDI
   * itself, reached through the static methods below.
   */
  private final Provider<VideoItemActionExecutorSelector> videoItemActionExecutorSelectorProvider;

  private final Provider<AdsContextHelper> adsContextHelperProvider;

  private final Provider<SmartlistManager> smartlistManagerProvider;

  private final Provider<PodiumEngagementClient> podiumEngagementClientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<VideoItemActions> videoItemActionsProvider;

  private final Provider<UserAccountManager> userAccountManagerProvider;

  /**
   * Resolved last of all in injectMembers, so its setter runs after every other dependency has
   * been set.
   */
  private final Provider<ShortItemRotatorDataSource> dataSourceProvider;

  /**
   * Parameter order is positional and must match what create receives; the fields are assigned
   * one-to-one with no checks, so a null provider is only noticed when injectMembers calls get()
   * on it.
   */
  public ShortItemRotatorNodePresenterDI_MembersInjector(
      Provider<DispatchingAndroidInjector> androidInjectorProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<DebouncerFactory> debouncerFactoryProvider,
      Provider<VisibilityCalculator> visibilityCalculatorProvider,
      Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
      Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider, Provider<PowerManager> pmProvider,
      Provider<FeaturedItemDataSourceSelector> dataSourceSelectorProvider,
      Provider<IMetricsReporter> metricsProvider, Provider<LogWrapper> logWrapperProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<PlacementController> placementControllerProvider,
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<DebugAdProvider> debugAdProvider,
      Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider,
      Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider,
      Provider<FeaturedRotatorSelectionTracker> featuredRotatorSelectionTrackerProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider,
      Provider<FeaturedRotatorMRCViewabilityTracker> mrcViewabilityTrackerProvider,
      Provider<FeaturedRotatorGroupMViewabilityTracker> groupMViewabilityTrackerProvider,
      Provider<EventBus> eventBusProvider, Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
      Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider,
      Provider<View.AccessibilityDelegate> accessibilityDelegateProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<AutoPlayLiveStreamFRFeature> autoPlayLiveStreamFRFeatureProvider,
      Provider<PerfEventFactory> perfEventFactoryProvider,
      Provider<FrameworkUtils> frameworkUtilsProvider, Provider<VideoPreview> videoPreviewProvider,
      Provider<VideoItemActionExecutorSelector> videoItemActionExecutorSelectorProvider,
      Provider<AdsContextHelper> adsContextHelperProvider,
      Provider<SmartlistManager> smartlistManagerProvider,
      Provider<PodiumEngagementClient> podiumEngagementClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<VideoItemActions> videoItemActionsProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<ShortItemRotatorDataSource> dataSourceProvider) {
    // Plain field stores; no provider is called here, so building the injector has no side effect
    // on the dependency graph.
    this.androidInjectorProvider = androidInjectorProvider;
    this.appWatcherProvider = appWatcherProvider;
    this.debouncerFactoryProvider = debouncerFactoryProvider;
    this.visibilityCalculatorProvider = visibilityCalculatorProvider;
    this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
    this.frAutoplayFeatureManagerProvider = frAutoplayFeatureManagerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.pmProvider = pmProvider;
    this.dataSourceSelectorProvider = dataSourceSelectorProvider;
    this.metricsProvider = metricsProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.viewFactoryProvider = viewFactoryProvider;
    this.placementControllerProvider = placementControllerProvider;
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.debugAdProvider = debugAdProvider;
    this.featuredRotatorVideoMetricsTrackerProvider = featuredRotatorVideoMetricsTrackerProvider;
    this.featuredRotatorClickTrackerProvider = featuredRotatorClickTrackerProvider;
    this.featuredRotatorSelectionTrackerProvider = featuredRotatorSelectionTrackerProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.featuredRotatorImpressionTrackerProvider = featuredRotatorImpressionTrackerProvider;
    this.mrcViewabilityTrackerProvider = mrcViewabilityTrackerProvider;
    this.groupMViewabilityTrackerProvider = groupMViewabilityTrackerProvider;
    this.eventBusProvider = eventBusProvider;
    this.featuredRotatorUtilsProvider = featuredRotatorUtilsProvider;
    this.offlinePageAnalyticsTrackerProvider = offlinePageAnalyticsTrackerProvider;
    this.videoPreviewEnabledObserverProvider = videoPreviewEnabledObserverProvider;
    this.accessibilityDelegateProvider = accessibilityDelegateProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.autoPlayLiveStreamFRFeatureProvider = autoPlayLiveStreamFRFeatureProvider;
    this.perfEventFactoryProvider = perfEventFactoryProvider;
    this.frameworkUtilsProvider = frameworkUtilsProvider;
    this.videoPreviewProvider = videoPreviewProvider;
    this.videoItemActionExecutorSelectorProvider = videoItemActionExecutorSelectorProvider;
    this.adsContextHelperProvider = adsContextHelperProvider;
    this.smartlistManagerProvider = smartlistManagerProvider;
    this.podiumEngagementClientProvider = podiumEngagementClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.videoItemActionsProvider = videoItemActionsProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Static factory with exactly the constructor's parameter list, in the same order; it adds
   * nothing beyond calling the constructor and returning it typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<ShortItemRotatorNodePresenterDI> create(
      Provider<DispatchingAndroidInjector> androidInjectorProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<DebouncerFactory> debouncerFactoryProvider,
      Provider<VisibilityCalculator> visibilityCalculatorProvider,
      Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
      Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider, Provider<PowerManager> pmProvider,
      Provider<FeaturedItemDataSourceSelector> dataSourceSelectorProvider,
      Provider<IMetricsReporter> metricsProvider, Provider<LogWrapper> logWrapperProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<PlacementController> placementControllerProvider,
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<DebugAdProvider> debugAdProvider,
      Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider,
      Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider,
      Provider<FeaturedRotatorSelectionTracker> featuredRotatorSelectionTrackerProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider,
      Provider<FeaturedRotatorMRCViewabilityTracker> mrcViewabilityTrackerProvider,
      Provider<FeaturedRotatorGroupMViewabilityTracker> groupMViewabilityTrackerProvider,
      Provider<EventBus> eventBusProvider, Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
      Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider,
      Provider<View.AccessibilityDelegate> accessibilityDelegateProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<AutoPlayLiveStreamFRFeature> autoPlayLiveStreamFRFeatureProvider,
      Provider<PerfEventFactory> perfEventFactoryProvider,
      Provider<FrameworkUtils> frameworkUtilsProvider, Provider<VideoPreview> videoPreviewProvider,
      Provider<VideoItemActionExecutorSelector> videoItemActionExecutorSelectorProvider,
      Provider<AdsContextHelper> adsContextHelperProvider,
      Provider<SmartlistManager> smartlistManagerProvider,
      Provider<PodiumEngagementClient> podiumEngagementClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<VideoItemActions> videoItemActionsProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<ShortItemRotatorDataSource> dataSourceProvider) {
    // Arguments are forwarded in declaration order of the parameter list, starting with
    // androidInjectorProvider, so the constructor's field assignments line up with the same names.
    return new ShortItemRotatorNodePresenterDI_MembersInjector(androidInjectorProvider, appWatcherProvider, debouncerFactoryProvider, visibilityCalculatorProvider, frFocusFeatureManagerProvider, frAutoplayFeatureManagerProvider, remoteSettingsProvider, pmProvider, dataSourceSelectorProvider, metricsProvider, logWrapperProvider, viewFactoryProvider, placementControllerProvider, buellerSettingsProvider, debugAdProvider, featuredRotatorVideoMetricsTrackerProvider, featuredRotatorClickTrackerProvider, featuredRotatorSelectionTrackerProvider, endpointConfigProvider, featuredRotatorImpressionTrackerProvider, mrcViewabilityTrackerProvider, groupMViewabilityTrackerProvider, eventBusProvider, featuredRotatorUtilsProvider, offlinePageAnalyticsTrackerProvider, videoPreviewEnabledObserverProvider, accessibilityDelegateProvider, serviceControllerProvider, autoPlayLiveStreamFRFeatureProvider, perfEventFactoryProvider, frameworkUtilsProvider, videoPreviewProvider, videoItemActionExecutorSelectorProvider, adsContextHelperProvider, smartlistManagerProvider, podiumEngagementClientProvider, sessionManagerProvider, videoItemActionsProvider, userAccountManagerProvider, dataSourceProvider);
  }

  /**
   * Sets all forty dependencies on an already-constructed presenter, in three bands: the six
   * RotatorNodePresenter values, then the twenty-five BaseItemRotatorNodePresenterDI values, then
   * the nine values specific to this presenter. Each get() is called immediately before its
   * setter, so a provider that throws stops injection part way, leaving earlier setters applied
   * and later ones not.
   */
  @Override
  public void injectMembers(ShortItemRotatorNodePresenterDI instance) {
    // Delegates to the RotatorNodePresenter injector's static methods, so that injector's handling
    // of these members is reused unchanged; the android injector is set first of all.
    RotatorNodePresenter_MembersInjector.injectSetAndroidInjector(instance, androidInjectorProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetDebouncerFactory(instance, debouncerFactoryProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetVisibilityCalculator(instance, visibilityCalculatorProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetFRFocusFeatureManager(instance, frFocusFeatureManagerProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetFRAutoplayFeatureManager(instance, frAutoplayFeatureManagerProvider.get());
    // The twenty-five calls from here to injectSetFrameworkUtils delegate to the
    // BaseItemRotatorNodePresenterDI injector, following the same order as the field declarations
    // from remoteSettingsProvider onward.
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetPowerManager(instance, pmProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetDataSourceSelector(instance, dataSourceSelectorProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetMetrics(instance, metricsProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetLogWrapper(instance, logWrapperProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetViewFactory(instance, viewFactoryProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetPlacementController(instance, placementControllerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetBuellerSettings(instance, buellerSettingsProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetDebugAdProvider(instance, debugAdProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorVideoMetricsTracker(instance, featuredRotatorVideoMetricsTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorClickTracker(instance, featuredRotatorClickTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorSelectionTracker(instance, featuredRotatorSelectionTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, endpointConfigProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorImpressionTracker(instance, featuredRotatorImpressionTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorMRCViewabilityTracker(instance, mrcViewabilityTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorGroupMViewabilityTracker(instance, groupMViewabilityTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorUtils(instance, featuredRotatorUtilsProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, offlinePageAnalyticsTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetVideoPreviewEnabledObserver(instance, videoPreviewEnabledObserverProvider.get());
    // The View.AccessibilityDelegate comes from the graph like any other dependency; whatever
    // instance the provider returns at this moment is what the presenter receives.
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetAccessibilityDelegate(instance, accessibilityDelegateProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetServiceController(instance, serviceControllerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetAutoPlayLiveStreamFRFeature(instance, autoPlayLiveStreamFRFeatureProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetPerfEventFactory(instance, perfEventFactoryProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFrameworkUtils(instance, frameworkUtilsProvider.get());
    // The only call that passes a Provider instead of calling get(); swapping in
    // videoPreviewProvider.get() would no longer compile, because injectSetVideoPreview expects
    // Provider<VideoPreview>.
    injectSetVideoPreview(instance, videoPreviewProvider);
    // From here on the presenter's own setters are reached through this class's static methods
    // rather than directly, the same indirection used for the ancestor injectors above.
    injectSetVideoItemActionExecutorSelector(instance, videoItemActionExecutorSelectorProvider.get());
    injectSetAdsContextHelper(instance, adsContextHelperProvider.get());
    injectSetSmartlistManager(instance, smartlistManagerProvider.get());
    injectSetPodiumEngagementClient(instance, podiumEngagementClientProvider.get());
    injectSetSessionManager(instance, sessionManagerProvider.get());
    injectSetVideoItemActions(instance, videoItemActionsProvider.get());
    injectSetUserAccountManager(instance, userAccountManagerProvider.get());
    // Last step; by the time setShortItemRotatorDataSource runs, every other dependency listed
    // above has already been handed to the presenter.
    injectSetShortItemRotatorDataSource(instance, dataSourceProvider.get());
  }

  /**
   * Static so that code holding only a presenter and a value can apply this single setter without
   * building the whole injector; it forwards the argument to setAdsContextHelper as is.
   */
  public static void injectSetAdsContextHelper(ShortItemRotatorNodePresenterDI instance,
      AdsContextHelper adsContextHelper) {
    instance.setAdsContextHelper(adsContextHelper);
  }

  /**
   * Forwards the client unchanged to setPodiumEngagementClient; injectMembers calls it after the
   * smartlist manager and before the session manager.
   */
  public static void injectSetPodiumEngagementClient(ShortItemRotatorNodePresenterDI instance,
      PodiumEngagementClient podiumEngagementClient) {
    instance.setPodiumEngagementClient(podiumEngagementClient);
  }

  /**
   * Forwards the SessionManager to setSessionManager; no null check is made here, so any null
   * handling is left to the setter.
   */
  public static void injectSetSessionManager(ShortItemRotatorNodePresenterDI instance,
      SessionManager sessionManager) {
    instance.setSessionManager(sessionManager);
  }

  /**
   * The parameter is named dataSource but the target setter is setShortItemRotatorDataSource;
   * injectMembers feeds it from dataSourceProvider, not from dataSourceSelectorProvider, which
   * serves the base class.
   */
  public static void injectSetShortItemRotatorDataSource(ShortItemRotatorNodePresenterDI instance,
      ShortItemRotatorDataSource dataSource) {
    instance.setShortItemRotatorDataSource(dataSource);
  }

  /**
   * Forwards the SmartlistManager to setSmartlistManager; called in injectMembers between the ads
   * context helper and the engagement client.
   */
  public static void injectSetSmartlistManager(ShortItemRotatorNodePresenterDI instance,
      SmartlistManager smartlistManager) {
    instance.setSmartlistManager(smartlistManager);
  }

  /**
   * Forwards the UserAccountManager to setUserAccountManager; injectMembers calls it second to
   * last, just before the data source.
   */
  public static void injectSetUserAccountManager(ShortItemRotatorNodePresenterDI instance,
      UserAccountManager userAccountManager) {
    instance.setUserAccountManager(userAccountManager);
  }

  /**
   * Forwards the selector to setVideoItemActionExecutorSelector; it is the first of the
   * presenter-specific setters to receive a resolved instance, right after the VideoPreview
   * provider.
   */
  public static void injectSetVideoItemActionExecutorSelector(
      ShortItemRotatorNodePresenterDI instance,
      VideoItemActionExecutorSelector videoItemActionExecutorSelector) {
    instance.setVideoItemActionExecutorSelector(videoItemActionExecutorSelector);
  }

  /**
   * Forwards the VideoItemActions value to setVideoItemActions; injectMembers resolves it from
   * videoItemActionsProvider just before the account manager.
   */
  public static void injectSetVideoItemActions(ShortItemRotatorNodePresenterDI instance,
      VideoItemActions videoItemActions) {
    instance.setVideoItemActions(videoItemActions);
  }

  /**
   * Takes Provider<VideoPreview>, not VideoPreview, matching setVideoPreview's parameter; each
   * get() the presenter makes later goes back to the graph binding behind this provider.
   */
  public static void injectSetVideoPreview(ShortItemRotatorNodePresenterDI instance,
      Provider<VideoPreview> videoPreview) {
    // Passes the provider through untouched, so creating the VideoPreview and any failure in doing
    // so happen inside the presenter when it calls get(), not during injection.
    instance.setVideoPreview(videoPreview);
  }
}
