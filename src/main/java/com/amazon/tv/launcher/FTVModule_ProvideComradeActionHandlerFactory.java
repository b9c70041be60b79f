/*
 * Supplies a ComradeActionHandler that the module builds from eight collaborators:
 * ComradeIntentAnalytics, ComradeManager, VideoRatingRestrictionHelper, RemoteSettings,
 * ProviderMetadataController, IMetricsReporter, AppTransitionManager and ComradePokeManager. The
 * constructor and create() only store the module and the eight providers. On each get(), every
 * provider is resolved and the values go through the static provide method. That method calls the
 * module and turns a null result into an exception.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.ComradeIntentAnalytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.ComradeActionHandler;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} implementation for building a new {@code ComradeActionHandler} instance.
 */
public final class FTVModule_ProvideComradeActionHandlerFactory
    implements Factory<ComradeActionHandler> {
  /**
   * Needed because the handler comes from a non-static module method. It is not null-checked here,
   * so a null module fails only when get() runs.
   */
  private final FTVModule module;

  private final Provider<ComradeIntentAnalytics> comradeIntentAnalyticsProvider;

  private final Provider<ComradeManager> comradeManagerProvider;

  private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ProviderMetadataController> providerMetadataControllerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  /**
   * All eight providers are resolved on every get(). Nothing is cached in this factory, so
   * repeated calls may see new objects if the providers create them.
   */
  private final Provider<ComradePokeManager> comradePokeManagerProvider;

  public FTVModule_ProvideComradeActionHandlerFactory(
      FTVModule module,
      Provider<ComradeIntentAnalytics> comradeIntentAnalyticsProvider,
      Provider<ComradeManager> comradeManagerProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ProviderMetadataController> providerMetadataControllerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<ComradePokeManager> comradePokeManagerProvider) {
    this.module = module;
    this.comradeIntentAnalyticsProvider = comradeIntentAnalyticsProvider;
    this.comradeManagerProvider = comradeManagerProvider;
    this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.providerMetadataControllerProvider = providerMetadataControllerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.appTransitionManagerProvider = appTransitionManagerProvider;
    this.comradePokeManagerProvider = comradePokeManagerProvider;
  }

  /**
   * Parameter order matches the constructor; because each provider has a distinct generic type, a
   * swapped argument fails to compile.
   */
  public static FTVModule_ProvideComradeActionHandlerFactory create(
      FTVModule module,
      Provider<ComradeIntentAnalytics> comradeIntentAnalyticsProvider,
      Provider<ComradeManager> comradeManagerProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ProviderMetadataController> providerMetadataControllerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<ComradePokeManager> comradePokeManagerProvider) {
    return new FTVModule_ProvideComradeActionHandlerFactory(
        module,
        comradeIntentAnalyticsProvider,
        comradeManagerProvider,
        videoRatingRestrictionHelperProvider,
        remoteSettingsProvider,
        providerMetadataControllerProvider,
        metricsReporterProvider,
        appTransitionManagerProvider,
        comradePokeManagerProvider);
  }

  /**
   * Static, so a caller with all eight values can build the handler without a factory; a null
   * return from the module throws NullPointerException with the message below.
   */
  public static ComradeActionHandler provideComradeActionHandler(
      FTVModule instance,
      ComradeIntentAnalytics comradeIntentAnalytics,
      ComradeManager comradeManager,
      VideoRatingRestrictionHelper videoRatingRestrictionHelper,
      RemoteSettings remoteSettings,
      ProviderMetadataController providerMetadataController,
      IMetricsReporter metricsReporter,
      AppTransitionManager appTransitionManager,
      ComradePokeManager comradePokeManager) {
    return Preconditions.checkNotNull(
        instance.provideComradeActionHandler(
            comradeIntentAnalytics,
            comradeManager,
            videoRatingRestrictionHelper,
            remoteSettings,
            providerMetadataController,
            metricsReporter,
            appTransitionManager,
            comradePokeManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ComradeActionHandler get() {
    // Arguments are evaluated left to right, so providers resolve in declaration order from the
    // analytics provider to the poke manager provider. If one throws, the later providers and the
    // module are never called.
    return provideComradeActionHandler(
        module,
        comradeIntentAnalyticsProvider.get(),
        comradeManagerProvider.get(),
        videoRatingRestrictionHelperProvider.get(),
        remoteSettingsProvider.get(),
        providerMetadataControllerProvider.get(),
        metricsReporterProvider.get(),
        appTransitionManagerProvider.get(),
        comradePokeManagerProvider.get());
  }
}
