/*
 * Sets the dependencies of an already constructed FeaturedItemRotatorNodePresenterDI by calling
 * its setter methods, following Dagger's members-injection contract. Thirty javax.inject Providers
 * are captured once, through create or the constructor, and they are the only state the injector
 * holds. Each injectMembers call resolves the providers and hands the values to static helpers of
 * three injector classes in a fixed order: the RotatorNodePresenter setters first, then the
 * BaseItemRotatorNodePresenterDI setters, and last the three setters declared for this presenter.
 * The two VideoPreview providers are passed on unresolved, so injection itself builds no preview
 * object.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.os.PowerManager;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.FeaturedItemLaunchExecutorSelector;
import com.amazon.tv.launcher.datasource.FeaturedItemDataSourceSelector;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.FeaturedRotatorClickTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorGroupMViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorImpressionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorMRCViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorUtils;
import com.amazon.tv.launcher.metrics.FeaturedRotatorVideoMetricsTracker;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.util.AlexaInteractingMonitor;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.leanback.util.VisibilityCalculator;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Injects into an instance it did not create, so the presenter must already exist when
 * injectMembers is called.
 */
public final class FeaturedItemRotatorNodePresenterDI_MembersInjector implements MembersInjector<FeaturedItemRotatorNodePresenterDI> {
  /**
   * Each field holds one Provider, named after the dependency it supplies. All are final and
   * assigned only in the constructor, so the set of providers never changes after construction.
   */
  private final Provider<DispatchingAndroidInjector> androidInjectorProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<DebouncerFactory> debouncerFactoryProvider;

  private final Provider<VisibilityCalculator> visibilityCalculatorProvider;

  private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;

  private final Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider;

  private final Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<PowerManager> pmProvider;

  private final Provider<FeaturedItemDataSourceSelector> dataSourceSelectorProvider;

  private final Provider<IMetricsReporter> metricsProvider;

  private final Provider<LogWrapper> logWrapperProvider;

  private final Provider<LauncherViewFactory> viewFactoryProvider;

  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider;

  private final Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider;

  private final Provider<FeaturedRotatorMRCViewabilityTracker> mrcViewabilityTrackerProvider;

  private final Provider<FeaturedRotatorGroupMViewabilityTracker> groupMViewabilityTrackerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;

  private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;

  private final Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<PerfEventFactory> perfEventFactoryProvider;

  private final Provider<FrameworkUtils> frameworkUtilsProvider;

  private final Provider<FeaturedItemLaunchExecutorSelector> launchExecutorSelectorProvider;

  /**
   * videoPreviewProvider and liveVideoPreviewProvider share the type Provider of VideoPreview, so
   * the compiler cannot catch them being swapped. They are told apart only by their position in
   * the constructor and create argument lists, and callers must keep that order.
   */
  private final Provider<VideoPreview> videoPreviewProvider;

  private final Provider<VideoPreview> liveVideoPreviewProvider;

  /**
   * Stores each Provider without calling get(), so building the injector creates none of the
   * dependencies. No argument is checked for null here. A null Provider for a resolved dependency
   * fails with a NullPointerException only when injectMembers runs, while a null VideoPreview
   * provider is handed to the presenter as is.
   */
  public FeaturedItemRotatorNodePresenterDI_MembersInjector(Provider<DispatchingAndroidInjector> androidInjectorProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<DebouncerFactory> debouncerFactoryProvider, Provider<VisibilityCalculator> visibilityCalculatorProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider, Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<PowerManager> pmProvider, Provider<FeaturedItemDataSourceSelector> dataSourceSelectorProvider, Provider<IMetricsReporter> metricsProvider, Provider<LogWrapper> logWrapperProvider, Provider<LauncherViewFactory> viewFactoryProvider, Provider<BuellerSettings> buellerSettingsProvider, Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider, Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider, Provider<FeaturedRotatorMRCViewabilityTracker> mrcViewabilityTrackerProvider, Provider<FeaturedRotatorGroupMViewabilityTracker> groupMViewabilityTrackerProvider, Provider<EventBus> eventBusProvider, Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider, Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider, Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider, Provider<ServiceController> serviceControllerProvider, Provider<PerfEventFactory> perfEventFactoryProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<FeaturedItemLaunchExecutorSelector> launchExecutorSelectorProvider, Provider<VideoPreview> videoPreviewProvider, Provider<VideoPreview> liveVideoPreviewProvider) {
    // Assignments follow the parameter order, and each final field is written exactly once.
    this.androidInjectorProvider = androidInjectorProvider;
    this.appWatcherProvider = appWatcherProvider;
    this.debouncerFactoryProvider = debouncerFactoryProvider;
    this.visibilityCalculatorProvider = visibilityCalculatorProvider;
    this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
    this.alexaInteractingMonitorProvider = alexaInteractingMonitorProvider;
    this.frAutoplayFeatureManagerProvider = frAutoplayFeatureManagerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.pmProvider = pmProvider;
    this.dataSourceSelectorProvider = dataSourceSelectorProvider;
    this.metricsProvider = metricsProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.viewFactoryProvider = viewFactoryProvider;
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.featuredRotatorVideoMetricsTrackerProvider = featuredRotatorVideoMetricsTrackerProvider;
    this.featuredRotatorClickTrackerProvider = featuredRotatorClickTrackerProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.featuredRotatorImpressionTrackerProvider = featuredRotatorImpressionTrackerProvider;
    this.mrcViewabilityTrackerProvider = mrcViewabilityTrackerProvider;
    this.groupMViewabilityTrackerProvider = groupMViewabilityTrackerProvider;
    this.eventBusProvider = eventBusProvider;
    this.featuredRotatorUtilsProvider = featuredRotatorUtilsProvider;
    this.offlinePageAnalyticsTrackerProvider = offlinePageAnalyticsTrackerProvider;
    this.videoPreviewEnabledObserverProvider = videoPreviewEnabledObserverProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.perfEventFactoryProvider = perfEventFactoryProvider;
    this.frameworkUtilsProvider = frameworkUtilsProvider;
    this.launchExecutorSelectorProvider = launchExecutorSelectorProvider;
    this.videoPreviewProvider = videoPreviewProvider;
    this.liveVideoPreviewProvider = liveVideoPreviewProvider;
  }

  /**
   * Static factory taking the same thirty parameters, in the same order as the constructor. It
   * forwards them unchanged and returns the injector typed as a MembersInjector of the presenter.
   */
  public static MembersInjector<FeaturedItemRotatorNodePresenterDI> create(
      Provider<DispatchingAndroidInjector> androidInjectorProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<DebouncerFactory> debouncerFactoryProvider,
      Provider<VisibilityCalculator> visibilityCalculatorProvider,
      Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
      Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider,
      Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<PowerManager> pmProvider,
      Provider<FeaturedItemDataSourceSelector> dataSourceSelectorProvider,
      Provider<IMetricsReporter> metricsProvider,
      Provider<LogWrapper> logWrapperProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider,
      Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider,
      Provider<FeaturedRotatorMRCViewabilityTracker> mrcViewabilityTrackerProvider,
      Provider<FeaturedRotatorGroupMViewabilityTracker> groupMViewabilityTrackerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
      Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PerfEventFactory> perfEventFactoryProvider,
      Provider<FrameworkUtils> frameworkUtilsProvider,
      Provider<FeaturedItemLaunchExecutorSelector> launchExecutorSelectorProvider,
      Provider<VideoPreview> videoPreviewProvider,
      Provider<VideoPreview> liveVideoPreviewProvider) {
    // Arguments pass straight through in declaration order. Swapping two parameters of distinct
    // types would fail to compile, but swapping the two VideoPreview providers at the end would
    // not.
    return new FeaturedItemRotatorNodePresenterDI_MembersInjector(androidInjectorProvider, appWatcherProvider, debouncerFactoryProvider, visibilityCalculatorProvider, frFocusFeatureManagerProvider, alexaInteractingMonitorProvider, frAutoplayFeatureManagerProvider, remoteSettingsProvider, pmProvider, dataSourceSelectorProvider, metricsProvider, logWrapperProvider, viewFactoryProvider, buellerSettingsProvider, featuredRotatorVideoMetricsTrackerProvider, featuredRotatorClickTrackerProvider, endpointConfigProvider, featuredRotatorImpressionTrackerProvider, mrcViewabilityTrackerProvider, groupMViewabilityTrackerProvider, eventBusProvider, featuredRotatorUtilsProvider, offlinePageAnalyticsTrackerProvider, videoPreviewEnabledObserverProvider, serviceControllerProvider, perfEventFactoryProvider, frameworkUtilsProvider, launchExecutorSelectorProvider, videoPreviewProvider, liveVideoPreviewProvider);
  }

  /**
   * Public static helper that sets the launch executor selector on a presenter without needing an
   * injector instance. injectMembers calls it with a value already resolved from
   * launchExecutorSelectorProvider.
   */
  public static void injectSetLaunchExecutorSelector(FeaturedItemRotatorNodePresenterDI instance,
      FeaturedItemLaunchExecutorSelector launchExecutorSelector) {
    instance.setLaunchExecutorSelector(launchExecutorSelector);
  }

  /**
   * Hands the presenter the Provider itself rather than a VideoPreview, so the presenter decides
   * when, and how often, to call get(). Whether repeated get() calls return the same object
   * depends on how the binding is scoped, not on this class.
   */
  public static void injectSetLiveVideoPreview(FeaturedItemRotatorNodePresenterDI instance,
      Provider<VideoPreview> liveVideoPreview) {
    instance.setLiveVideoPreview(liveVideoPreview);
  }

  /**
   * Same pattern as the live preview helper, but for the ordinary preview. The two setters receive
   * separate providers even though both yield VideoPreview.
   */
  public static void injectSetVideoPreview(FeaturedItemRotatorNodePresenterDI instance,
      Provider<VideoPreview> videoPreview) {
    instance.setVideoPreview(videoPreview);
  }

  /**
   * Every Provider except the two VideoPreview ones is resolved with get() once per call.
   * Injecting two presenters therefore asks each provider twice, and an unscoped binding gives
   * each presenter its own objects. If any get() throws, the setters after it are not called and
   * the presenter is left partly injected.
   */
  @Override
  public void injectMembers(FeaturedItemRotatorNodePresenterDI instance) {
    // The RotatorNodePresenter setters run first, through that class's own injector. This puts the
    // values it declares in place before the more specific classes' setters run.
    RotatorNodePresenter_MembersInjector.injectSetAndroidInjector(instance, androidInjectorProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetDebouncerFactory(instance, debouncerFactoryProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetVisibilityCalculator(instance, visibilityCalculatorProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetFRFocusFeatureManager(instance, frFocusFeatureManagerProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetAlexaInteractingMonitor(instance, alexaInteractingMonitorProvider.get());
    RotatorNodePresenter_MembersInjector.injectSetFRAutoplayFeatureManager(instance, frAutoplayFeatureManagerProvider.get());
    // Second group: the BaseItemRotatorNodePresenterDI setters, covering settings, the data source
    // selector, the metrics and viewability trackers, the event bus and the service controller.
    // They are resolved and set in declaration order.
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetPowerManager(instance, pmProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetDataSourceSelector(instance, dataSourceSelectorProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetMetrics(instance, metricsProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetLogWrapper(instance, logWrapperProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetViewFactory(instance, viewFactoryProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetBuellerSettings(instance, buellerSettingsProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorVideoMetricsTracker(instance, featuredRotatorVideoMetricsTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorClickTracker(instance, featuredRotatorClickTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, endpointConfigProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorImpressionTracker(instance, featuredRotatorImpressionTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorMRCViewabilityTracker(instance, mrcViewabilityTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorGroupMViewabilityTracker(instance, groupMViewabilityTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorUtils(instance, featuredRotatorUtilsProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, offlinePageAnalyticsTrackerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetVideoPreviewEnabledObserver(instance, videoPreviewEnabledObserverProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetServiceController(instance, serviceControllerProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetPerfEventFactory(instance, perfEventFactoryProvider.get());
    BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFrameworkUtils(instance, frameworkUtilsProvider.get());
    // The setters declared by FeaturedItemRotatorNodePresenterDI itself run last. The launch
    // executor selector is resolved now, unlike the two previews below.
    injectSetLaunchExecutorSelector(instance, launchExecutorSelectorProvider.get());
    // Passes the provider unresolved, so the presenter can create a VideoPreview later on demand
    // instead of at injection time.
    injectSetVideoPreview(instance, videoPreviewProvider);
    // Uses liveVideoPreviewProvider, a separate provider from the one above. Swapping the two
    // would silently give each setter the other's previews.
    injectSetLiveVideoPreview(instance, liveVideoPreviewProvider);
  }
}
