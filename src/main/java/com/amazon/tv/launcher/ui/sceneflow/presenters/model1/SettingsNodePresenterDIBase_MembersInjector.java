/*
 * Fills the dependency fields of an existing SettingsNodePresenterDIBase instance from fifteen
 * providers held by this injector. The providers are captured once, through the constructor or the
 * static create method. Each call to injectMembers asks every provider for a value and writes it
 * into the matching field through the static inject methods. Each inject method assigns one field
 * and nothing else, so a caller can also set single dependencies by hand. The injector keeps no
 * state beyond its providers, so one injector can serve many instances.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.os.Handler;

import com.amazon.tv.analytics.SettingsNodePresenterAnalyticsTracker;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.SettingsSearchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.notifications.NotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The instance handed in must already exist, because this class never constructs it. It assigns
 * the presenter's fields directly from the same package, so those fields cannot be private.
 */
public final class SettingsNodePresenterDIBase_MembersInjector implements MembersInjector<SettingsNodePresenterDIBase> {
  /**
   * Each provider field pairs with one static inject method and one step of injectMembers. Adding
   * a dependency means touching all three, plus the parameter lists of the constructor and create.
   */
  private final Provider<CdaController> cdaControllerProvider;

  private final Provider<SettingsNodePresenterAnalyticsTracker> settingsNodePresenterAnalyticsTrackerProvider;

  private final Provider<ContextMenuMetrics> contextMenuMetricsProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;

  private final Provider<UserIdentityManager> userIdentityManagerProvider;

  private final Provider<DebouncerFactory> debouncerFactoryProvider;

  /**
   * Supplies the Handler stored in mainHandler; which thread or Looper it posts to is decided by
   * whoever built this provider, not by this class.
   */
  private final Provider<Handler> mainHandlerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<ParentalControlsManager> parentalControlsMgrInstanceProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<FRFocusFeatureManager> featuredRotatorFocusFeatureManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<SettingsSearchFeature> settingsSearchFeatureProvider;

  /**
   * Stores the providers without calling get on any of them, so no dependency is obtained until
   * injectMembers runs. No null check is made here, so a null provider only fails later, when
   * injectMembers reaches it.
   */
  public SettingsNodePresenterDIBase_MembersInjector(
      Provider<CdaController> cdaControllerProvider,
      Provider<SettingsNodePresenterAnalyticsTracker> settingsNodePresenterAnalyticsTrackerProvider,
      Provider<ContextMenuMetrics> contextMenuMetricsProvider,
      Provider<IMetricsReporter> metricsReporterProvider, Provider<EventBus> eventBusProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<DebouncerFactory> debouncerFactoryProvider, Provider<Handler> mainHandlerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<ParentalControlsManager> parentalControlsMgrInstanceProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<FRFocusFeatureManager> featuredRotatorFocusFeatureManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SettingsSearchFeature> settingsSearchFeatureProvider) {
    this.cdaControllerProvider = cdaControllerProvider;
    this.settingsNodePresenterAnalyticsTrackerProvider = settingsNodePresenterAnalyticsTrackerProvider;
    this.contextMenuMetricsProvider = contextMenuMetricsProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.eventBusProvider = eventBusProvider;
    this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.debouncerFactoryProvider = debouncerFactoryProvider;
    this.mainHandlerProvider = mainHandlerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.parentalControlsMgrInstanceProvider = parentalControlsMgrInstanceProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.featuredRotatorFocusFeatureManagerProvider = featuredRotatorFocusFeatureManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.settingsSearchFeatureProvider = settingsSearchFeatureProvider;
  }

  /**
   * Forwards its fifteen providers, in the same order, to the constructor and returns the result
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<SettingsNodePresenterDIBase> create(
      Provider<CdaController> cdaControllerProvider,
      Provider<SettingsNodePresenterAnalyticsTracker> settingsNodePresenterAnalyticsTrackerProvider,
      Provider<ContextMenuMetrics> contextMenuMetricsProvider,
      Provider<IMetricsReporter> metricsReporterProvider, Provider<EventBus> eventBusProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<DebouncerFactory> debouncerFactoryProvider, Provider<Handler> mainHandlerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<ParentalControlsManager> parentalControlsMgrInstanceProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<FRFocusFeatureManager> featuredRotatorFocusFeatureManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SettingsSearchFeature> settingsSearchFeatureProvider) {
    return new SettingsNodePresenterDIBase_MembersInjector(cdaControllerProvider, settingsNodePresenterAnalyticsTrackerProvider, contextMenuMetricsProvider, metricsReporterProvider, eventBusProvider, wcap2RefreshFeatureProvider, userIdentityManagerProvider, debouncerFactoryProvider, mainHandlerProvider, networkMonitorProvider, parentalControlsMgrInstanceProvider, remoteSettingsProvider, featuredRotatorFocusFeatureManagerProvider, notificationManagerProvider, settingsSearchFeatureProvider);
  }

  /**
   * Each static inject method writes one field of the instance directly, with no null check and no
   * provider involved. A caller that already holds a value can use one of them on its own without
   * building the injector.
   */
  public static void injectCdaController(SettingsNodePresenterDIBase instance,
      CdaController cdaController) {
    instance.cdaController = cdaController;
  }

  public static void injectSettingsNodePresenterAnalyticsTracker(
      SettingsNodePresenterDIBase instance,
      SettingsNodePresenterAnalyticsTracker settingsNodePresenterAnalyticsTracker) {
    instance.settingsNodePresenterAnalyticsTracker = settingsNodePresenterAnalyticsTracker;
  }

  public static void injectContextMenuMetrics(SettingsNodePresenterDIBase instance,
      ContextMenuMetrics contextMenuMetrics) {
    instance.contextMenuMetrics = contextMenuMetrics;
  }

  public static void injectMetricsReporter(SettingsNodePresenterDIBase instance,
      IMetricsReporter metricsReporter) {
    instance.metricsReporter = metricsReporter;
  }

  public static void injectEventBus(SettingsNodePresenterDIBase instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectWcap2RefreshFeature(SettingsNodePresenterDIBase instance,
      Wcap2RefreshFeature wcap2RefreshFeature) {
    instance.wcap2RefreshFeature = wcap2RefreshFeature;
  }

  public static void injectUserIdentityManager(SettingsNodePresenterDIBase instance,
      UserIdentityManager userIdentityManager) {
    instance.userIdentityManager = userIdentityManager;
  }

  public static void injectDebouncerFactory(SettingsNodePresenterDIBase instance,
      DebouncerFactory debouncerFactory) {
    instance.debouncerFactory = debouncerFactory;
  }

  /**
   * The Handler passed in is stored as given; this method does not check which thread or Looper it
   * belongs to.
   */
  public static void injectMainHandler(SettingsNodePresenterDIBase instance, Handler mainHandler) {
    instance.mainHandler = mainHandler;
  }

  public static void injectNetworkMonitor(SettingsNodePresenterDIBase instance,
      NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectParentalControlsMgrInstance(SettingsNodePresenterDIBase instance,
      ParentalControlsManager parentalControlsMgrInstance) {
    instance.parentalControlsMgrInstance = parentalControlsMgrInstance;
  }

  public static void injectRemoteSettings(SettingsNodePresenterDIBase instance,
      RemoteSettings remoteSettings) {
    instance.remoteSettings = remoteSettings;
  }

  public static void injectFeaturedRotatorFocusFeatureManager(
      SettingsNodePresenterDIBase instance,
      FRFocusFeatureManager featuredRotatorFocusFeatureManager) {
    instance.featuredRotatorFocusFeatureManager = featuredRotatorFocusFeatureManager;
  }

  public static void injectNotificationManager(SettingsNodePresenterDIBase instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectSettingsSearchFeature(SettingsNodePresenterDIBase instance,
      SettingsSearchFeature settingsSearchFeature) {
    instance.settingsSearchFeature = settingsSearchFeature;
  }

  /**
   * Calls get on every provider exactly once per invocation, in field order, and assigns each
   * result before moving to the next. If a provider throws, the fields injected before it stay set
   * and the later fields keep their previous values. Calling this twice on the same instance
   * overwrites all fifteen fields with fresh get results.
   */
  @Override
  public void injectMembers(SettingsNodePresenterDIBase instance) {
    injectCdaController(instance, cdaControllerProvider.get());
    injectSettingsNodePresenterAnalyticsTracker(instance, settingsNodePresenterAnalyticsTrackerProvider.get());
    injectContextMenuMetrics(instance, contextMenuMetricsProvider.get());
    injectMetricsReporter(instance, metricsReporterProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
    injectUserIdentityManager(instance, userIdentityManagerProvider.get());
    injectDebouncerFactory(instance, debouncerFactoryProvider.get());
    // The handler is fetched midway through the sequence, so a failure in any of the eight earlier
    // providers leaves mainHandler untouched.
    injectMainHandler(instance, mainHandlerProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectParentalControlsMgrInstance(instance, parentalControlsMgrInstanceProvider.get());
    injectRemoteSettings(instance, remoteSettingsProvider.get());
    injectFeaturedRotatorFocusFeatureManager(instance, featuredRotatorFocusFeatureManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    // This is the last value injected, so all fifteen fields are assigned only once this line
    // returns without throwing.
    injectSettingsSearchFeature(instance, settingsSearchFeatureProvider.get());
  }
}
