/*
 * Adapts the module's instance method provideMBItemLaunchExecutorSelector to Dagger's Factory
 * interface. It holds the module instance and one Provider per dependency. Each get() resolves
 * every provider immediately, except the music video executor's, which is wrapped in a DoubleCheck
 * lazy, and then delegates through the static helper. The helper null-checks the module's result.
 * The @Reusable scope on the module method is not applied here: get() calls the module on every
 * invocation, and any caching belongs to the object wrapping this factory.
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
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used to construct an instance of {@link MBItemLaunchExecutorSelector} using the
 * method {@link PlaybackSelectorModule#provideMBItemLaunchExecutorSelector}, and providing its
 * dependencies as parameters to the method.
 */
public final class PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory
    implements Factory<MBItemLaunchExecutorSelector> {
  /**
   * Required because the module method is an instance method. The static helper receives it as its
   * first argument.
   */
  private final PlaybackSelectorModule module;

  /**
   * Each Provider field is read only inside get(). Whether a given get() returns a new or a shared
   * object depends on the binding behind that provider, not on this class.
   */
  private final Provider<RecommendationItemExecutor> recommendationItemExecutorProvider;

  private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Kept as a raw Provider and turned into a Lazy on each get(). Unlike the other dependencies, it
   * is never resolved directly here.
   */
  private final Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider;

  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  private final Provider<AlexaClient> alexaClientProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  /**
   * The field name differs from the module parameter detailsPageDeeplinkExperiment, but the two
   * are matched by position in the calls below.
   */
  private final Provider<PVDEDetailsPageDeeplinkExperiment>
      pvdeDetailsPageDeeplinkExperimentProvider;

  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  /**
   * The constructor only stores references. No provider is invoked until get() runs, so building
   * the factory does not build any dependency.
   */
  public PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory(
      PlaybackSelectorModule module,
      Provider<RecommendationItemExecutor> recommendationItemExecutorProvider,
      Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider,
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider) {
    // The module instance is stored as given; nothing here null-checks it or the providers.
    this.module = module;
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
   * One call invokes thirteen providers directly and wraps the fourteenth. Two get() calls
   * therefore make two module calls and two fresh Lazy wrappers.
   */
  @Override
  public MBItemLaunchExecutorSelector get() {
    // Arguments follow the module method's parameter order exactly. The music video dependency is
    // wrapped rather than resolved.
    return provideMBItemLaunchExecutorSelector(
        module,
        recommendationItemExecutorProvider.get(),
        directiveNotificationManagerProvider.get(),
        remoteSettingsProvider.get(),
        networkMonitorProvider.get(),
        DoubleCheck.lazy(musicVideoPlayExecutorProvider),
        parentalControlsManagerProvider.get(),
        alexaClientProvider.get(),
        metricsReporterProvider.get(),
        serviceControllerProvider.get(),
        playbackManagerProvider.get(),
        pvdeDetailsPageDeeplinkExperimentProvider.get(),
        pvdeContinueWatchingExperimentProvider.get(),
        pvdeAmazonOriginalsCWExperimentProvider.get(),
        appTransitionManagerProvider.get());
  }

  /**
   * Static constructor wrapper with the same parameter order as the constructor.
   */
  public static PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory create(
      PlaybackSelectorModule module,
      Provider<RecommendationItemExecutor> recommendationItemExecutorProvider,
      Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider,
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider) {
    return new PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory(
        module,
        recommendationItemExecutorProvider,
        directiveNotificationManagerProvider,
        remoteSettingsProvider,
        networkMonitorProvider,
        musicVideoPlayExecutorProvider,
        parentalControlsManagerProvider,
        alexaClientProvider,
        metricsReporterProvider,
        serviceControllerProvider,
        playbackManagerProvider,
        pvdeDetailsPageDeeplinkExperimentProvider,
        pvdeContinueWatchingExperimentProvider,
        pvdeAmazonOriginalsCWExperimentProvider,
        appTransitionManagerProvider);
  }

  /**
   * Static entry that takes already-resolved dependencies plus the module instance. It lets
   * callers reach the module method without going through providers.
   */
  public static MBItemLaunchExecutorSelector provideMBItemLaunchExecutorSelector(
      PlaybackSelectorModule instance,
      RecommendationItemExecutor recommendationItemExecutor,
      DirectiveNotificationManager directiveNotificationManager,
      RemoteSettings remoteSettings,
      NetworkMonitor networkMonitor,
      Lazy<MusicVideoPlayExecutor> musicVideoPlayExecutorLazy,
      ParentalControlsManager parentalControlsManager,
      AlexaClient alexaClient,
      IMetricsReporter metricsReporter,
      ServiceController serviceController,
      PlaybackManager playbackManager,
      PVDEDetailsPageDeeplinkExperiment detailsPageDeeplinkExperiment,
      PVDEContinueWatchingExperiment pvdeContinueWatchingExperiment,
      PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment,
      AppTransitionManager appTransitionManager) {
    // checkNotNull throws NullPointerException carrying this message if the module returns null.
    // The module's method as shown returns a new object.
    return Preconditions.checkNotNull(
        instance.provideMBItemLaunchExecutorSelector(
            recommendationItemExecutor,
            directiveNotificationManager,
            remoteSettings,
            networkMonitor,
            musicVideoPlayExecutorLazy,
            parentalControlsManager,
            alexaClient,
            metricsReporter,
            serviceController,
            playbackManager,
            detailsPageDeeplinkExperiment,
            pvdeContinueWatchingExperiment,
            pvdeAmazonOriginalsCWExperiment,
            appTransitionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
