package com.amazon.tv.launcher;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.tv.alberto.util.PayloadValidator;
import com.amazon.tv.alberto.util.RateLimiter;
import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.analytics.AnalyticsModule_ProvideScreenAnalyticsTrackerFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideVideoItemMiniDetailsAnalyticsTrackerFactory;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.analytics.VideoItemMiniDetailsAnalyticsTracker;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor;
import com.amazon.tv.launcher.action.RecommendationItemExecutor;
import com.amazon.tv.launcher.common.metrics.Metricalytics;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devicemessaging.OdotMessageQueuer;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.search.SearchCryptographyHelper;
import com.amazon.tv.launcher.startup.task.MonitorDeviceStateChangesTask;
import com.amazon.tv.launcher.startup.task.PaginatorInitTask;
import com.amazon.tv.launcher.startup.task.PluginRegistrationTask;
import com.amazon.tv.launcher.startup.task.PostHomeLoadLauncherInitTask;
import com.amazon.tv.launcher.startup.task.RegisterDirectiveListenersTask;
import com.amazon.tv.launcher.startup.task.RegisterGlobalCDAListenerForRecentsTask;
import com.amazon.tv.launcher.startup.task.ReportCapabilitiesTask;
import com.amazon.tv.launcher.startup.task.SearchDataKeyGenerationTask;
import com.amazon.tv.launcher.startup.task.StartupTasks;
import com.amazon.tv.launcher.startup.task.SystemFeaturesCheckTask;
import com.amazon.tv.launcher.startup.task.VNextLibraryConfigurator;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.weblab.AsyncWeblabTreatmentTaskFactory;
import com.amazon.tv.launcher.weblab.ContinuousScrollMotionFeature;
import com.amazon.tv.launcher.weblab.TextSearchUpdateHintContextFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Generated dependency holder. Provides factory methods that build the launcher's
 * task, executor, tracker and helper objects from the providers it holds.
 */
public final class DaggerDependencies extends Dependencies {
    /**
     * All provider fields use the raw Provider type, so each get() result below is cast to the
     * constructor's parameter type. A provider bound to some other type fails with
     * ClassCastException at the call, not at compile time.
     */
    private Provider adManagerMetricsReportingFeatureProvider;
    private Provider alexaCapabilityReporterProvider;
    private Provider asyncWeblabTreatmentTaskFactoryProvider;
    private Provider autoPlaybackUtilsProvider;
    private Provider continuousScrollMotionFeatureProvider;
    private Provider gTICacheProvider;
    private Provider pluginControllerProvider;
    private Provider provideAccountManagerProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideAnalyticElementProvider;
    private Provider provideAnalyticsProvider;
    private Provider provideApplicationContextProvider;
    private Provider provideApplicationProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideComradeStateOdotDeliveryOptionCreatorProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider provideDirectiveNotificationManagerProvider;
    private Provider provideDisplayCapabilitiesProvider;
    private Provider provideEndpointConfigCacheProvider;
    private Provider provideGTIToMBobjectFetchControllerProvider;
    private Provider provideLauncherSettingsProvider;
    private Provider provideLogWrapperProvider;
    private Provider provideMainLooperHandlerProvider;
    private Provider provideMetricsProvider;
    private Provider provideNetworkMonitorInterfaceProvider;
    private Provider provideParentalControlsManagerProvider;
    private Provider providePlaybackManagerProvider;
    private Provider provideResourceMgrProvider;
    private Provider provideServiceControllerProvider;
    private Provider provideSleepStateObservableProvider;
    private Provider provideUserAccountManagerProvider;
    private Provider provideUserAccountVerifiedObservableProvider;
    private Provider providesIsFarFieldDeviceProvider;
    private Provider providesIsPerfStatsInstalledProvider;
    private Provider remoteSettingsProvider;
    private Provider showDetailsDirectiveListenerProvider;
    private Provider showSearchResultsDirectiveListenerProvider;
    /**
     * The two modules are held directly rather than behind providers. Static factory methods are
     * handed these module instances on every call, and this class stores none of the results.
     */
    private final FTVModule fTVModule;
    private final AnalyticsModule analyticsModule;

    /**
     * Metricalytics mixes eager and deferred inputs. The reporter and log wrapper are resolved
     * when it is built. The perf-stats flag is wrapped in DoubleCheck.lazy, so its provider is
     * called only when the flag is first read, and that value is then reused. A new
     * PerfEventFactory is made on every call.
     */
    private Metricalytics getMetricalytics() {
        return new Metricalytics((IMetricsReporter) this.provideMetricsProvider.get(), (LogWrapper) this.provideLogWrapperProvider.get(), new PerfEventFactory(), DoubleCheck.lazy(this.providesIsPerfStatsInstalledProvider));
    }

    /**
     * Startup tasks take DoubleCheck.lazy wrappers instead of built objects, so building a task
     * triggers no provider. Each wrapper calls its provider at most once, on its first get(), and
     * hands back that same object afterwards, also across threads. Every call here creates fresh
     * wrappers, so two task instances never share a memoized value.
     */
    private MonitorDeviceStateChangesTask getMonitorDeviceStateChangesTask() {
        return new MonitorDeviceStateChangesTask(DoubleCheck.lazy(this.provideApplicationProvider), DoubleCheck.lazy(this.provideEndpointConfigCacheProvider), DoubleCheck.lazy(this.provideDisplayCapabilitiesProvider), DoubleCheck.lazy(this.provideLauncherSettingsProvider));
    }

    /**
     * Executors resolve their providers eagerly. Any failure in building a dependency therefore
     * surfaces when the executor is created, not when it runs.
     */
    private MusicVideoPlayExecutor getMusicVideoPlayExecutor() {
        return new MusicVideoPlayExecutor((ServiceController) this.provideServiceControllerProvider.get(), (PlaybackManager) this.providePlaybackManagerProvider.get());
    }

    private OdotMessageQueuer getOdotMessageQueuer() {
        return new OdotMessageQueuer((MAPAccountManager) this.provideAccountManagerProvider.get(), (OdotMessageQueuer.IDeliveryOptionCreator) this.provideComradeStateOdotDeliveryOptionCreatorProvider.get());
    }

    /**
     * Remote settings are deferred here, while PayloadValidator and RateLimiter below read
     * remoteSettingsProvider as soon as they are constructed.
     */
    private PaginatorInitTask getPaginatorInitTask() {
        return new PaginatorInitTask(DoubleCheck.lazy(this.remoteSettingsProvider));
    }

    private PayloadValidator getPayloadValidator() {
        return new PayloadValidator((IMetricsReporter) this.provideMetricsProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get());
    }

    private PluginRegistrationTask getPluginRegistrationTask() {
        return new PluginRegistrationTask(DoubleCheck.lazy(this.provideApplicationContextProvider), DoubleCheck.lazy(this.remoteSettingsProvider), DoubleCheck.lazy(this.provideMetricsProvider), DoubleCheck.lazy(this.pluginControllerProvider), DoubleCheck.lazy(this.adManagerMetricsReportingFeatureProvider));
    }

    private PostHomeLoadLauncherInitTask getPostHomeLoadLauncherInitTask() {
        return new PostHomeLoadLauncherInitTask(DoubleCheck.lazy(this.provideApplicationContextProvider), DoubleCheck.lazy(this.provideResourceMgrProvider), DoubleCheck.lazy(this.providesIsFarFieldDeviceProvider), DoubleCheck.lazy(this.providesIsPerfStatsInstalledProvider), DoubleCheck.lazy(this.provideAnalyticsProvider), DoubleCheck.lazy(this.provideUserAccountManagerProvider));
    }

    private RateLimiter getRateLimiter() {
        return new RateLimiter((RemoteSettings) this.remoteSettingsProvider.get());
    }

    private RecentItemLoadMetricsListener getRecentItemLoadMetricsListener() {
        return new RecentItemLoadMetricsListener((IMetricsReporter) this.provideMetricsProvider.get());
    }

    /**
     * The rating restriction helper comes from a static factory applied to fTVModule, not from a
     * provider field. Nothing in this class caches it between calls.
     */
    private RecommendationItemExecutor getRecommendationItemExecutor() {
        return new RecommendationItemExecutor((ParentalControlsManager) this.provideParentalControlsManagerProvider.get(), (NetworkMonitor) this.provideNetworkMonitorInterfaceProvider.get(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(this.fTVModule));
    }

    /**
     * Ten dependencies are wrapped lazily, and none of them is resolved until the task itself
     * calls get() on its wrapper.
     */
    private RegisterDirectiveListenersTask getRegisterDirectiveListenersTask() {
        return new RegisterDirectiveListenersTask(DoubleCheck.lazy(this.provideApplicationContextProvider), DoubleCheck.lazy(this.provideDirectiveNotificationManagerProvider), DoubleCheck.lazy(this.provideServiceControllerProvider), DoubleCheck.lazy(this.autoPlaybackUtilsProvider), DoubleCheck.lazy(this.provideContentCachingManagerProvider), DoubleCheck.lazy(this.provideMetricsProvider), DoubleCheck.lazy(this.provideAlexaClientProvider), DoubleCheck.lazy(this.showDetailsDirectiveListenerProvider), DoubleCheck.lazy(this.showSearchResultsDirectiveListenerProvider), DoubleCheck.lazy(this.provideMainLooperHandlerProvider));
    }

    private RegisterGlobalCDAListenerForRecentsTask getRegisterGlobalCDAListenerForRecentsTask() {
        return new RegisterGlobalCDAListenerForRecentsTask(DoubleCheck.lazy(this.provideCdaControllerProvider), DoubleCheck.lazy(this.provideGTIToMBobjectFetchControllerProvider), DoubleCheck.lazy(this.gTICacheProvider), DoubleCheck.lazy(this.provideServiceControllerProvider), DoubleCheck.lazy(this.remoteSettingsProvider));
    }

    private ReportCapabilitiesTask getReportCapabilitiesTask() {
        return new ReportCapabilitiesTask(DoubleCheck.lazy(this.alexaCapabilityReporterProvider));
    }

    /**
     * The tracker is built by the analytics module's static factory from an Analytics instance
     * that is resolved now. Its construction rules belong to that module.
     */
    private ScreenAnalyticsTracker getScreenAnalyticsTracker() {
        return AnalyticsModule_ProvideScreenAnalyticsTrackerFactory.provideScreenAnalyticsTracker(this.analyticsModule, (Analytics) this.provideAnalyticsProvider.get());
    }

    private SearchCryptographyHelper getSearchCryptographyHelper() {
        return new SearchCryptographyHelper((IMetricsReporter) this.provideMetricsProvider.get());
    }

    private SearchDataKeyGenerationTask getSearchDataKeyGenerationTask() {
        return new SearchDataKeyGenerationTask(DoubleCheck.lazy(this.provideApplicationProvider), DoubleCheck.lazy(this.provideMetricsProvider));
    }

    /**
     * The scheduler is obtained from getCoroutineTaskScheduler() on each call, and a new
     * StartupTasks wraps it every time.
     */
    private StartupTasks getStartupTasks() {
        return new StartupTasks(getCoroutineTaskScheduler());
    }

    private SystemFeaturesCheckTask getSystemFeaturesCheckTask() {
        return new SystemFeaturesCheckTask(DoubleCheck.lazy(this.provideApplicationContextProvider));
    }

    /**
     * All three inputs are resolved eagerly. The two observables are cast to nested types of
     * SleepIntentController and BuellerApplication, so their providers must supply those exact
     * types.
     */
    private TextSearchUpdateHintContextFeature getTextSearchUpdateHintContextFeature() {
        return new TextSearchUpdateHintContextFeature((AsyncWeblabTreatmentTaskFactory) this.asyncWeblabTreatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) this.provideSleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) this.provideUserAccountVerifiedObservableProvider.get());
    }

    private VNextLibraryConfigurator getVNextLibraryConfigurator() {
        return new VNextLibraryConfigurator((ContinuousScrollMotionFeature) this.continuousScrollMotionFeatureProvider.get());
    }

    private VideoItemMiniDetailsAnalyticsTracker getVideoItemMiniDetailsAnalyticsTracker() {
        return AnalyticsModule_ProvideVideoItemMiniDetailsAnalyticsTrackerFactory.provideVideoItemMiniDetailsAnalyticsTracker(this.analyticsModule, (Analytics) this.provideAnalyticsProvider.get());
    }

    /**
     * Unlike the other two trackers, this one is constructed directly, without a module factory.
     */
    private VoiceBrowseAnalyticsTracker getVoiceBrowseAnalyticsTracker() {
        return new VoiceBrowseAnalyticsTracker((Analytics) this.provideAnalyticsProvider.get(), (AnalyticElement) this.provideAnalyticElementProvider.get());
    }
}
