/*
 * Dagger's MembersInjector for SettingsNodePresenterDI: it holds one Provider for each of fifteen
 * dependencies and copies their values into the matching fields of a presenter instance. The
 * container builds it through create(). It then calls injectMembers() on a presenter that already
 * exists, which in turn calls the static inject methods once per field. The injector holds no
 * state besides the providers, so one instance can inject many presenters. Each of those
 * presenters gets values fetched fresh from the providers.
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
 * Field injection, rather than constructor injection, fills the presenter, so the presenter must
 * already be constructed and its injected fields must be reachable from this package.
 */
public final class SettingsNodePresenterDI_MembersInjector implements MembersInjector<SettingsNodePresenterDI> {
    /**
     * Each provider is resolved lazily, only when injectMembers runs, not when this injector is
     * built.
     */
    private final Provider<CdaController> cdaControllerProvider;
    private final Provider<SettingsNodePresenterAnalyticsTracker> settingsNodePresenterAnalyticsTrackerProvider;
    private final Provider<ContextMenuMetrics> contextMenuMetricsProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;
    private final Provider<UserIdentityManager> userIdentityManagerProvider;
    private final Provider<DebouncerFactory> debouncerFactoryProvider;
    private final Provider<Handler> mainHandlerProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<ParentalControlsManager> parentalControlsMgrInstanceProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<FRFocusFeatureManager> featuredRotatorFocusFeatureManagerProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<SettingsSearchFeature> settingsSearchFeatureProvider;

    /**
     * Arguments are stored positionally. Every provider has a distinct type parameter, so passing
     * two of them in the wrong order fails to compile rather than wiring the wrong object.
     */
    public SettingsNodePresenterDI_MembersInjector(
            Provider<CdaController> cdaControllerProvider, 
            Provider<SettingsNodePresenterAnalyticsTracker> settingsNodePresenterAnalyticsTrackerProvider, 
            Provider<ContextMenuMetrics> contextMenuMetricsProvider, 
            Provider<IMetricsReporter> metricsReporterProvider, 
            Provider<EventBus> eventBusProvider, 
            Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, 
            Provider<UserIdentityManager> userIdentityManagerProvider, 
            Provider<DebouncerFactory> debouncerFactoryProvider, 
            Provider<Handler> mainHandlerProvider, 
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
     * Static factory the container uses. It only forwards its fifteen providers, in the same
     * order, to the constructor.
     */
    public static MembersInjector<SettingsNodePresenterDI> create(
            Provider<CdaController> cdaControllerProvider, 
            Provider<SettingsNodePresenterAnalyticsTracker> settingsNodePresenterAnalyticsTrackerProvider, 
            Provider<ContextMenuMetrics> contextMenuMetricsProvider, 
            Provider<IMetricsReporter> metricsReporterProvider, 
            Provider<EventBus> eventBusProvider, 
            Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, 
            Provider<UserIdentityManager> userIdentityManagerProvider, 
            Provider<DebouncerFactory> debouncerFactoryProvider, 
            Provider<Handler> mainHandlerProvider, 
            Provider<NetworkMonitor> networkMonitorProvider, 
            Provider<ParentalControlsManager> parentalControlsMgrInstanceProvider, 
            Provider<RemoteSettings> remoteSettingsProvider, 
            Provider<FRFocusFeatureManager> featuredRotatorFocusFeatureManagerProvider, 
            Provider<NotificationManager> notificationManagerProvider, 
            Provider<SettingsSearchFeature> settingsSearchFeatureProvider) {
        return new SettingsNodePresenterDI_MembersInjector(cdaControllerProvider, settingsNodePresenterAnalyticsTrackerProvider, contextMenuMetricsProvider, metricsReporterProvider, eventBusProvider, wcap2RefreshFeatureProvider, userIdentityManagerProvider, debouncerFactoryProvider, mainHandlerProvider, networkMonitorProvider, parentalControlsMgrInstanceProvider, remoteSettingsProvider, featuredRotatorFocusFeatureManagerProvider, notificationManagerProvider, settingsSearchFeatureProvider);
    }

    /**
     * Calls get() on every provider each time it runs. Whether two presenters share an object or
     * get separate ones depends on how each provider is bound, not on this class. The fields are
     * assigned one by one in declaration order, and none of the assignments reads another. If a
     * provider throws, the fields after it stay unset.
     */
    @Override
    public void injectMembers(SettingsNodePresenterDI instance) {
        // Each line pulls one value from its provider and passes it straight to the static setter
        // below. No null check happens here, so a null from a provider lands in the field
        // unchanged.
        injectCdaController(instance, cdaControllerProvider.get());
        injectSettingsNodePresenterAnalyticsTracker(instance, settingsNodePresenterAnalyticsTrackerProvider.get());
        injectContextMenuMetrics(instance, contextMenuMetricsProvider.get());
        injectMetricsReporter(instance, metricsReporterProvider.get());
        injectEventBus(instance, eventBusProvider.get());
        injectWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
        injectUserIdentityManager(instance, userIdentityManagerProvider.get());
        injectDebouncerFactory(instance, debouncerFactoryProvider.get());
        // The Handler comes from whichever binding supplies Handler to this graph. The presenter
        // receives that object as its mainHandler field.
        injectMainHandler(instance, mainHandlerProvider.get());
        injectNetworkMonitor(instance, networkMonitorProvider.get());
        injectParentalControlsMgrInstance(instance, parentalControlsMgrInstanceProvider.get());
        injectRemoteSettings(instance, remoteSettingsProvider.get());
        injectFeaturedRotatorFocusFeatureManager(instance, featuredRotatorFocusFeatureManagerProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectSettingsSearchFeature(instance, settingsSearchFeatureProvider.get());
    }

    /**
     * Each static setter assigns one field directly. Tests or other generated code can call these
     * setters to fill a single dependency without going through a Provider.
     */
    public static void injectCdaController(SettingsNodePresenterDI instance, CdaController cdaController) {
        instance.cdaController = cdaController;
    }

    /**
     * Replaces any analytics tracker the presenter already held. The previous reference is dropped
     * without cleanup.
     */
    public static void injectSettingsNodePresenterAnalyticsTracker(SettingsNodePresenterDI instance, SettingsNodePresenterAnalyticsTracker settingsNodePresenterAnalyticsTracker) {
        instance.settingsNodePresenterAnalyticsTracker = settingsNodePresenterAnalyticsTracker;
    }

    public static void injectContextMenuMetrics(SettingsNodePresenterDI instance, ContextMenuMetrics contextMenuMetrics) {
        instance.contextMenuMetrics = contextMenuMetrics;
    }

    /**
     * The field is typed by the IMetricsReporter interface, so any implementation bound in the
     * graph is accepted.
     */
    public static void injectMetricsReporter(SettingsNodePresenterDI instance, IMetricsReporter metricsReporter) {
        instance.metricsReporter = metricsReporter;
    }

    /**
     * The EventBus is only stored here. Registering with it is left to the presenter.
     */
    public static void injectEventBus(SettingsNodePresenterDI instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * Stores the Wcap2RefreshFeature object as given. No state is read from it during injection.
     */
    public static void injectWcap2RefreshFeature(SettingsNodePresenterDI instance, Wcap2RefreshFeature wcap2RefreshFeature) {
        instance.wcap2RefreshFeature = wcap2RefreshFeature;
    }

    /**
     * Stores the UserIdentityManager exactly as the provider returned it.
     */
    public static void injectUserIdentityManager(SettingsNodePresenterDI instance, UserIdentityManager userIdentityManager) {
        instance.userIdentityManager = userIdentityManager;
    }

    /**
     * Only the factory is injected, not a debouncer. The presenter must create any debouncer it
     * needs from this factory itself.
     */
    public static void injectDebouncerFactory(SettingsNodePresenterDI instance, DebouncerFactory debouncerFactory) {
        instance.debouncerFactory = debouncerFactory;
    }

    public static void injectMainHandler(SettingsNodePresenterDI instance, Handler mainHandler) {
        instance.mainHandler = mainHandler;
    }

    /**
     * Stores the NetworkMonitor reference. No listener is attached during injection.
     */
    public static void injectNetworkMonitor(SettingsNodePresenterDI instance, NetworkMonitor networkMonitor) {
        instance.networkMonitor = networkMonitor;
    }

    /**
     * The field name parentalControlsMgrInstance is kept as declared on the presenter. Renaming
     * the field requires changing this setter too.
     */
    public static void injectParentalControlsMgrInstance(SettingsNodePresenterDI instance, ParentalControlsManager parentalControlsMgrInstance) {
        instance.parentalControlsMgrInstance = parentalControlsMgrInstance;
    }

    /**
     * Stores the RemoteSettings reference without reading any values from it.
     */
    public static void injectRemoteSettings(SettingsNodePresenterDI instance, RemoteSettings remoteSettings) {
        instance.remoteSettings = remoteSettings;
    }

    /**
     * Writes the FRFocusFeatureManager into the field named featuredRotatorFocusFeatureManager.
     */
    public static void injectFeaturedRotatorFocusFeatureManager(SettingsNodePresenterDI instance, FRFocusFeatureManager featuredRotatorFocusFeatureManager) {
        instance.featuredRotatorFocusFeatureManager = featuredRotatorFocusFeatureManager;
    }

    /**
     * The NotificationManager here is the type imported from com.amazon.tv.notifications, not
     * Android's system NotificationManager.
     */
    public static void injectNotificationManager(SettingsNodePresenterDI instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    /**
     * Last setter called by injectMembers. Once it returns, every one of the fifteen fields has
     * been assigned.
     */
    public static void injectSettingsSearchFeature(SettingsNodePresenterDI instance, SettingsSearchFeature settingsSearchFeature) {
        instance.settingsSearchFeature = settingsSearchFeature;
    }
}
