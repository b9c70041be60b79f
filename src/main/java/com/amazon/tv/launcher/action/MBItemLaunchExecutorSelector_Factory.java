/*
 * Builds MBItemLaunchExecutorSelector instances from fourteen providers, one per parameter of the
 * selector's injected constructor. The constructor and create only store the providers; get
 * resolves each one at call time and hands the values to newInstance, which calls that
 * fourteen-argument constructor. The music-video executor provider is wrapped in a Lazy instead of
 * being resolved, matching the selector's Lazy parameter. This class keeps no instance, so each
 * get builds a new selector with its own executors.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MBItemLaunchExecutorSelector_Factory
implements Factory<MBItemLaunchExecutorSelector> {
    /**
     * Providers are held unresolved; whether repeated get calls receive the same dependency object
     * depends on how each provider is bound.
     */
    private final Provider<AlexaClient> alexaClientProvider;
    private final Provider<AppTransitionManager> appTransitionManagerProvider;
    private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<ParentalControlsManager> parentalControlsManagerProvider;
    private final Provider<PlaybackManager> playbackManagerProvider;
    private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;
    private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;
    private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;
    private final Provider<RecommendationItemExecutor> recommendationItemExecutorProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<ServiceController> serviceControllerProvider;

    /**
     * Parameters arrive in the selector's constructor order, which differs from the alphabetical
     * order of the fields.
     */
    public MBItemLaunchExecutorSelector_Factory(Provider<RecommendationItemExecutor> recommendationItemExecutorProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<AlexaClient> alexaClientProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider, Provider<AppTransitionManager> appTransitionManagerProvider) {
        this.recommendationItemExecutorProvider = recommendationItemExecutorProvider;
        this.directiveNotificationManagerProvider = directiveNotificationManagerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.musicVideoPlayExecutorProvider = musicVideoPlayExecutorProvider;
        this.parentalControlsManagerProvider = parentalControlsManagerProvider;
        this.alexaClientProvider = alexaClientProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.playbackManagerProvider = playbackManagerProvider;
        this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
        this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
        this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
        this.appTransitionManagerProvider = appTransitionManagerProvider;
    }

    /**
     * Static equivalent of the constructor, taking providers in the same order.
     */
    public static MBItemLaunchExecutorSelector_Factory create(Provider<RecommendationItemExecutor> recommendationItemExecutorProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<AlexaClient> alexaClientProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider, Provider<AppTransitionManager> appTransitionManagerProvider) {
        return new MBItemLaunchExecutorSelector_Factory(recommendationItemExecutorProvider, directiveNotificationManagerProvider, remoteSettingsProvider, networkMonitorProvider, musicVideoPlayExecutorProvider, parentalControlsManagerProvider, alexaClientProvider, metricsReporterProvider, serviceControllerProvider, playbackManagerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, appTransitionManagerProvider);
    }

    /**
     * Arguments are positional, so their order must match the selector's injected constructor
     * exactly.
     */
    public static MBItemLaunchExecutorSelector newInstance(RecommendationItemExecutor recommendationItemExecutor, DirectiveNotificationManager directiveNotificationManager, RemoteSettings remoteSettings, NetworkMonitor networkMonitor, Lazy<MusicVideoPlayExecutor> lazy, ParentalControlsManager parentalControlsManager, AlexaClient alexaClient, IMetricsReporter iMetricsReporter, ServiceController serviceController, PlaybackManager playbackManager, PVDEDetailsPageDeeplinkExperiment pVDEDetailsPageDeeplinkExperiment, PVDEContinueWatchingExperiment pVDEContinueWatchingExperiment, PVDEAmazonOriginalsCWExperiment pVDEAmazonOriginalsCWExperiment, AppTransitionManager appTransitionManager) {
        return new MBItemLaunchExecutorSelector(recommendationItemExecutor, directiveNotificationManager, remoteSettings, networkMonitor, lazy, parentalControlsManager, alexaClient, iMetricsReporter, serviceController, playbackManager, pVDEDetailsPageDeeplinkExperiment, pVDEContinueWatchingExperiment, pVDEAmazonOriginalsCWExperiment, appTransitionManager);
    }

    /**
     * Every call resolves all thirteen plain providers again and builds a new selector.
     */
    @Override
    public MBItemLaunchExecutorSelector get() {
        // DoubleCheck.lazy wraps the provider in a Lazy that calls it at most once and then
        // returns the cached value; the selector's constructor calls get on it right away.
        return MBItemLaunchExecutorSelector_Factory.newInstance(this.recommendationItemExecutorProvider.get(), this.directiveNotificationManagerProvider.get(), this.remoteSettingsProvider.get(), this.networkMonitorProvider.get(), DoubleCheck.lazy(this.musicVideoPlayExecutorProvider), this.parentalControlsManagerProvider.get(), this.alexaClientProvider.get(), this.metricsReporterProvider.get(), this.serviceControllerProvider.get(), this.playbackManagerProvider.get(), this.pvdeDetailsPageDeeplinkExperimentProvider.get(), this.pvdeContinueWatchingExperimentProvider.get(), this.pvdeAmazonOriginalsCWExperimentProvider.get(), this.appTransitionManagerProvider.get());
    }
}
