/*
 * Fills in the dependencies of a BaseItemRotatorNodePresenterDI after it has been constructed, by
 * implementing Dagger's MembersInjector interface. The injector holds one javax.inject Provider
 * per dependency, and it receives all of them through create or the constructor. Each
 * injectMembers call asks every provider for a value and hands that value to the matching setter
 * on the instance. Seven of those values go through static helpers on
 * RotatorNodePresenter_MembersInjector, and the other twenty go through this class's own static
 * injectSet methods, which only forward to the instance's setters. The static helpers are public,
 * so a caller holding a ready value can also set a single member directly.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.os.PowerManager;
import android.view.View;

import com.amazon.kso.blackbird.placementManager.controller.PlacementController;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ads.DebugAdProvider;
import com.amazon.tv.launcher.datasource.FeaturedItemDataSourceSelector;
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
import com.amazon.tv.launcher.util.AlexaInteractingMonitor;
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
 * Every field is final and set only in the constructor, so one injector can serve many presenter
 * instances. No provider result is cached here: each injectMembers call asks the providers again.
 */
public final class BaseItemRotatorNodePresenterDI_MembersInjector implements MembersInjector<BaseItemRotatorNodePresenterDI> {
    /**
     * Only injectMembers reads these provider fields. The order in which they are declared has no
     * effect, because the order of the setter calls is fixed by the body of injectMembers.
     */
    private final Provider<DispatchingAndroidInjector> androidInjectorProvider;
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider;
    private final Provider<BuellerSettings> buellerSettingsProvider;
    private final Provider<FeaturedItemDataSourceSelector> dataSourceSelectorProvider;
    private final Provider<DebouncerFactory> debouncerFactoryProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<IEndpointConfig> endpointConfigProvider;
    private final Provider<LogWrapper> logWrapperProvider;
    private final Provider<IMetricsReporter> metricsProvider;
    private final Provider<VisibilityCalculator> visibilityCalculatorProvider;
    private final Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider;
    private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;
    private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;
    /**
     * This field supplies the platform PowerManager, which injectMembers passes to setPowerManager
     * under this shorter name.
     */
    private final Provider<PowerManager> pmProvider;
    private final Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider;
    private final Provider<FeaturedRotatorGroupMViewabilityTracker> groupMViewabilityTrackerProvider;
    private final Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider;
    private final Provider<FeaturedRotatorMRCViewabilityTracker> mrcViewabilityTrackerProvider;
    /**
     * The shared utility object for the featured rotator, which injectMembers passes to
     * setFeaturedRotatorUtils.
     */
    private final Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;
    private final Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider;
    private final Provider<FrameworkUtils> frameworkUtilsProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<PerfEventFactory> perfEventFactoryProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider;
    private final Provider<LauncherViewFactory> viewFactoryProvider;

    /**
     * Each parameter has a distinct Provider type, so passing them in the wrong order fails to
     * compile instead of wiring the wrong dependency. The parameter order matches the order of the
     * setter calls in injectMembers. No null check is made here, so a null provider only shows up
     * as a NullPointerException when injectMembers calls get on it.
     */
    public BaseItemRotatorNodePresenterDI_MembersInjector(
            Provider<DispatchingAndroidInjector> androidInjectorProvider,
            Provider<LeakCanaryAppWatcher> appWatcherProvider,
            Provider<DebouncerFactory> debouncerFactoryProvider,
            Provider<VisibilityCalculator> visibilityCalculatorProvider,
            Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
            Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider,
            Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider,
            Provider<RemoteSettings> remoteSettingsProvider,
            Provider<PowerManager> pmProvider, Provider<FeaturedItemDataSourceSelector> dataSourceSelectorProvider,
            Provider<IMetricsReporter> metricsProvider, Provider<LogWrapper> logWrapperProvider,
            Provider<LauncherViewFactory> viewFactoryProvider,
            Provider<BuellerSettings> buellerSettingsProvider,
            Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider,
            Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider,
            Provider<IEndpointConfig> endpointConfigProvider,
            Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider,
            Provider<FeaturedRotatorMRCViewabilityTracker> mrcViewabilityTrackerProvider,
            Provider<FeaturedRotatorGroupMViewabilityTracker> groupMViewabilityTrackerProvider,
            Provider<EventBus> eventBusProvider, Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
            Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
            Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider, Provider<ServiceController> serviceControllerProvider, Provider<PerfEventFactory> perfEventFactoryProvider, Provider<FrameworkUtils> frameworkUtilsProvider) {
        // These assignments only store the providers and request nothing from them yet, so
        // building the injector creates no dependency objects.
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
    }

    /**
     * This static factory takes the same 27 providers in the same order as the constructor and
     * passes them through unchanged. It returns the result typed only as the MembersInjector
     * interface.
     */
    public static MembersInjector<BaseItemRotatorNodePresenterDI> create(
            Provider<DispatchingAndroidInjector> androidInjectorProvider,
            Provider<LeakCanaryAppWatcher> appWatcherProvider,
            Provider<DebouncerFactory> debouncerFactoryProvider,
            Provider<VisibilityCalculator> visibilityCalculatorProvider,
            Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
            Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider,
            Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider,
            Provider<RemoteSettings> remoteSettingsProvider, Provider<PowerManager> pmProvider,
            Provider<FeaturedItemDataSourceSelector> dataSourceSelectorProvider,
            Provider<IMetricsReporter> metricsProvider, Provider<LogWrapper> logWrapperProvider,
            Provider<LauncherViewFactory> viewFactoryProvider,
            Provider<BuellerSettings> buellerSettingsProvider,
            Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider,
            Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider,
            Provider<IEndpointConfig> endpointConfigProvider,
            Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider,
            Provider<FeaturedRotatorMRCViewabilityTracker> mrcViewabilityTrackerProvider,
            Provider<FeaturedRotatorGroupMViewabilityTracker> groupMViewabilityTrackerProvider,
            Provider<EventBus> eventBusProvider, Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
            Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
            Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider,
            Provider<ServiceController> serviceControllerProvider,
            Provider<PerfEventFactory> perfEventFactoryProvider,
            Provider<FrameworkUtils> frameworkUtilsProvider) {
        return new BaseItemRotatorNodePresenterDI_MembersInjector(androidInjectorProvider,
                appWatcherProvider, debouncerFactoryProvider, visibilityCalculatorProvider,
                frFocusFeatureManagerProvider, alexaInteractingMonitorProvider,
                frAutoplayFeatureManagerProvider, remoteSettingsProvider, pmProvider,
                dataSourceSelectorProvider, metricsProvider, logWrapperProvider, viewFactoryProvider,
                buellerSettingsProvider,
                featuredRotatorVideoMetricsTrackerProvider, featuredRotatorClickTrackerProvider,
                endpointConfigProvider, featuredRotatorImpressionTrackerProvider,
                mrcViewabilityTrackerProvider, groupMViewabilityTrackerProvider, eventBusProvider,
                featuredRotatorUtilsProvider, offlinePageAnalyticsTrackerProvider,
                videoPreviewEnabledObserverProvider, serviceControllerProvider, perfEventFactoryProvider, frameworkUtilsProvider);
    }

    /**
     * Each static injectSet method below forwards one value to the matching setter on the instance
     * and does nothing else: it makes no null check, keeps no reference and adds no ordering rule
     * of its own. The instance must not be null, because the setter is called on it directly.
     */
    public static void injectSetAccessibilityDelegate(BaseItemRotatorNodePresenterDI instance,
            View.AccessibilityDelegate accessibilityDelegate) {
        instance.setAccessibilityDelegate(accessibilityDelegate);
    }

    /**
     * Like the accessibility delegate above, this member has no provider field in this class. It
     * is set only when some caller invokes this helper with a value it already holds.
     */
    public static void injectSetAutoPlayLiveStreamFRFeature(BaseItemRotatorNodePresenterDI instance,
            AutoPlayLiveStreamFRFeature autoPlayLiveStreamFRFeature) {
        instance.setAutoPlayLiveStreamFRFeature(autoPlayLiveStreamFRFeature);
    }

    public static void injectSetBuellerSettings(BaseItemRotatorNodePresenterDI instance,
            BuellerSettings buellerSettings) {
        instance.setBuellerSettings(buellerSettings);
    }

    public static void injectSetDataSourceSelector(BaseItemRotatorNodePresenterDI instance,
            FeaturedItemDataSourceSelector dataSourceSelector) {
        instance.setDataSourceSelector(dataSourceSelector);
    }

    /**
     * There is no provider field for the debug ad provider here, so this helper is the only path
     * in this class that passes one to the instance.
     */
    public static void injectSetDebugAdProvider(BaseItemRotatorNodePresenterDI instance,
            DebugAdProvider debugAdProvider) {
        instance.setDebugAdProvider(debugAdProvider);
    }

    public static void injectSetEndpointConfig(BaseItemRotatorNodePresenterDI instance,
            IEndpointConfig endpointConfig) {
        instance.setEndpointConfig(endpointConfig);
    }

    /**
     * The greenrobot EventBus is handed over as it is. Any registration or posting on the bus is
     * left to the instance.
     */
    public static void injectSetEventBus(BaseItemRotatorNodePresenterDI instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }

    public static void injectSetFeaturedRotatorClickTracker(BaseItemRotatorNodePresenterDI instance,
            FeaturedRotatorClickTracker featuredRotatorClickTracker) {
        instance.setFeaturedRotatorClickTracker(featuredRotatorClickTracker);
    }

    public static void injectSetFeaturedRotatorGroupMViewabilityTracker(
            BaseItemRotatorNodePresenterDI instance,
            FeaturedRotatorGroupMViewabilityTracker featuredRotatorGroupMViewabilityTracker) {
        instance.setFeaturedRotatorGroupMViewabilityTracker(featuredRotatorGroupMViewabilityTracker);
    }

    public static void injectSetFeaturedRotatorImpressionTracker(
            BaseItemRotatorNodePresenterDI instance,
            FeaturedRotatorImpressionTracker featuredRotatorImpressionTracker) {
        instance.setFeaturedRotatorImpressionTracker(featuredRotatorImpressionTracker);
    }

    public static void injectSetFeaturedRotatorMRCViewabilityTracker(
            BaseItemRotatorNodePresenterDI instance,
            FeaturedRotatorMRCViewabilityTracker featuredRotatorMRCViewabilityTracker) {
        instance.setFeaturedRotatorMRCViewabilityTracker(featuredRotatorMRCViewabilityTracker);
    }

    /**
     * No provider field exists for the selection tracker, so injectMembers does not reach this
     * helper.
     */
    public static void injectSetFeaturedRotatorSelectionTracker(BaseItemRotatorNodePresenterDI instance,
            FeaturedRotatorSelectionTracker featuredRotatorSelectionTracker) {
        instance.setFeaturedRotatorSelectionTracker(featuredRotatorSelectionTracker);
    }

    public static void injectSetFeaturedRotatorUtils(BaseItemRotatorNodePresenterDI instance,
            FeaturedRotatorUtils featuredRotatorUtils) {
        instance.setFeaturedRotatorUtils(featuredRotatorUtils);
    }

    /**
     * The parameter name differs from the setter's name, but the value reaches the same member
     * that featuredRotatorVideoMetricsTrackerProvider feeds in injectMembers.
     */
    public static void injectSetFeaturedRotatorVideoMetricsTracker(
            BaseItemRotatorNodePresenterDI instance,
            FeaturedRotatorVideoMetricsTracker frStreamingMetricsTracker) {
        instance.setFeaturedRotatorVideoMetricsTracker(frStreamingMetricsTracker);
    }

    public static void injectSetFrameworkUtils(BaseItemRotatorNodePresenterDI instance,
            FrameworkUtils frameworkUtils) {
        instance.setFrameworkUtils(frameworkUtils);
    }

    public static void injectSetLogWrapper(BaseItemRotatorNodePresenterDI instance,
            LogWrapper logWrapper) {
        instance.setLogWrapper(logWrapper);
    }

    /**
     * The setter is named setMetrics, but it receives the IMetricsReporter that metricsProvider
     * supplies.
     */
    public static void injectSetMetrics(BaseItemRotatorNodePresenterDI instance,
            IMetricsReporter iMetricsReporter) {
        instance.setMetrics(iMetricsReporter);
    }

    public static void injectSetOfflinePageAnalyticsTracker(BaseItemRotatorNodePresenterDI instance,
            OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        instance.setOfflinePageAnalyticsTracker(offlinePageAnalyticsTracker);
    }

    public static void injectSetPerfEventFactory(BaseItemRotatorNodePresenterDI instance,
            PerfEventFactory perfEventFactory) {
        instance.setPerfEventFactory(perfEventFactory);
    }

    /**
     * The placement controller has no provider field here, so it is set only through this helper.
     */
    public static void injectSetPlacementController(BaseItemRotatorNodePresenterDI instance,
            PlacementController placementController) {
        instance.setPlacementController(placementController);
    }

    public static void injectSetPowerManager(BaseItemRotatorNodePresenterDI instance, PowerManager powerManager) {
        instance.setPowerManager(powerManager);
    }

    public static void injectSetRemoteSettings(BaseItemRotatorNodePresenterDI instance,
            RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }

    /**
     * The ServiceController goes to setServiceController unchanged. The parameter is named
     * controller, but it is the value that serviceControllerProvider supplies.
     */
    public static void injectSetServiceController(BaseItemRotatorNodePresenterDI instance,
            ServiceController controller) {
        instance.setServiceController(controller);
    }

    public static void injectSetVideoPreviewEnabledObserver(BaseItemRotatorNodePresenterDI instance,
            VideoPreviewEnabledObserver observer) {
        instance.setVideoPreviewEnabledObserver(observer);
    }

    public static void injectSetViewFactory(BaseItemRotatorNodePresenterDI instance,
            LauncherViewFactory launcherViewFactory) {
        instance.setViewFactory(launcherViewFactory);
    }

    /**
     * Sets all 27 provider-backed members on the given instance, one provider at a time. Each
     * get() runs just before its own setter, so a provider that throws leaves the earlier members
     * set and the later ones untouched. Whether get() returns a fresh object or a shared one
     * depends on how each Provider was bound, not on this method. Calling this twice on the same
     * instance calls every setter again with new get() results.
     */
    @Override
    public void injectMembers(BaseItemRotatorNodePresenterDI instance) {
        // The first seven members go through RotatorNodePresenter_MembersInjector's static helpers
        // rather than this class's own helpers, and they are all set before any member further
        // down.
        RotatorNodePresenter_MembersInjector.injectSetAndroidInjector(instance,
                this.androidInjectorProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetAppWatcher(instance,
                this.appWatcherProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetDebouncerFactory(instance,
                this.debouncerFactoryProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetVisibilityCalculator(instance,
                this.visibilityCalculatorProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetFRFocusFeatureManager(instance,
                this.frFocusFeatureManagerProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetAlexaInteractingMonitor(instance,
                this.alexaInteractingMonitorProvider.get());
        RotatorNodePresenter_MembersInjector.injectSetFRAutoplayFeatureManager(instance,
                this.frAutoplayFeatureManagerProvider.get());
        // From here on this class's own injectSet helpers are used, in constructor-parameter
        // order. A setter that reads another member while it runs can rely only on members set
        // above it.
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
        injectSetPowerManager(instance, this.pmProvider.get());
        injectSetDataSourceSelector(instance, this.dataSourceSelectorProvider.get());
        injectSetMetrics(instance, this.metricsProvider.get());
        injectSetLogWrapper(instance, this.logWrapperProvider.get());
        injectSetViewFactory(instance, this.viewFactoryProvider.get());
        injectSetBuellerSettings(instance, this.buellerSettingsProvider.get());
        injectSetFeaturedRotatorVideoMetricsTracker(instance,
                this.featuredRotatorVideoMetricsTrackerProvider.get());
        injectSetFeaturedRotatorClickTracker(instance, this.featuredRotatorClickTrackerProvider.get());
        injectSetEndpointConfig(instance, this.endpointConfigProvider.get());
        injectSetFeaturedRotatorImpressionTracker(instance,
                this.featuredRotatorImpressionTrackerProvider.get());
        injectSetFeaturedRotatorMRCViewabilityTracker(instance,
                this.mrcViewabilityTrackerProvider.get());
        injectSetFeaturedRotatorGroupMViewabilityTracker(instance,
                this.groupMViewabilityTrackerProvider.get());
        injectSetEventBus(instance, this.eventBusProvider.get());
        injectSetFeaturedRotatorUtils(instance, this.featuredRotatorUtilsProvider.get());
        injectSetOfflinePageAnalyticsTracker(instance, this.offlinePageAnalyticsTrackerProvider.get());
        injectSetVideoPreviewEnabledObserver(instance, this.videoPreviewEnabledObserverProvider.get());
        injectSetServiceController(instance, this.serviceControllerProvider.get());
        injectSetPerfEventFactory(instance, this.perfEventFactoryProvider.get());
        // This is the last setter. Once it returns, every member with a provider here has been
        // set. The accessibility delegate, the auto-play live stream feature, the debug ad
        // provider, the selection tracker and the placement controller are left as injectMembers
        // found them.
        injectSetFrameworkUtils(instance, this.frameworkUtilsProvider.get());
    }
}
