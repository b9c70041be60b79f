/*
 * Fills the dependencies of a NavigationNodePresenterDIBase through its setters, acting as a
 * Dagger MembersInjector. The constructor, or the static create factory, keeps one javax.inject
 * Provider per dependency and fetches nothing at that point. When injectMembers runs on an
 * instance, it asks every Provider for a value and passes each value to a public static helper.
 * Each helper calls exactly one setter on that instance, and the helpers run in a fixed order.
 * Because the helpers are public and static, a caller that already holds a value can set one
 * member directly, without a Provider or an injector object.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.analytics.NavBarAnalyticsTracker;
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
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.google.common.base.Function;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The class is final and only holds Providers, so one injector can be reused for any number of
 * instances; it keeps no reference to the instances it injects.
 */
public final class NavigationNodePresenterDIBase_MembersInjector implements MembersInjector<NavigationNodePresenterDIBase> {
  /**
   * Each Provider field is read only inside injectMembers, so a value is obtained on each
   * injection and never cached here; whether repeated get() calls return the same object depends
   * on how the binding behind the Provider is set up.
   */
  private final Provider<IsFirstBootChecker> isFirstBootCheckerProvider;

  /**
   * This Provider's value goes to setContextualFeatureRotatorFeature, even though the field name
   * says local rather than contextual.
   */
  private final Provider<ContextualFeaturedRotatorFeature> localFeatureRotatorFeatureProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<IMetricsReporter> metricsProvider;

  /**
   * This Provider feeds setCdaSerializer through injectSetCdaSerializer, so the setter's name, not
   * this field's, is what to search for in the presenter.
   */
  private final Provider<CdaSerializationHelper> serializerProvider;

  /**
   * The plain name factoryProvider refers only to the NavigationItemPresenterSelectorFactory
   * passed to setNavigationItemPresenterSelectorFactory; the other factory Providers below carry
   * longer names.
   */
  private final Provider<NavigationItemPresenterSelectorFactory> factoryProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<NavMenuController> navMenuControllerProvider;

  private final Provider<CdaItemLaunchExecutorSelector> cdaItemLaunchExecutorSelectorProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SettingsGlobalWrapper> settingsGlobalWrapperProvider;

  private final Provider<AlexaClient> alexaClientProvider;

  /**
   * Feeds setNavigationNodeAdapter with whatever adapter object get() returns at injection time.
   */
  private final Provider<NavigationNodeAdapter> adapterProvider;

  private final Provider<NavBarResizeFeatureManager> navBarResizeFeatureManagerProvider;

  private final Provider<MsaInstructionHelper> msaInstructionHelperProvider;

  /**
   * Supplies a ClearNotificationDebouncer.Factory, not a debouncer, and that factory is what
   * setClearNotificationDebouncer receives.
   */
  private final Provider<ClearNotificationDebouncer.Factory> clearNotificationDebouncerFactoryProvider;

  private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider;

  private final Provider<NavBarAnalyticsTracker> navBarAnalyticsTrackerProvider;

  private final Provider<SystraceMarker> systraceMarkerProvider;

  private final Provider<HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory> preloaderFactoryProvider;

  /**
   * Supplies a Guava Function with no type arguments for setDebouncerFactory; it is separate from
   * clearNotificationDebouncerFactoryProvider above, and the two are never interchanged.
   */
  private final Provider<Function> debouncerFactoryProvider;

  private final Provider<LogWrapper> logWrapperProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<PerfEventFactory> perfEventFactoryProvider;

  private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  /**
   * Stores all 26 Providers as given, with no null check and no get() call. Every Provider has a
   * different type argument, so passing one in the wrong position fails to compile rather than
   * crossing dependencies. A null Provider is only noticed later, when injectMembers calls get()
   * on it and throws NullPointerException.
   */
  public NavigationNodePresenterDIBase_MembersInjector(Provider<IsFirstBootChecker> isFirstBootCheckerProvider, Provider<ContextualFeaturedRotatorFeature> localFeatureRotatorFeatureProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IMetricsReporter> metricsProvider, Provider<CdaSerializationHelper> serializerProvider, Provider<NavigationItemPresenterSelectorFactory> factoryProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<NavMenuController> navMenuControllerProvider, Provider<CdaItemLaunchExecutorSelector> cdaItemLaunchExecutorSelectorProvider, Provider<EventBus> eventBusProvider, Provider<SettingsGlobalWrapper> settingsGlobalWrapperProvider, Provider<AlexaClient> alexaClientProvider, Provider<NavigationNodeAdapter> adapterProvider, Provider<NavBarResizeFeatureManager> navBarResizeFeatureManagerProvider, Provider<MsaInstructionHelper> msaInstructionHelperProvider, Provider<ClearNotificationDebouncer.Factory> clearNotificationDebouncerFactoryProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider, Provider<NavBarAnalyticsTracker> navBarAnalyticsTrackerProvider, Provider<SystraceMarker> systraceMarkerProvider, Provider<HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory> preloaderFactoryProvider, Provider<Function> debouncerFactoryProvider, Provider<LogWrapper> logWrapperProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<PerfEventFactory> perfEventFactoryProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider) {
    this.isFirstBootCheckerProvider = isFirstBootCheckerProvider;
    this.localFeatureRotatorFeatureProvider = localFeatureRotatorFeatureProvider;
    this.appWatcherProvider = appWatcherProvider;
    this.metricsProvider = metricsProvider;
    this.serializerProvider = serializerProvider;
    this.factoryProvider = factoryProvider;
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
  }

  /**
   * Static factory with the same parameter order as the constructor. Its return type is the
   * MembersInjector interface, so callers depend only on injectMembers and not on this class.
   */
  public static MembersInjector<NavigationNodePresenterDIBase> create(
      Provider<IsFirstBootChecker> isFirstBootCheckerProvider,
      Provider<ContextualFeaturedRotatorFeature> localFeatureRotatorFeatureProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IMetricsReporter> metricsProvider,
      Provider<CdaSerializationHelper> serializerProvider,
      Provider<NavigationItemPresenterSelectorFactory> factoryProvider,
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
      Provider<Function> debouncerFactoryProvider, Provider<LogWrapper> logWrapperProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<PerfEventFactory> perfEventFactoryProvider,
      Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider) {
    // Forwards every argument unchanged and in the same order, so a new instance is built on each
    // call to create.
    return new NavigationNodePresenterDIBase_MembersInjector(isFirstBootCheckerProvider, localFeatureRotatorFeatureProvider, appWatcherProvider, metricsProvider, serializerProvider, factoryProvider, endpointConfigProvider, navMenuControllerProvider, cdaItemLaunchExecutorSelectorProvider, eventBusProvider, settingsGlobalWrapperProvider, alexaClientProvider, adapterProvider, navBarResizeFeatureManagerProvider, msaInstructionHelperProvider, clearNotificationDebouncerFactoryProvider, contextMenuPresenterSelectorFactoryProvider, navBarAnalyticsTrackerProvider, systraceMarkerProvider, preloaderFactoryProvider, debouncerFactoryProvider, logWrapperProvider, remoteSettingsProvider, perfEventFactoryProvider, frFocusFeatureManagerProvider, sleepStateObservableProvider);
  }

  /**
   * Each static helper only calls one setter on the given instance with the value it receives,
   * passing null through unchanged. The instance must not be null, or the setter call throws
   * NullPointerException. The helpers are declared alphabetically, which is not the order
   * injectMembers uses.
   */
  public static void injectSetAlexaClient(NavigationNodePresenterDIBase instance,
      AlexaClient alexaClient) {
    instance.setAlexaClient(alexaClient);
  }

  public static void injectSetAppWatcher(NavigationNodePresenterDIBase instance,
      LeakCanaryAppWatcher appWatcher) {
    instance.setAppWatcher(appWatcher);
  }

  public static void injectSetCdaItemLaunchExecutorSelector(
      NavigationNodePresenterDIBase instance, CdaItemLaunchExecutorSelector cdaItemLaunchExecutorSelector) {
    instance.setCdaItemLaunchExecutorSelector(cdaItemLaunchExecutorSelector);
  }

  /**
   * The parameter is a CdaSerializationHelper, while the setter and helper both say CdaSerializer;
   * the value comes from serializerProvider.
   */
  public static void injectSetCdaSerializer(NavigationNodePresenterDIBase instance,
      CdaSerializationHelper cdaSerializationHelper) {
    instance.setCdaSerializer(cdaSerializationHelper);
  }

  /**
   * Passes the factory itself to setClearNotificationDebouncer, so any debouncer is made later by
   * the presenter from this factory.
   */
  public static void injectSetClearNotificationDebouncer(NavigationNodePresenterDIBase instance,
      ClearNotificationDebouncer.Factory clearNotificationDebouncerFactory) {
    instance.setClearNotificationDebouncer(clearNotificationDebouncerFactory);
  }

  public static void injectSetContextMenuPresenterSelectorFactory(
      NavigationNodePresenterDIBase instance,
      ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory contextMenuPresenterSelectorFactory) {
    instance.setContextMenuPresenterSelectorFactory(contextMenuPresenterSelectorFactory);
  }

  public static void injectSetContextualFeatureRotatorFeature(
      NavigationNodePresenterDIBase instance,
      ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature) {
    instance.setContextualFeatureRotatorFeature(contextualFeaturedRotatorFeature);
  }

  /**
   * The raw Function is passed through with no cast or check, so the presenter's setter decides
   * how it is applied.
   */
  public static void injectSetDebouncerFactory(NavigationNodePresenterDIBase instance,
      Function debouncerFactory) {
    instance.setDebouncerFactory(debouncerFactory);
  }

  public static void injectSetEndpointConfig(NavigationNodePresenterDIBase instance,
      IEndpointConfig endpointConfig) {
    instance.setEndpointConfig(endpointConfig);
  }

  /**
   * EventBus is a greenrobot EventBus. This helper only stores it through the setter, and whether
   * the presenter registers with it happens elsewhere.
   */
  public static void injectSetEventBus(NavigationNodePresenterDIBase instance, EventBus eventBus) {
    instance.setEventBus(eventBus);
  }

  public static void injectSetFRFocusFeatureManager(NavigationNodePresenterDIBase instance,
      FRFocusFeatureManager frFocusFeatureManager) {
    instance.setFRFocusFeatureManager(frFocusFeatureManager);
  }

  /**
   * Although declared late among the helpers, this is the first setter that injectMembers calls on
   * an instance.
   */
  public static void injectSetIsFirstBootChecker(NavigationNodePresenterDIBase instance,
      IsFirstBootChecker isFirstBootChecker) {
    instance.setIsFirstBootChecker(isFirstBootChecker);
  }

  public static void injectSetLogWrapper(NavigationNodePresenterDIBase instance,
      LogWrapper logWrapper) {
    instance.setLogWrapper(logWrapper);
  }

  public static void injectSetMetrics(NavigationNodePresenterDIBase instance,
      IMetricsReporter metrics) {
    instance.setMetrics(metrics);
  }

  public static void injectSetMsaInstructionHelper(NavigationNodePresenterDIBase instance,
      MsaInstructionHelper msaInstructionHelper) {
    instance.setMsaInstructionHelper(msaInstructionHelper);
  }

  public static void injectSetNavBarAnalyticsTracker(NavigationNodePresenterDIBase instance,
      NavBarAnalyticsTracker navBarAnalyticsTracker) {
    instance.setNavBarAnalyticsTracker(navBarAnalyticsTracker);
  }

  public static void injectSetNavBarResizeFeatureManager(NavigationNodePresenterDIBase instance,
      NavBarResizeFeatureManager navBarResizeFeatureManager) {
    instance.setNavBarResizeFeatureManager(navBarResizeFeatureManager);
  }

  public static void injectSetNavMenuController(NavigationNodePresenterDIBase instance,
      NavMenuController navMenuController) {
    instance.setNavMenuController(navMenuController);
  }

  /**
   * The short parameter name factory matches factoryProvider, which supplies it in injectMembers.
   */
  public static void injectSetNavigationItemPresenterSelectorFactory(
      NavigationNodePresenterDIBase instance, NavigationItemPresenterSelectorFactory factory) {
    instance.setNavigationItemPresenterSelectorFactory(factory);
  }

  public static void injectSetNavigationNodeAdapter(NavigationNodePresenterDIBase instance,
      NavigationNodeAdapter navigationNodeAdapter) {
    instance.setNavigationNodeAdapter(navigationNodeAdapter);
  }

  public static void injectSetPerfEventFactory(NavigationNodePresenterDIBase instance,
      PerfEventFactory perfEventFactory) {
    instance.setPerfEventFactory(perfEventFactory);
  }

  /**
   * Receives the HomescreensPreloadingUtilFactory from preloaderFactoryProvider and passes it to
   * setPreloaderFactory unchanged.
   */
  public static void injectSetPreloaderFactory(NavigationNodePresenterDIBase instance,
      HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory preloaderFactory) {
    instance.setPreloaderFactory(preloaderFactory);
  }

  public static void injectSetRemoteSettings(NavigationNodePresenterDIBase instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetSettingsGlobalWrapper(NavigationNodePresenterDIBase instance,
      SettingsGlobalWrapper settingsGlobalWrapper) {
    instance.setSettingsGlobalWrapper(settingsGlobalWrapper);
  }

  /**
   * This is the last setter injectMembers calls, so when it runs every other member has already
   * been set.
   */
  public static void injectSetSleepStateObservable(NavigationNodePresenterDIBase instance,
      SleepIntentController.SleepStateObservable sleepStateObservable) {
    instance.setSleepStateObservable(sleepStateObservable);
  }

  public static void injectSetSystraceMarker(NavigationNodePresenterDIBase instance,
      SystraceMarker systraceMarker) {
    instance.setSystraceMarker(systraceMarker);
  }

  /**
   * Sets all 26 members in the order the Provider fields are declared. Any setter that reads
   * another member sees only those set earlier in this sequence, so reordering these calls can
   * change what a setter observes. Calling this again on the same instance fetches fresh values
   * and overwrites every member.
   */
  @Override
  public void injectMembers(NavigationNodePresenterDIBase instance) {
    // get() is evaluated before the helper is entered. If a Provider throws here or on any later
    // line, the remaining setters never run and the instance is left partly injected.
    injectSetIsFirstBootChecker(instance, isFirstBootCheckerProvider.get());
    injectSetContextualFeatureRotatorFeature(instance, localFeatureRotatorFeatureProvider.get());
    injectSetAppWatcher(instance, appWatcherProvider.get());
    injectSetMetrics(instance, metricsProvider.get());
    injectSetCdaSerializer(instance, serializerProvider.get());
    // factoryProvider's value goes to the navigation item presenter selector factory setter; this
    // is the pairing of the short field name with its setter.
    injectSetNavigationItemPresenterSelectorFactory(instance, factoryProvider.get());
    injectSetEndpointConfig(instance, endpointConfigProvider.get());
    injectSetNavMenuController(instance, navMenuControllerProvider.get());
    injectSetCdaItemLaunchExecutorSelector(instance, cdaItemLaunchExecutorSelectorProvider.get());
    // The EventBus is supplied by the same Provider mechanism as the rest; nothing here registers
    // or unregisters the instance on it.
    injectSetEventBus(instance, eventBusProvider.get());
    injectSetSettingsGlobalWrapper(instance, settingsGlobalWrapperProvider.get());
    injectSetAlexaClient(instance, alexaClientProvider.get());
    // The adapter from adapterProvider is set after the item presenter selector factory and the
    // endpoint and menu members, following field order.
    injectSetNavigationNodeAdapter(instance, adapterProvider.get());
    injectSetNavBarResizeFeatureManager(instance, navBarResizeFeatureManagerProvider.get());
    injectSetMsaInstructionHelper(instance, msaInstructionHelperProvider.get());
    // The ClearNotificationDebouncer factory, rather than a debouncer, is what reaches
    // setClearNotificationDebouncer here.
    injectSetClearNotificationDebouncer(instance, clearNotificationDebouncerFactoryProvider.get());
    injectSetContextMenuPresenterSelectorFactory(instance, contextMenuPresenterSelectorFactoryProvider.get());
    injectSetNavBarAnalyticsTracker(instance, navBarAnalyticsTrackerProvider.get());
    injectSetSystraceMarker(instance, systraceMarkerProvider.get());
    injectSetPreloaderFactory(instance, preloaderFactoryProvider.get());
    // The raw Function from debouncerFactoryProvider is set here, after and apart from the
    // ClearNotificationDebouncer factory set earlier.
    injectSetDebouncerFactory(instance, debouncerFactoryProvider.get());
    injectSetLogWrapper(instance, logWrapperProvider.get());
    injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    injectSetPerfEventFactory(instance, perfEventFactoryProvider.get());
    injectSetFRFocusFeatureManager(instance, frFocusFeatureManagerProvider.get());
    // After this line all 26 setters have run once for this call, each with the value its Provider
    // returned, including null if a Provider returned null.
    injectSetSleepStateObservable(instance, sleepStateObservableProvider.get());
  }
}
