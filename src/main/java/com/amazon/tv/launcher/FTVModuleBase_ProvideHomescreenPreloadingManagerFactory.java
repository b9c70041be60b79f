/*
 * Supplies a HomescreenPreloadingManager for Dagger by collecting seven dependencies and passing
 * them to the module's provideHomescreenPreloadingManager. Construction only records the module
 * and the providers. Every get call resolves all seven providers afresh, in this order: context,
 * service controller, metrics reporter, remote settings, smartlist manager, video URL cache and
 * presentation config. It then forwards them to the module. The result is checked for null before
 * it is returned, and nothing is cached, so each get call asks the module for a manager.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.HomescreenPreloadingManager;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideHomescreenPreloadingManagerFactory implements Factory<HomescreenPreloadingManager> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<SmartlistManager> smartlistManagerProvider;

  /**
   * The ResourceCachingSystem is passed to the module as the videoUrlCache argument. The factory
   * forwards whatever instance the provider returns without inspecting it.
   */
  private final Provider<ResourceCachingSystem> videoUrlCacheProvider;

  private final Provider<PresentationConfig> presentationConfigProvider;

  public FTVModuleBase_ProvideHomescreenPreloadingManagerFactory(FTVModuleBase module,
      Provider<Context> contextProvider, Provider<ServiceController> serviceControllerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<SmartlistManager> smartlistManagerProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider,
      Provider<PresentationConfig> presentationConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.smartlistManagerProvider = smartlistManagerProvider;
    this.videoUrlCacheProvider = videoUrlCacheProvider;
    this.presentationConfigProvider = presentationConfigProvider;
  }

  @Override
  public HomescreenPreloadingManager get() {
    // All seven providers are resolved before the module method is entered. An exception thrown by
    // any one of them therefore stops construction before the module runs.
    return provideHomescreenPreloadingManager(module, contextProvider.get(), serviceControllerProvider.get(), metricsReporterProvider.get(), remoteSettingsProvider.get(), smartlistManagerProvider.get(), videoUrlCacheProvider.get(), presentationConfigProvider.get());
  }

  /**
   * Only stores the providers, exactly like the constructor; no provider is called until get runs.
   */
  public static FTVModuleBase_ProvideHomescreenPreloadingManagerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider, Provider<ServiceController> serviceControllerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<SmartlistManager> smartlistManagerProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider,
      Provider<PresentationConfig> presentationConfigProvider) {
    return new FTVModuleBase_ProvideHomescreenPreloadingManagerFactory(module, contextProvider, serviceControllerProvider, metricsReporterProvider, remoteSettingsProvider, smartlistManagerProvider, videoUrlCacheProvider, presentationConfigProvider);
  }

  public static HomescreenPreloadingManager provideHomescreenPreloadingManager(
      FTVModuleBase instance, Context context, ServiceController serviceController,
      IMetricsReporter metricsReporter, RemoteSettings remoteSettings,
      SmartlistManager smartlistManager, ResourceCachingSystem videoUrlCache,
      PresentationConfig presentationConfig) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so a null manager never leaves this factory.
    return Preconditions.checkNotNull(instance.provideHomescreenPreloadingManager(context, serviceController, metricsReporter, remoteSettings, smartlistManager, videoUrlCache, presentationConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
