/*
 * Supplies the HomescreensPreloadingUtilFactory that FTVModule builds from six collaborators: a
 * ServiceController, an ImageLoader, RemoteSettings, a ResourceCachingSystem used as the video URL
 * cache, a PresentationConfig and an IMetricsReporter. Each collaborator arrives as a Provider
 * held in a final field. get resolves all six and forwards them, with the module, to the static
 * providePreloaderFactory, which calls the module and rejects a null result. Only the providers
 * are stored, so every get asks the module for a result again.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidePreloaderFactoryFactory implements Factory<HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory> {
  private final FTVModule module;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * The ResourceCachingSystem from this provider reaches the module as its videoUrlCache
   * parameter, so keep its position in the argument lists when editing.
   */
  private final Provider<ResourceCachingSystem> videoUrlCacheProvider;

  private final Provider<PresentationConfig> presentationConfigProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved until get runs.
   */
  public FTVModule_ProvidePreloaderFactoryFactory(FTVModule module,
      Provider<ServiceController> serviceControllerProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.module = module;
    this.serviceControllerProvider = serviceControllerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.videoUrlCacheProvider = videoUrlCacheProvider;
    this.presentationConfigProvider = presentationConfigProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory get() {
    // Providers are resolved in declared order, service controller first and metrics reporter
    // last, because Java evaluates arguments left to right. If one provider throws, the later ones
    // are never asked.
    return providePreloaderFactory(module, serviceControllerProvider.get(), imageLoaderProvider.get(), remoteSettingsProvider.get(), videoUrlCacheProvider.get(), presentationConfigProvider.get(), metricsReporterProvider.get());
  }

  public static FTVModule_ProvidePreloaderFactoryFactory create(FTVModule module,
      Provider<ServiceController> serviceControllerProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new FTVModule_ProvidePreloaderFactoryFactory(module, serviceControllerProvider, imageLoaderProvider, remoteSettingsProvider, videoUrlCacheProvider, presentationConfigProvider, metricsReporterProvider);
  }

  public static HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory providePreloaderFactory(
      FTVModule instance, ServiceController serviceController, ImageLoader imageLoader,
      RemoteSettings remoteSettings, ResourceCachingSystem videoUrlCache,
      PresentationConfig presentationConfig, IMetricsReporter metricsReporter) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so the failure shows up at injection rather than later in the consumer.
    return Preconditions.checkNotNull(instance.providePreloaderFactory(serviceController, imageLoader, remoteSettings, videoUrlCache, presentationConfig, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
