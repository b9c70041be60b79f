/*
 * Supplies LauncherViewFactory objects from seventeen providers, one for each constructor
 * parameter. The providers are stored at construction, and each get call asks every provider for a
 * value and passes the results to newInstance, which calls the @Inject constructor with them in
 * the same order. create is a static way to build this factory, and newInstance can be called
 * directly with ready values and no providers. Whether objects from repeated get calls share
 * dependencies depends only on what the providers return.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.NewTimerAlphaFeature;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LauncherViewFactory_Factory implements Factory<LauncherViewFactory> {
  /**
   * Each field holds the provider for the constructor parameter of the same type; providers are
   * kept rather than values, so nothing is resolved until get runs.
   */
  private final Provider<AlexaClient> alexaClientProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<DebouncerFactory> debouncerFactoryProvider;

  private final Provider<PresentationConfig> presentationConfigProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ResourceCachingSystem> videoUrlCacheProvider;

  private final Provider<NewTimerAlphaFeature> newTimerAlphaFeatureProvider;

  private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<VizziniClient> vizziniClientProvider;

  private final Provider<UIControllerManagerClient> uiControllerManagerClientProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;

  private final Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider;

  private final Provider<FrameworkUtils> frameworkUtilsProvider;

  private final Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider;

  /**
   * Only stores the providers; no provider's get is called here, so building this factory builds
   * no dependency.
   */
  public LauncherViewFactory_Factory(Provider<AlexaClient> alexaClientProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<DebouncerFactory> debouncerFactoryProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider,
      Provider<NewTimerAlphaFeature> newTimerAlphaFeatureProvider,
      Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<VizziniClient> vizziniClientProvider,
      Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
      Provider<EventBus> eventBusProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
      Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider,
      Provider<FrameworkUtils> frameworkUtilsProvider,
      Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider) {
    this.alexaClientProvider = alexaClientProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.debouncerFactoryProvider = debouncerFactoryProvider;
    this.presentationConfigProvider = presentationConfigProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.videoUrlCacheProvider = videoUrlCacheProvider;
    this.newTimerAlphaFeatureProvider = newTimerAlphaFeatureProvider;
    this.directiveNotificationManagerProvider = directiveNotificationManagerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.vizziniClientProvider = vizziniClientProvider;
    this.uiControllerManagerClientProvider = uiControllerManagerClientProvider;
    this.eventBusProvider = eventBusProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
    this.frAutoplayFeatureManagerProvider = frAutoplayFeatureManagerProvider;
    this.frameworkUtilsProvider = frameworkUtilsProvider;
    this.alexaInteractingMonitorProvider = alexaInteractingMonitorProvider;
  }

  @Override
  public LauncherViewFactory get() {
    // Calls each provider's get exactly once, in parameter order, then builds a new
    // LauncherViewFactory; two calls therefore give two distinct factory objects, even when the
    // providers return the same dependencies.
    return newInstance(
        alexaClientProvider.get(),
        executorServiceProvider.get(),
        debouncerFactoryProvider.get(),
        presentationConfigProvider.get(),
        imageLoaderProvider.get(),
        videoUrlCacheProvider.get(),
        newTimerAlphaFeatureProvider.get(),
        directiveNotificationManagerProvider.get(),
        remoteSettingsProvider.get(),
        vizziniClientProvider.get(),
        uiControllerManagerClientProvider.get(),
        eventBusProvider.get(),
        metricsReporterProvider.get(),
        frFocusFeatureManagerProvider.get(),
        frAutoplayFeatureManagerProvider.get(),
        frameworkUtilsProvider.get(),
        alexaInteractingMonitorProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same seventeen providers in the same order.
   */
  public static LauncherViewFactory_Factory create(Provider<AlexaClient> alexaClientProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<DebouncerFactory> debouncerFactoryProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider,
      Provider<NewTimerAlphaFeature> newTimerAlphaFeatureProvider,
      Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<VizziniClient> vizziniClientProvider,
      Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
      Provider<EventBus> eventBusProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
      Provider<FRAutoplayFeatureManager> frAutoplayFeatureManagerProvider,
      Provider<FrameworkUtils> frameworkUtilsProvider,
      Provider<AlexaInteractingMonitor> alexaInteractingMonitorProvider) {
    return new LauncherViewFactory_Factory(alexaClientProvider, executorServiceProvider, debouncerFactoryProvider, presentationConfigProvider, imageLoaderProvider, videoUrlCacheProvider, newTimerAlphaFeatureProvider, directiveNotificationManagerProvider, remoteSettingsProvider, vizziniClientProvider, uiControllerManagerClientProvider, eventBusProvider, metricsReporterProvider, frFocusFeatureManagerProvider, frAutoplayFeatureManagerProvider, frameworkUtilsProvider, alexaInteractingMonitorProvider);
  }

  /**
   * Builds a LauncherViewFactory from already-resolved values without using any provider; the
   * argument order mirrors the constructor's, with the monitor last, and has to change whenever
   * the constructor's does.
   */
  public static LauncherViewFactory newInstance(AlexaClient alexaClient,
      ExecutorService executorService, DebouncerFactory debouncerFactory,
      PresentationConfig presentationConfig, ImageLoader imageLoader,
      ResourceCachingSystem videoUrlCache, NewTimerAlphaFeature newTimerAlphaFeature,
      DirectiveNotificationManager directiveNotificationManager, RemoteSettings remoteSettings,
      VizziniClient vizziniClient, UIControllerManagerClient uIControllerManagerClient,
      EventBus eventBus, IMetricsReporter metricsReporter,
      FRFocusFeatureManager frFocusFeatureManager,
      FRAutoplayFeatureManager frAutoplayFeatureManager, FrameworkUtils frameworkUtils,
      AlexaInteractingMonitor alexaInteractingMonitor) {
    return new LauncherViewFactory(alexaClient, executorService, debouncerFactory, presentationConfig, imageLoader, videoUrlCache, newTimerAlphaFeature, directiveNotificationManager, remoteSettings, vizziniClient, uIControllerManagerClient, eventBus, metricsReporter, frFocusFeatureManager, frAutoplayFeatureManager, frameworkUtils, alexaInteractingMonitor);
  }
}
