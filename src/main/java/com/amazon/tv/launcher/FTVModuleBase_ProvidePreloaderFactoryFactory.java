/*
 * Supplies the nested HomescreensPreloadingUtilFactory by passing six dependencies to the
 * FTVModuleBase instance: a ServiceController, an ImageLoader, RemoteSettings, a
 * ResourceCachingSystem, a PresentationConfig and an IMetricsReporter. The constructor and create
 * take the module plus one provider for each dependency. get resolves all six providers in order
 * and passes them to the static providePreloaderFactory. That method calls the module and turns a
 * null result into a NullPointerException.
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

/**
 * The bound type is the nested HomescreensPreloadingUtilFactory, so injection sites request that
 * factory type, not HomescreensPreloadingUtil itself.
 */
public final class FTVModuleBase_ProvidePreloaderFactoryFactory implements Factory<HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory> {
  private final FTVModuleBase module;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Holds the provider for the ResourceCachingSystem that reaches the module as its videoUrlCache
   * argument.
   */
  private final Provider<ResourceCachingSystem> videoUrlCacheProvider;

  private final Provider<PresentationConfig> presentationConfigProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public FTVModuleBase_ProvidePreloaderFactoryFactory(FTVModuleBase module,
      Provider<ServiceController> serviceControllerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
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
    // Java evaluates these arguments left to right, so the providers are resolved in the module
    // method's parameter order. If any provider throws, the later ones are not resolved and the
    // module is never called.
    return providePreloaderFactory(module, serviceControllerProvider.get(), imageLoaderProvider.get(), remoteSettingsProvider.get(), videoUrlCacheProvider.get(), presentationConfigProvider.get(), metricsReporterProvider.get());
  }

  public static FTVModuleBase_ProvidePreloaderFactoryFactory create(FTVModuleBase module,
      Provider<ServiceController> serviceControllerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    // The arguments are forwarded in the constructor's order. Each provider has a distinct type,
    // so passing them in the wrong position fails to compile.
    return new FTVModuleBase_ProvidePreloaderFactoryFactory(module, serviceControllerProvider, imageLoaderProvider, remoteSettingsProvider, videoUrlCacheProvider, presentationConfigProvider, metricsReporterProvider);
  }

  public static HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory providePreloaderFactory(FTVModuleBase instance,
      ServiceController serviceController, ImageLoader imageLoader, RemoteSettings remoteSettings,
      ResourceCachingSystem videoUrlCache, PresentationConfig presentationConfig,
      IMetricsReporter metricsReporter) {
    // The module result is checked for null here, so both get and direct callers share the same
    // NullPointerException message.
    return Preconditions.checkNotNull(instance.providePreloaderFactory(serviceController, imageLoader, remoteSettings, videoUrlCache, presentationConfig, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
