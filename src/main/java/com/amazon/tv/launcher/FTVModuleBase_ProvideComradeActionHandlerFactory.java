/*
 * Supplies a ComradeActionHandler that the held FTVModuleBase builds from six inputs: intent
 * analytics, a ComradeManager, a VideoRatingRestrictionHelper, RemoteSettings, a
 * ProviderMetadataController and an IMetricsReporter. The constructor and create() take the module
 * and one provider per input and only store them. Each get() resolves all six inputs in parameter
 * order before the module method runs, so an exception from any provider stops the handler from
 * being built. The result passes through the same null check as the other module methods: null
 * becomes a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.ComradeIntentAnalytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.ComradeActionHandler;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideComradeActionHandlerFactory implements Factory<ComradeActionHandler> {
  private final FTVModuleBase module;

  private final Provider<ComradeIntentAnalytics> comradeIntentAnalyticsProvider;

  private final Provider<ComradeManager> comradeManagerProvider;

  private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

  /**
   * RemoteSettings shares this package, so it needs no import.
   */
  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ProviderMetadataController> providerMetadataControllerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  /**
   * Parameter order here must match the order create() passes and get() uses; all six providers
   * have different type arguments, so a swap would not compile.
   */
  public FTVModuleBase_ProvideComradeActionHandlerFactory(FTVModuleBase module,
      Provider<ComradeIntentAnalytics> comradeIntentAnalyticsProvider,
      Provider<ComradeManager> comradeManagerProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ProviderMetadataController> providerMetadataControllerProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.module = module;
    this.comradeIntentAnalyticsProvider = comradeIntentAnalyticsProvider;
    this.comradeManagerProvider = comradeManagerProvider;
    this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.providerMetadataControllerProvider = providerMetadataControllerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public ComradeActionHandler get() {
    // Providers are queried left to right on every call, analytics first and metrics reporter
    // last; this factory caches none of them.
    return provideComradeActionHandler(module, comradeIntentAnalyticsProvider.get(), comradeManagerProvider.get(), videoRatingRestrictionHelperProvider.get(), remoteSettingsProvider.get(), providerMetadataControllerProvider.get(), metricsReporterProvider.get());
  }

  public static FTVModuleBase_ProvideComradeActionHandlerFactory create(FTVModuleBase module,
      Provider<ComradeIntentAnalytics> comradeIntentAnalyticsProvider,
      Provider<ComradeManager> comradeManagerProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ProviderMetadataController> providerMetadataControllerProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new FTVModuleBase_ProvideComradeActionHandlerFactory(module, comradeIntentAnalyticsProvider, comradeManagerProvider, videoRatingRestrictionHelperProvider, remoteSettingsProvider, providerMetadataControllerProvider, metricsReporterProvider);
  }

  public static ComradeActionHandler provideComradeActionHandler(FTVModuleBase instance,
      ComradeIntentAnalytics comradeIntentAnalytics, ComradeManager comradeManager,
      VideoRatingRestrictionHelper videoRatingRestrictionHelper, RemoteSettings remoteSettings,
      ProviderMetadataController providerMetadataController,
      IMetricsReporter metricsReporter) {
    // The static form lets callers that already hold the six inputs get the same module call and
    // null check without a factory.
    return Preconditions.checkNotNull(instance.provideComradeActionHandler(comradeIntentAnalytics, comradeManager, videoRatingRestrictionHelper, remoteSettings, providerMetadataController, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
