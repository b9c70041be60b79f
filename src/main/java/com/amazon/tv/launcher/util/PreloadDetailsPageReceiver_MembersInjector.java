/*
 * Fills the dependencies of a PreloadDetailsPageReceiver by calling its setters with values from
 * seven providers, one provider per setter. The constructor only stores the providers, and nothing
 * is fetched until injectMembers runs. Each run calls get on every provider once, so whether
 * instances are shared depends on how each provider is bound. The static inject helpers each set
 * one dependency from a value the caller already holds. Because the receiver's setters are
 * package-private or protected, this class has to stay in the same package.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreloadDetailsPageReceiver_MembersInjector implements
        MembersInjector<PreloadDetailsPageReceiver> {
  private final Provider<ServiceController> serviceControllerProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<RemoteSettings> remoteSettingsProvider;
  private final Provider<ProviderMetadataController> metadataControllerProvider;
  private final Provider<PresentationConfig> presentationConfigProvider;
  private final Provider<IMetricsReporter> metricsReporterProvider;
  /**
   * Its value goes to setResourceCachingSystem, whose parameter carries the featuredVideoCache
   * qualifier, so the provider passed here is expected to supply that cache.
   */
  private final Provider<ResourceCachingSystem> videoUrlCacheProvider;

  public PreloadDetailsPageReceiver_MembersInjector(
      Provider<ServiceController> serviceControllerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ProviderMetadataController> metadataControllerProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.metadataControllerProvider = metadataControllerProvider;
    this.presentationConfigProvider = presentationConfigProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.videoUrlCacheProvider = videoUrlCacheProvider;
  }

  @Override
  public final void injectMembers(PreloadDetailsPageReceiver instance) {
    // Calling get here rather than in the constructor defers obtaining each dependency until an
    // instance is actually injected.
    instance.setServiceController(serviceControllerProvider.get());
    instance.setImageLoader(imageLoaderProvider.get());
    instance.setRemoteSettings(remoteSettingsProvider.get());
    instance.setProviderMetadataController(metadataControllerProvider.get());
    instance.setPresentationConfig(presentationConfigProvider.get());
    instance.setMetricsReporter(metricsReporterProvider.get());
    instance.setResourceCachingSystem(videoUrlCacheProvider.get());
  }

  /**
   * Sets only the service controller and leaves the other six fields as they were, for callers
   * that supply dependencies one at a time.
   */
  public static void injectSetServiceController(
      PreloadDetailsPageReceiver instance, ServiceController serviceController) {
    instance.setServiceController(serviceController);
  }

  public static void injectSetImageLoader(PreloadDetailsPageReceiver instance,
      ImageLoader imageLoader) {
    instance.setImageLoader(imageLoader);
  }

  public static void injectSetRemoteSettings(PreloadDetailsPageReceiver instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetProviderMetadataController(PreloadDetailsPageReceiver instance,
      ProviderMetadataController providerMetadataController) {
    instance.setProviderMetadataController(providerMetadataController);
  }

  public static void injectSetPresentationConfig(PreloadDetailsPageReceiver instance,
      PresentationConfig presentationConfig) {
    instance.setPresentationConfig(presentationConfig);
  }

  public static void injectSetMetricsReporter(PreloadDetailsPageReceiver instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }

  public static void injectSetResourceCachingSystem(PreloadDetailsPageReceiver instance,
      ResourceCachingSystem resourceCachingSystem) {
    // Same pattern as the helpers above, applied to the video cache field.
    instance.setResourceCachingSystem(resourceCachingSystem);
  }
}
