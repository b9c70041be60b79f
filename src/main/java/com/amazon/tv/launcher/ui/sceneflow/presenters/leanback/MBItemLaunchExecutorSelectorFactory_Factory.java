/*
 * Builds MBItemLaunchExecutorSelectorFactory instances for Dagger's dependency graph from fourteen
 * providers. The constructor and the static create only store the providers. Each call to get
 * resolves thirteen of them on the spot and wraps the music video executor provider in a Lazy. It
 * then hands all fourteen values to newInstance, which calls the selector factory's constructor in
 * the same argument order. Nothing is cached here, so every get builds a new selector factory.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.RecommendationItemExecutor;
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

/**
 * Implements Dagger's Factory interface, whose get is called whenever a
 * MBItemLaunchExecutorSelectorFactory is requested from this binding.
 */
public final class MBItemLaunchExecutorSelectorFactory_Factory implements Factory<MBItemLaunchExecutorSelectorFactory> {
    private final Provider<AlexaClient> alexaClientProvider;
    private final Provider<AppTransitionManager> appTransitionManagerProvider;
    private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    /**
     * Kept as a raw Provider with no type argument. get never resolves it; it only wraps it in a
     * Lazy, so the executor it supplies is not built until the selector factory first asks the
     * Lazy for it, if ever.
     */
    private final Provider musicVideoPlayExecutorProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<ParentalControlsManager> parentalControlsManagerProvider;
    private final Provider<PlaybackManager> playbackManagerProvider;
    private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;
    private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;
    /**
     * Filled from the constructor's pvdeAmazonOriginalsCWExperimentProvider parameter, although
     * the field name is shorter.
     */
    private final Provider<PVDEAmazonOriginalsCWExperiment> pveAmazonOriginalsCWExperimentProvider;
    private final Provider<RecommendationItemExecutor> recommendationItemExecutorProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<ServiceController> serviceControllerProvider;

    /**
     * Stores each provider without calling it, so building this factory creates none of the
     * dependencies. The parameter order matches create and is the order newInstance and the
     * selector factory constructor expect, with the music video provider fifth.
     */
    public MBItemLaunchExecutorSelectorFactory_Factory(Provider<RecommendationItemExecutor> recommendationItemExecutorProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider musicVideoPlayExecutorProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<AlexaClient> alexaClientProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider, Provider<AppTransitionManager> appTransitionManagerProvider) {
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
        this.pveAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
        this.appTransitionManagerProvider = appTransitionManagerProvider;
    }

    @Override
    public MBItemLaunchExecutorSelectorFactory get() {
        // Resolves the providers in argument order on every call. DoubleCheck.lazy returns a Lazy
        // that calls the wrapped provider at most once and then returns the cached value. A new
        // Lazy is made per get, so that caching holds per selector factory rather than across all
        // of them.
        return newInstance(this.recommendationItemExecutorProvider.get(), this.directiveNotificationManagerProvider.get(), this.remoteSettingsProvider.get(), this.networkMonitorProvider.get(), DoubleCheck.lazy(this.musicVideoPlayExecutorProvider), this.parentalControlsManagerProvider.get(), this.alexaClientProvider.get(), this.metricsReporterProvider.get(), this.serviceControllerProvider.get(), this.playbackManagerProvider.get(), this.pvdeDetailsPageDeeplinkExperimentProvider.get(), this.pvdeContinueWatchingExperimentProvider.get(), this.pveAmazonOriginalsCWExperimentProvider.get(), this.appTransitionManagerProvider.get());
    }

    /**
     * The fifth provider is the raw music video executor provider; the other providers keep the
     * constructor's order.
     */
    public static MBItemLaunchExecutorSelectorFactory_Factory create(Provider<RecommendationItemExecutor> recommendationItemExecutorProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider musicVideoPlayExecutorProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<AlexaClient> alexaClientProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider, Provider<AppTransitionManager> appTransitionManagerProvider) {
        // Does nothing beyond calling the constructor with the same arguments in the same order.
        return new MBItemLaunchExecutorSelectorFactory_Factory(recommendationItemExecutorProvider, directiveNotificationManagerProvider, remoteSettingsProvider, networkMonitorProvider, musicVideoPlayExecutorProvider, parentalControlsManagerProvider, alexaClientProvider, metricsReporterProvider, serviceControllerProvider, playbackManagerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, appTransitionManagerProvider);
    }

    /**
     * Builds the selector factory directly from already resolved values, without providers. The
     * music video executor is passed as a Lazy rather than a built object, so its creation stays
     * deferred here as well.
     */
    public static MBItemLaunchExecutorSelectorFactory newInstance(RecommendationItemExecutor recommendationItemExecutor, DirectiveNotificationManager directiveNotificationManager, RemoteSettings remoteSettings, NetworkMonitor networkMonitor, Lazy musicVideoPlayExecutor, ParentalControlsManager parentalControlsManager, AlexaClient alexaClient, IMetricsReporter metricsReporter, ServiceController serviceController, PlaybackManager playbackManager, PVDEDetailsPageDeeplinkExperiment pVDEDetailsPageDeeplinkExperiment, PVDEContinueWatchingExperiment pVDEContinueWatchingExperiment, PVDEAmazonOriginalsCWExperiment pVDEAmazonOriginalsCWExperiment, AppTransitionManager appTransitionManager) {
        return new MBItemLaunchExecutorSelectorFactory(recommendationItemExecutor, directiveNotificationManager, remoteSettings, networkMonitor, musicVideoPlayExecutor, parentalControlsManager, alexaClient, metricsReporter, serviceController, playbackManager, pVDEDetailsPageDeeplinkExperiment, pVDEContinueWatchingExperiment, pVDEAmazonOriginalsCWExperiment, appTransitionManager);
    }
}
