/*
 * Supplies a ClassExecutorSelector to Dagger by resolving fourteen dependency providers and
 * passing their values to the module's provideLaunchExecutorSelector method. The constructor and
 * create only store the module and the providers, and nothing is resolved until get() runs. Each
 * get() call resolves every provider again and builds a fresh selector through the static
 * provideLaunchExecutorSelector. That method delegates to the module instance and turns a null
 * result into a NullPointerException. The MusicVideoPlayExecutor provider is the one dependency
 * that is not resolved eagerly: it is wrapped in a Lazy, so the executor is only created if the
 * selector reads it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor;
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
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory implements Factory<ClassExecutorSelector> {
    /**
     * Module instance whose provideLaunchExecutorSelector builds the selector; it is used as the
     * receiver rather than resolved, so a null module only fails when get() dereferences it.
     */
    private final FarFieldDenseListNodePresenterModule module;
    private final Provider<RecommendationItemExecutor> executorProvider;
    private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    /**
     * Unlike the other providers, this one is never called directly in get(); DoubleCheck.lazy
     * wraps it, so the music video executor is only built when the selector first calls get() on
     * the Lazy, and that Lazy returns the same instance on later calls.
     */
    private final Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider;
    private final Provider<ParentalControlsManager> parentalControlsManagerProvider;
    private final Provider<AlexaClient> alexaClientProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<PlaybackManager> playbackManagerProvider;
    private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;
    private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;
    private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;
    private final Provider<AppTransitionManager> appTransitionManagerProvider;

    /**
     * Only stores references; no provider is invoked here, so dependencies that are costly to
     * build or not yet ready are untouched until get().
     */
    public FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory(FarFieldDenseListNodePresenterModule module, Provider<RecommendationItemExecutor> executorProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<AlexaClient> alexaClientProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider, Provider<AppTransitionManager> appTransitionManagerProvider) {
        this.module = module;
        this.executorProvider = executorProvider;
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
     * Arguments are evaluated left to right, so the providers are resolved in parameter order; if
     * one throws, the later ones are not resolved and no selector is built. Nothing is cached
     * here: two get() calls resolve every provider twice and yield two selectors unless the
     * providers themselves return shared instances. Each call also creates a new Lazy, so the
     * music video executor is cached per selector, not across selectors.
     */
    @Override
    public ClassExecutorSelector get() {
        return provideLaunchExecutorSelector(this.module, this.executorProvider.get(), this.directiveNotificationManagerProvider.get(), this.remoteSettingsProvider.get(), this.networkMonitorProvider.get(), DoubleCheck.lazy(this.musicVideoPlayExecutorProvider), this.parentalControlsManagerProvider.get(), this.alexaClientProvider.get(), this.metricsReporterProvider.get(), this.serviceControllerProvider.get(), this.playbackManagerProvider.get(), this.pvdeDetailsPageDeeplinkExperimentProvider.get(), this.pvdeContinueWatchingExperimentProvider.get(), this.pvdeAmazonOriginalsCWExperimentProvider.get(), this.appTransitionManagerProvider.get());
    }

    /**
     * Same as the constructor; because every provider type is distinct, swapping two arguments
     * fails to compile rather than miswiring a dependency.
     */
    public static FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory create(FarFieldDenseListNodePresenterModule module, Provider<RecommendationItemExecutor> executorProvider, Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<AlexaClient> alexaClientProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider, Provider<AppTransitionManager> appTransitionManagerProvider) {
        return new FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory(module, executorProvider, directiveNotificationManagerProvider, remoteSettingsProvider, networkMonitorProvider, musicVideoPlayExecutorProvider, parentalControlsManagerProvider, alexaClientProvider, metricsReporterProvider, serviceControllerProvider, playbackManagerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, appTransitionManagerProvider);
    }

    /**
     * Builds a selector from values that are already resolved, so callers can skip the providers.
     * Preconditions.checkNotNull throws a NullPointerException with the given message if the
     * module returns null, so a null never reaches code that injects ClassExecutorSelector.
     */
    public static ClassExecutorSelector provideLaunchExecutorSelector(FarFieldDenseListNodePresenterModule instance, RecommendationItemExecutor executor, DirectiveNotificationManager directiveManager, RemoteSettings remoteSettings, NetworkMonitor networkMonitor, Lazy<MusicVideoPlayExecutor> videoExecutor, ParentalControlsManager parentalControlsManager, AlexaClient alexaClient, IMetricsReporter metricsReporter, ServiceController serviceController, PlaybackManager playbackManager, PVDEDetailsPageDeeplinkExperiment pvdeDetailsPageDeeplinkExperiment, PVDEContinueWatchingExperiment pvdeContinueWatchingExperiment, PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment, AppTransitionManager appTransitionManager) {
        return (ClassExecutorSelector) Preconditions.checkNotNull(instance.provideLaunchExecutorSelector(executor, directiveManager, remoteSettings, networkMonitor, videoExecutor, parentalControlsManager, alexaClient, metricsReporter, serviceController, playbackManager, pvdeDetailsPageDeeplinkExperiment, pvdeContinueWatchingExperiment, pvdeAmazonOriginalsCWExperiment, appTransitionManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
