/*
 * Fills a NavigationNodePresenterDI with its collaborators after the object exists, through setter
 * calls rather than its constructor. The injector is built once, through create or the
 * constructor, and holds one javax.inject Provider per dependency; no provider is asked for a
 * value at that point. Each injectMembers call asks every provider for a value with get() and
 * hands it to the matching public static injectSet method, which forwards it to the presenter's
 * setter. The static methods can also be called on their own to set or replace a single dependency
 * on an instance without running a full injection pass.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.CdaSerializationHelper;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.IsFirstBootChecker;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.google.common.base.Function;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements dagger's MembersInjector so the object graph can inject an already created
 * NavigationNodePresenterDI. Its only state is the final provider references, so one injector can
 * serve any number of presenter instances.
 */
public final class NavigationNodePresenterDI_MembersInjector
    implements MembersInjector<NavigationNodePresenterDI> {
  /**
   * Every provider field is final and is read only in injectMembers. Whether a get() call returns
   * a new object or a shared one depends on how that provider was bound, not on this class.
   */
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<IsFirstBootChecker> isFirstBootCheckerProvider;

  /**
   * Its value goes to setContextualFeatureRotatorFeature. Provider names and setter names do not
   * always match, so injectMembers is the place to check which provider feeds which setter before
   * renaming either side.
   */
  private final Provider<ContextualFeaturedRotatorFeature> localFeatureRotatorFeatureProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<IMetricsReporter> metricsProvider;

  private final Provider<CdaSerializationHelper> serializerProvider;

  private final Provider<NavigationItemPresenterSelectorFactory>
      navigationItemPresenterSelectorFactoryProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<NavMenuController> navMenuControllerProvider;

  private final Provider<CdaItemLaunchExecutorSelector> cdaItemLaunchExecutorSelectorProvider;

  /**
   * The EventBus is only handed to the presenter's setter; nothing in this class registers or
   * posts on it.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<SettingsGlobalWrapper> settingsGlobalWrapperProvider;

  private final Provider<AlexaClient> alexaClientProvider;

  /**
   * Its value reaches the presenter through setNavigationNodeAdapter.
   */
  private final Provider<NavigationNodeAdapter> adapterProvider;

  private final Provider<NavBarResizeFeatureManager> navBarResizeFeatureManagerProvider;

  private final Provider<MsaInstructionHelper> msaInstructionHelperProvider;

  /**
   * Supplies a ClearNotificationDebouncer.Factory, not a debouncer; that factory object is what
   * injectMembers passes on.
   */
  private final Provider<ClearNotificationDebouncer.Factory> clearNotificationDebouncerFactoryProvider;

  private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory>
      contextMenuPresenterSelectorFactoryProvider;

  private final Provider<NavBarAnalyticsTracker> navBarAnalyticsTrackerProvider;

  private final Provider<SystraceMarker> systraceMarkerProvider;

  private final Provider<HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory> preloaderFactoryProvider;

  /**
   * Uses the raw Guava Function type, so neither the argument type nor the result type is checked
   * at compile time. Whatever this provider returns goes unchanged to setDebouncerFactory.
   */
  private final Provider<Function> debouncerFactoryProvider;

  private final Provider<LogWrapper> logWrapperProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<PerfEventFactory> perfEventFactoryProvider;

  private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<SceneflowTagSelector> sceneflowTagSelectorProvider;

  /**
   * Only stores the providers. No provider is called and no argument is checked for null here, so
   * a null provider shows up as a NullPointerException only when injectMembers reaches its line.
   */
  public NavigationNodePresenterDI_MembersInjector(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<IsFirstBootChecker> isFirstBootCheckerProvider,
      Provider<ContextualFeaturedRotatorFeature> localFeatureRotatorFeatureProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IMetricsReporter> metricsProvider,
      Provider<CdaSerializationHelper> serializerProvider,
      Provider<NavigationItemPresenterSelectorFactory>
          navigationItemPresenterSelectorFactoryProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<NavMenuController> navMenuControllerProvider,
      Provider<CdaItemLaunchExecutorSelector> cdaItemLaunchExecutorSelectorProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SettingsGlobalWrapper> settingsGlobalWrapperProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<NavigationNodeAdapter> adapterProvider,
      Provider<NavBarResizeFeatureManager> navBarResizeFeatureManagerProvider,
      Provider<MsaInstructionHelper> msaInstructionHelperProvider,
      Provider<ClearNotificationDebouncer.Factory> clearNotificationDebouncerFactoryProvider,
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider,
      Provider<NavBarAnalyticsTracker> navBarAnalyticsTrackerProvider,
      Provider<SystraceMarker> systraceMarkerProvider,
      Provider<HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory> preloaderFactoryProvider,
      Provider<Function> debouncerFactoryProvider,
      Provider<LogWrapper> logWrapperProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<PerfEventFactory> perfEventFactoryProvider,
      Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<SceneflowTagSelector> sceneflowTagSelectorProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.isFirstBootCheckerProvider = isFirstBootCheckerProvider;
    this.localFeatureRotatorFeatureProvider = localFeatureRotatorFeatureProvider;
    this.appWatcherProvider = appWatcherProvider;
    this.metricsProvider = metricsProvider;
    this.serializerProvider = serializerProvider;
    this.navigationItemPresenterSelectorFactoryProvider =
        navigationItemPresenterSelectorFactoryProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.navMenuControllerProvider = navMenuControllerProvider;
    this.cdaItemLaunchExecutorSelectorProvider = cdaItemLaunchExecutorSelectorProvider;
    this.eventBusProvider = eventBusProvider;
    this.settingsGlobalWrapperProvider = settingsGlobalWrapperProvider;
    this.alexaClientProvider = alexaClientProvider;
    this.adapterProvider = adapterProvider;
    this.navBarResizeFeatureManagerProvider = navBarResizeFeatureManagerProvider;
    this.msaInstructionHelperProvider = msaInstructionHelperProvider;
    this.clearNotificationDebouncerFactoryProvider = clearNotificationDebouncerFactoryProvider;
    this.contextMenuPresenterSelectorFactoryProvider = contextMenuPresenterSelectorFactoryProvider;
    this.navBarAnalyticsTrackerProvider = navBarAnalyticsTrackerProvider;
    this.systraceMarkerProvider = systraceMarkerProvider;
    this.preloaderFactoryProvider = preloaderFactoryProvider;
    this.debouncerFactoryProvider = debouncerFactoryProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.perfEventFactoryProvider = perfEventFactoryProvider;
    this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.sceneflowTagSelectorProvider = sceneflowTagSelectorProvider;
  }

  /**
   * Static entry point that takes the same providers, in the same order as the constructor, and
   * returns a new injector. Each parameter has its own generic Provider type, so passing a typed
   * provider in the wrong slot fails to compile instead of wiring the wrong dependency.
   */
  public static MembersInjector<NavigationNodePresenterDI> create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<IsFirstBootChecker> isFirstBootCheckerProvider,
      Provider<ContextualFeaturedRotatorFeature> localFeatureRotatorFeatureProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IMetricsReporter> metricsProvider,
      Provider<CdaSerializationHelper> serializerProvider,
      Provider<NavigationItemPresenterSelectorFactory>
          navigationItemPresenterSelectorFactoryProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<NavMenuController> navMenuControllerProvider,
      Provider<CdaItemLaunchExecutorSelector> cdaItemLaunchExecutorSelectorProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SettingsGlobalWrapper> settingsGlobalWrapperProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<NavigationNodeAdapter> adapterProvider,
      Provider<NavBarResizeFeatureManager> navBarResizeFeatureManagerProvider,
      Provider<MsaInstructionHelper> msaInstructionHelperProvider,
      Provider<ClearNotificationDebouncer.Factory> clearNotificationDebouncerFactoryProvider,
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider,
      Provider<NavBarAnalyticsTracker> navBarAnalyticsTrackerProvider,
      Provider<SystraceMarker> systraceMarkerProvider,
      Provider<HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory> preloaderFactoryProvider,
      Provider<Function> debouncerFactoryProvider,
      Provider<LogWrapper> logWrapperProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<PerfEventFactory> perfEventFactoryProvider,
      Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<SceneflowTagSelector> sceneflowTagSelectorProvider) {
    // The argument order here must match the constructor's parameter list one for one.
    return new NavigationNodePresenterDI_MembersInjector(
        imageLoaderProvider,
        isFirstBootCheckerProvider,
        localFeatureRotatorFeatureProvider,
        appWatcherProvider,
        metricsProvider,
        serializerProvider,
        navigationItemPresenterSelectorFactoryProvider,
        endpointConfigProvider,
        navMenuControllerProvider,
        cdaItemLaunchExecutorSelectorProvider,
        eventBusProvider,
        settingsGlobalWrapperProvider,
        alexaClientProvider,
        adapterProvider,
        navBarResizeFeatureManagerProvider,
        msaInstructionHelperProvider,
        clearNotificationDebouncerFactoryProvider,
        contextMenuPresenterSelectorFactoryProvider,
        navBarAnalyticsTrackerProvider,
        systraceMarkerProvider,
        preloaderFactoryProvider,
        debouncerFactoryProvider,
        logWrapperProvider,
        remoteSettingsProvider,
        perfEventFactoryProvider,
        frFocusFeatureManagerProvider,
        sleepStateObservableProvider,
        sceneflowTagSelectorProvider);
  }

  /**
   * Resolves each provider at call time, so injecting two presenters may give them the same object
   * or different ones, depending on each binding. If a get() or a setter throws, the setters on
   * earlier lines have already run and the instance is left partly injected. A null instance
   * throws NullPointerException at the first setter, after imageLoaderProvider has already been
   * asked for its value.
   */
  @Override
  public void injectMembers(NavigationNodePresenterDI instance) {
    // Setters run strictly in the order written. A setter that reads another dependency can rely
    // only on values set on earlier lines.
    injectSetImageLoader(instance, imageLoaderProvider.get());
    injectSetIsFirstBootChecker(instance, isFirstBootCheckerProvider.get());
    injectSetContextualFeatureRotatorFeature(
        instance, localFeatureRotatorFeatureProvider.get());
    injectSetAppWatcher(instance, appWatcherProvider.get());
    injectSetMetrics(instance, metricsProvider.get());
    injectSetCdaSerializer(instance, serializerProvider.get());
    injectSetNavigationItemPresenterSelectorFactory(
        instance, navigationItemPresenterSelectorFactoryProvider.get());
    injectSetEndpointConfig(instance, endpointConfigProvider.get());
    injectSetNavMenuController(instance, navMenuControllerProvider.get());
    injectSetCdaItemLaunchExecutorSelector(instance, cdaItemLaunchExecutorSelectorProvider.get());
    injectSetEventBus(instance, eventBusProvider.get());
    injectSetSettingsGlobalWrapper(instance, settingsGlobalWrapperProvider.get());
    injectSetAlexaClient(instance, alexaClientProvider.get());
    injectSetNavigationNodeAdapter(instance, adapterProvider.get());
    injectSetNavBarResizeFeatureManager(instance, navBarResizeFeatureManagerProvider.get());
    injectSetMsaInstructionHelper(instance, msaInstructionHelperProvider.get());
    // The value passed is the Factory from clearNotificationDebouncerFactoryProvider; no debouncer
    // is created here.
    injectSetClearNotificationDebouncer(instance, clearNotificationDebouncerFactoryProvider.get());
    injectSetContextMenuPresenterSelectorFactory(
        instance, contextMenuPresenterSelectorFactoryProvider.get());
    injectSetNavBarAnalyticsTracker(instance, navBarAnalyticsTrackerProvider.get());
    injectSetSystraceMarker(instance, systraceMarkerProvider.get());
    injectSetPreloaderFactory(instance, preloaderFactoryProvider.get());
    // The raw Function from debouncerFactoryProvider is passed through without any cast or check.
    injectSetDebouncerFactory(instance, debouncerFactoryProvider.get());
    injectSetLogWrapper(instance, logWrapperProvider.get());
    injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    injectSetPerfEventFactory(instance, perfEventFactoryProvider.get());
    injectSetFRFocusFeatureManager(instance, frFocusFeatureManagerProvider.get());
    injectSetSleepStateObservable(instance, sleepStateObservableProvider.get());
    injectSetSceneflowTagSelector(instance, sceneflowTagSelectorProvider.get());
  }

  /**
   * Each public static injectSet method forwards one value to the matching setter with no checks,
   * so a null value reaches the setter as given. Callers can use these methods to set one
   * dependency on an instance without asking any other provider for a value.
   */
  public static void injectSetImageLoader(NavigationNodePresenterDI instance,
      ImageLoader imageLoader) {
    instance.setImageLoader(imageLoader);
  }

  public static void injectSetIsFirstBootChecker(NavigationNodePresenterDI instance,
      IsFirstBootChecker isFirstBootChecker) {
    instance.setIsFirstBootChecker(isFirstBootChecker);
  }

  public static void injectSetContextualFeatureRotatorFeature(NavigationNodePresenterDI instance,
      ContextualFeaturedRotatorFeature localFeatureRotatorFeature) {
    instance.setContextualFeatureRotatorFeature(localFeatureRotatorFeature);
  }

  public static void injectSetAppWatcher(NavigationNodePresenterDI instance,
      LeakCanaryAppWatcher appWatcher) {
    instance.setAppWatcher(appWatcher);
  }

  public static void injectSetMetrics(NavigationNodePresenterDI instance, IMetricsReporter metrics) {
    instance.setMetrics(metrics);
  }

  public static void injectSetCdaSerializer(NavigationNodePresenterDI instance,
      CdaSerializationHelper cdaSerializer) {
    instance.setCdaSerializer(cdaSerializer);
  }

  public static void injectSetNavigationItemPresenterSelectorFactory(
      NavigationNodePresenterDI instance,
      NavigationItemPresenterSelectorFactory navigationItemPresenterSelectorFactory) {
    instance.setNavigationItemPresenterSelectorFactory(navigationItemPresenterSelectorFactory);
  }

  public static void injectSetEndpointConfig(NavigationNodePresenterDI instance, IEndpointConfig endpointConfig) {
    instance.setEndpointConfig(endpointConfig);
  }

  public static void injectSetNavMenuController(NavigationNodePresenterDI instance,
      NavMenuController navMenuController) {
    instance.setNavMenuController(navMenuController);
  }

  public static void injectSetCdaItemLaunchExecutorSelector(NavigationNodePresenterDI instance,
      CdaItemLaunchExecutorSelector cdaItemLaunchExecutorSelector) {
    instance.setCdaItemLaunchExecutorSelector(cdaItemLaunchExecutorSelector);
  }

  public static void injectSetEventBus(NavigationNodePresenterDI instance, EventBus eventBus) {
    instance.setEventBus(eventBus);
  }

  public static void injectSetSettingsGlobalWrapper(NavigationNodePresenterDI instance,
      SettingsGlobalWrapper settingsGlobalWrapper) {
    instance.setSettingsGlobalWrapper(settingsGlobalWrapper);
  }

  public static void injectSetAlexaClient(NavigationNodePresenterDI instance,
      AlexaClient alexaClient) {
    instance.setAlexaClient(alexaClient);
  }

  public static void injectSetNavigationNodeAdapter(NavigationNodePresenterDI instance,
      NavigationNodeAdapter adapter) {
    instance.setNavigationNodeAdapter(adapter);
  }

  public static void injectSetNavBarResizeFeatureManager(NavigationNodePresenterDI instance,
      NavBarResizeFeatureManager navBarResizeFeatureManager) {
    instance.setNavBarResizeFeatureManager(navBarResizeFeatureManager);
  }

  public static void injectSetMsaInstructionHelper(NavigationNodePresenterDI instance,
      MsaInstructionHelper msaInstructionHelper) {
    instance.setMsaInstructionHelper(msaInstructionHelper);
  }

  /**
   * The parameter is a ClearNotificationDebouncer.Factory even though the method name speaks of a
   * debouncer; the factory object itself is what the presenter's setter receives.
   */
  public static void injectSetClearNotificationDebouncer(NavigationNodePresenterDI instance,
      ClearNotificationDebouncer.Factory clearNotificationDebouncer) {
    instance.setClearNotificationDebouncer(clearNotificationDebouncer);
  }

  public static void injectSetContextMenuPresenterSelectorFactory(
      NavigationNodePresenterDI instance,
      ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory contextMenuPresenterSelectorFactory) {
    instance.setContextMenuPresenterSelectorFactory(contextMenuPresenterSelectorFactory);
  }

  public static void injectSetNavBarAnalyticsTracker(NavigationNodePresenterDI instance,
      NavBarAnalyticsTracker navBarAnalyticsTracker) {
    instance.setNavBarAnalyticsTracker(navBarAnalyticsTracker);
  }

  public static void injectSetSystraceMarker(NavigationNodePresenterDI instance,
      SystraceMarker systraceMarker) {
    instance.setSystraceMarker(systraceMarker);
  }

  public static void injectSetPreloaderFactory(NavigationNodePresenterDI instance,
      HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory preloaderFactory) {
    instance.setPreloaderFactory(preloaderFactory);
  }

  /**
   * Accepts a raw Function, so any Function instance compiles here, whatever its type arguments.
   */
  public static void injectSetDebouncerFactory(NavigationNodePresenterDI instance,
      Function debouncerFactory) {
    instance.setDebouncerFactory(debouncerFactory);
  }

  public static void injectSetLogWrapper(NavigationNodePresenterDI instance, LogWrapper logWrapper) {
    instance.setLogWrapper(logWrapper);
  }

  public static void injectSetRemoteSettings(NavigationNodePresenterDI instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetPerfEventFactory(NavigationNodePresenterDI instance,
      PerfEventFactory perfEventFactory) {
    instance.setPerfEventFactory(perfEventFactory);
  }

  public static void injectSetFRFocusFeatureManager(NavigationNodePresenterDI instance,
      FRFocusFeatureManager frFocusFeatureManager) {
    instance.setFRFocusFeatureManager(frFocusFeatureManager);
  }

  public static void injectSetSleepStateObservable(NavigationNodePresenterDI instance,
      SleepIntentController.SleepStateObservable sleepStateObservable) {
    instance.setSleepStateObservable(sleepStateObservable);
  }

  /**
   * This is the last dependency set by injectMembers; its setter runs after every other one.
   */
  public static void injectSetSceneflowTagSelector(NavigationNodePresenterDI instance,
      SceneflowTagSelector sceneflowTagSelector) {
    instance.setSceneflowTagSelector(sceneflowTagSelector);
  }
}
