/*
 * Wires sixteen collaborators into an existing MBMiniDetailsNodePresenterDI through its setters
 * rather than its constructor. Callers build the injector with create, passing one javax.inject
 * Provider per dependency, and later hand a presenter to injectMembers. injectMembers asks each
 * provider for a value at that moment and routes it through the matching public static inject
 * method, which calls exactly one setter. The static methods touch no instance state, so other
 * wiring code can set a single dependency without building the whole injector.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.VideoItemMiniDetailsAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.util.NetflixEntitlementBadgingUtil;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature;
import com.amazon.tv.launcher.weblab.TvViewingOptionOptimizationFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The injector keeps only providers, never the resolved values, so one instance can serve many
 * presenters and every injectMembers call reads each provider again.
 */
public final class MBMiniDetailsNodePresenterDI_MembersInjector implements MembersInjector<MBMiniDetailsNodePresenterDI> {
    /**
     * Fields are listed alphabetically, while the constructor and create take a different order,
     * so match a field to its parameter by name, never by position.
     */
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GenreBadgingGatingFeature> mGenreBadgingGatingFeatureProvider;
    private final Provider<GenreMiniDpBadgingFeature> mGenreMiniDpBadgingFeatureProvider;
    private final Provider<ImdbRatingFeature> mImdbRatingFeatureProvider;
    private final Provider<ImdbRatingGatingFeature> mImdbRatingGatingFeatureProvider;
    private final Provider<ServiceController> mServiceControllerProvider;
    private final Provider<TvViewingOptionOptimizationFeature> mTvViewingOptionOptimizationFeatureProvider;
    private final Provider<NetflixEntitlementBadgingUtil> netflixEntitlementBadgingUtilProvider;
    private final Provider<IMetricsReporter> reporterProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<StyledTextProcessor> styledTextProcessorProvider;
    private final Provider<SynopsisExperienceExperimentFeature> synopsisExperienceExperimentFeatureProvider;
    private final Provider<TileUtils> tileUtilsProvider;
    private final Provider<VideoItemMiniDetailsAnalyticsTracker> videoItemMiniDetailsAnalyticsTrackerProvider;
    private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

    /**
     * The parameter order here, from appWatcherProvider to mServiceControllerProvider, is the
     * order create and its callers must follow. Each Provider has a distinct type argument, so
     * swapping two arguments fails to compile rather than silently crossing wires. Nothing is
     * null-checked: a null provider is stored as is and only fails later, with a
     * NullPointerException, when injectMembers calls get on it.
     */
    public MBMiniDetailsNodePresenterDI_MembersInjector(Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<EventBus> eventBusProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<VideoItemMiniDetailsAnalyticsTracker> videoItemMiniDetailsAnalyticsTrackerProvider, Provider<StyledTextProcessor> styledTextProcessorProvider, Provider<IMetricsReporter> reporterProvider, Provider<SynopsisExperienceExperimentFeature> synopsisExperienceExperimentFeatureProvider, Provider<NetflixEntitlementBadgingUtil> netflixEntitlementBadgingUtilProvider, Provider<TileUtils> tileUtilsProvider, Provider<ImdbRatingFeature> mImdbRatingFeatureProvider, Provider<ImdbRatingGatingFeature> mImdbRatingGatingFeatureProvider, Provider<GenreMiniDpBadgingFeature> mGenreMiniDpBadgingFeatureProvider, Provider<GenreBadgingGatingFeature> mGenreBadgingGatingFeatureProvider, Provider<TvViewingOptionOptimizationFeature> mTvViewingOptionOptimizationFeatureProvider, Provider<ServiceController> mServiceControllerProvider) {
        this.appWatcherProvider = appWatcherProvider;
        this.eventBusProvider = eventBusProvider;
        this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.videoItemMiniDetailsAnalyticsTrackerProvider = videoItemMiniDetailsAnalyticsTrackerProvider;
        this.styledTextProcessorProvider = styledTextProcessorProvider;
        this.reporterProvider = reporterProvider;
        this.synopsisExperienceExperimentFeatureProvider = synopsisExperienceExperimentFeatureProvider;
        this.netflixEntitlementBadgingUtilProvider = netflixEntitlementBadgingUtilProvider;
        this.tileUtilsProvider = tileUtilsProvider;
        this.mImdbRatingFeatureProvider = mImdbRatingFeatureProvider;
        this.mImdbRatingGatingFeatureProvider = mImdbRatingGatingFeatureProvider;
        this.mGenreMiniDpBadgingFeatureProvider = mGenreMiniDpBadgingFeatureProvider;
        this.mGenreBadgingGatingFeatureProvider = mGenreBadgingGatingFeatureProvider;
        this.mTvViewingOptionOptimizationFeatureProvider = mTvViewingOptionOptimizationFeatureProvider;
        this.mServiceControllerProvider = mServiceControllerProvider;
    }

    /**
     * Static factory that forwards its sixteen arguments, in the same order, to the constructor.
     * It returns the MembersInjector interface, so callers never depend on this concrete class.
     */
    public static MembersInjector<MBMiniDetailsNodePresenterDI> create(Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<EventBus> eventBusProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<VideoItemMiniDetailsAnalyticsTracker> videoItemMiniDetailsAnalyticsTrackerProvider, Provider<StyledTextProcessor> styledTextProcessorProvider, Provider<IMetricsReporter> reporterProvider, Provider<SynopsisExperienceExperimentFeature> synopsisExperienceExperimentFeatureProvider, Provider<NetflixEntitlementBadgingUtil> netflixEntitlementBadgingUtilProvider, Provider<TileUtils> tileUtilsProvider, Provider<ImdbRatingFeature> mImdbRatingFeatureProvider, Provider<ImdbRatingGatingFeature> mImdbRatingGatingFeatureProvider, Provider<GenreMiniDpBadgingFeature> mGenreMiniDpBadgingFeatureProvider, Provider<GenreBadgingGatingFeature> mGenreBadgingGatingFeatureProvider, Provider<TvViewingOptionOptimizationFeature> mTvViewingOptionOptimizationFeatureProvider, Provider<ServiceController> mServiceControllerProvider) {
        return new MBMiniDetailsNodePresenterDI_MembersInjector(appWatcherProvider, eventBusProvider, videoRatingRestrictionHelperProvider, remoteSettingsProvider, videoItemMiniDetailsAnalyticsTrackerProvider, styledTextProcessorProvider, reporterProvider, synopsisExperienceExperimentFeatureProvider, netflixEntitlementBadgingUtilProvider, tileUtilsProvider, mImdbRatingFeatureProvider, mImdbRatingGatingFeatureProvider, mGenreMiniDpBadgingFeatureProvider, mGenreBadgingGatingFeatureProvider, mTvViewingOptionOptimizationFeatureProvider, mServiceControllerProvider);
    }

    /**
     * Sets all sixteen dependencies in the constructor's parameter order, calling each provider's
     * get just before its setter. If a provider or setter throws partway, the presenter keeps the
     * dependencies already set and the later ones stay unset. Whether a repeated call hands over
     * the same object or a new one depends on how each provider is bound, not on this class. The
     * presenter must already be constructed, because this method only sets dependencies on it.
     */
    @Override
    public void injectMembers(MBMiniDetailsNodePresenterDI instance) {
        injectSetAppWatcher(instance, this.appWatcherProvider.get());
        injectSetEventBus(instance, this.eventBusProvider.get());
        injectSetVideoRatingRestrictionHelper(instance, this.videoRatingRestrictionHelperProvider.get());
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
        // The provider field and the setter use different names here
        // (videoItemMiniDetailsAnalyticsTracker versus MiniDetailsAnalyticsTracker); the type, not
        // the name, ties them together.
        injectSetMiniDetailsAnalyticsTracker(instance, this.videoItemMiniDetailsAnalyticsTrackerProvider.get());
        injectSetStyledTextProcessor(instance, this.styledTextProcessorProvider.get());
        // reporterProvider feeds setMetricsReporter; this is another pairing where field and
        // setter names differ.
        injectSetMetricsReporter(instance, this.reporterProvider.get());
        injectSetSynopsisExperienceExperimentFeature(instance, this.synopsisExperienceExperimentFeatureProvider.get());
        injectSetNetflixEntitlementBadgingUtil(instance, this.netflixEntitlementBadgingUtilProvider.get());
        injectSetTileUtils(instance, this.tileUtilsProvider.get());
        injectSetImdbRatingFeature(instance, this.mImdbRatingFeatureProvider.get());
        injectSetImdbRatingGatingFeature(instance, this.mImdbRatingGatingFeatureProvider.get());
        injectSetGenreMiniDpBadgingFeature(instance, this.mGenreMiniDpBadgingFeatureProvider.get());
        injectSetGenreBadgingGatingFeature(instance, this.mGenreBadgingGatingFeatureProvider.get());
        injectSetTvViewingOptionOptimizationFeature(instance, this.mTvViewingOptionOptimizationFeatureProvider.get());
        // Last of the sixteen. Adding a dependency needs a new field, a new parameter in both the
        // constructor and create in matching positions, a line in this method, and a static inject
        // method.
        injectSetServiceController(instance, this.mServiceControllerProvider.get());
    }

    /**
     * Each static inject method is a one-line forwarder to a single presenter setter. It passes
     * the value through unchanged, null included, so any null handling or validation lies with the
     * presenter.
     */
    public static void injectSetAppWatcher(MBMiniDetailsNodePresenterDI instance, LeakCanaryAppWatcher appWatcher) {
        instance.setAppWatcher(appWatcher);
    }

    /**
     * The presenter receives the EventBus instance itself. Any registering or unregistering on the
     * bus is left to the presenter's own lifecycle.
     */
    public static void injectSetEventBus(MBMiniDetailsNodePresenterDI instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }

    /**
     * Sets the helper through setVideoRatingRestrictionHelper, with no check or transformation
     * here.
     */
    public static void injectSetVideoRatingRestrictionHelper(MBMiniDetailsNodePresenterDI instance, VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
        instance.setVideoRatingRestrictionHelper(videoRatingRestrictionHelper);
    }

    public static void injectSetRemoteSettings(MBMiniDetailsNodePresenterDI instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }

    /**
     * Public so that code outside injectMembers can swap just the analytics tracker, for example
     * to substitute a different tracker, without touching the other fifteen dependencies.
     */
    public static void injectSetMiniDetailsAnalyticsTracker(MBMiniDetailsNodePresenterDI instance, VideoItemMiniDetailsAnalyticsTracker miniDetailsAnalyticsTracker) {
        instance.setMiniDetailsAnalyticsTracker(miniDetailsAnalyticsTracker);
    }

    public static void injectSetStyledTextProcessor(MBMiniDetailsNodePresenterDI instance, StyledTextProcessor styledTextProcessor) {
        instance.setStyledTextProcessor(styledTextProcessor);
    }

    /**
     * The parameter is named metricsReporter although its source field is reporterProvider; only
     * the IMetricsReporter type links the two.
     */
    public static void injectSetMetricsReporter(MBMiniDetailsNodePresenterDI instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }

    public static void injectSetSynopsisExperienceExperimentFeature(MBMiniDetailsNodePresenterDI instance, SynopsisExperienceExperimentFeature synopsisExperienceExperimentFeature) {
        instance.setSynopsisExperienceExperimentFeature(synopsisExperienceExperimentFeature);
    }

    public static void injectSetNetflixEntitlementBadgingUtil(MBMiniDetailsNodePresenterDI instance, NetflixEntitlementBadgingUtil netflixEntitlementBadgingUtil) {
        instance.setNetflixEntitlementBadgingUtil(netflixEntitlementBadgingUtil);
    }

    public static void injectSetTileUtils(MBMiniDetailsNodePresenterDI instance, TileUtils tileUtils) {
        instance.setTileUtils(tileUtils);
    }

    /**
     * The parameter keeps the m prefix used for member fields, yet it is an ordinary argument
     * passed straight to setImdbRatingFeature.
     */
    public static void injectSetImdbRatingFeature(MBMiniDetailsNodePresenterDI instance, ImdbRatingFeature mImdbRatingFeature) {
        instance.setImdbRatingFeature(mImdbRatingFeature);
    }

    /**
     * Sets the gating feature separately from the IMDb rating feature above, so the presenter
     * holds two distinct objects, one from each provider.
     */
    public static void injectSetImdbRatingGatingFeature(MBMiniDetailsNodePresenterDI instance, ImdbRatingGatingFeature mImdbRatingGatingFeature) {
        instance.setImdbRatingGatingFeature(mImdbRatingGatingFeature);
    }

    public static void injectSetGenreMiniDpBadgingFeature(MBMiniDetailsNodePresenterDI instance, GenreMiniDpBadgingFeature mGenreMiniDpBadgingFeature) {
        instance.setGenreMiniDpBadgingFeature(mGenreMiniDpBadgingFeature);
    }

    /**
     * Sets the gating feature separately from the genre mini-details badging feature set just
     * before it, mirroring the IMDb pair.
     */
    public static void injectSetGenreBadgingGatingFeature(MBMiniDetailsNodePresenterDI instance, GenreBadgingGatingFeature mGenreBadgingGatingFeature) {
        instance.setGenreBadgingGatingFeature(mGenreBadgingGatingFeature);
    }

    public static void injectSetTvViewingOptionOptimizationFeature(MBMiniDetailsNodePresenterDI instance, TvViewingOptionOptimizationFeature mTvViewingOptionOptimizationFeature) {
        instance.setTvViewingOptionOptimizationFeature(mTvViewingOptionOptimizationFeature);
    }

    /**
     * The value comes from mServiceControllerProvider in injectMembers and is forwarded,
     * unchanged, to setServiceController as the final dependency set.
     */
    public static void injectSetServiceController(MBMiniDetailsNodePresenterDI instance, ServiceController serviceController) {
        instance.setServiceController(serviceController);
    }
}
