/*
 * Supplies a ServiceController by taking nine dependencies from their providers and passing them
 * to the module's provideServiceController method. The constructor, or the static create method,
 * only stores the module and the providers. Each later get call asks every provider for a value,
 * in argument order, and hands the values to the module. The static provideServiceController does
 * the same work for a caller that already holds the values. Both paths pass the result through
 * Preconditions.checkNotNull, so a null result from the module throws a NullPointerException with
 * the message shown.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowsePersistentCache;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideServiceControllerFactory implements Factory<ServiceController> {
  /**
   * Module whose provideServiceController method builds the result; the factory holds no other
   * state besides the providers below.
   */
  private final MediaBrowseInternalModule module;

  private final Provider<MBContext> mbContextProvider;

  /**
   * Yields the cache passed as the second argument, ahead of the persistent cache from the next
   * provider.
   */
  private final Provider<MediaBrowseCache> firstLevelCacheProvider;

  private final Provider<MediaBrowsePersistentCache> secondLevelCacheProvider;

  private final Provider<MBRequestContextManager> requestContextManagerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider;

  private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Only stores references and calls no provider, so none of the nine dependencies is resolved
   * until get runs.
   */
  public MediaBrowseInternalModule_ProvideServiceControllerFactory(MediaBrowseInternalModule module, Provider<MBContext> mbContextProvider, Provider<MediaBrowseCache> firstLevelCacheProvider, Provider<MediaBrowsePersistentCache> secondLevelCacheProvider, Provider<MBRequestContextManager> requestContextManagerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider) {
    this.module = module;
    this.mbContextProvider = mbContextProvider;
    this.firstLevelCacheProvider = firstLevelCacheProvider;
    this.secondLevelCacheProvider = secondLevelCacheProvider;
    this.requestContextManagerProvider = requestContextManagerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.networkAwareExecutorControllerProvider = networkAwareExecutorControllerProvider;
    this.simpleMediaBrowseTaskFactoryProvider = simpleMediaBrowseTaskFactoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public ServiceController get() {
    // Calls every provider's get on each call, in the order the module method declares its
    // parameters. Whether that yields fresh or shared instances depends on how each provider is
    // scoped, not on this factory. A null from the module is turned into a NullPointerException
    // here instead of being handed on.
    return Preconditions.checkNotNull(module.provideServiceController(mbContextProvider.get(), firstLevelCacheProvider.get(), secondLevelCacheProvider.get(), requestContextManagerProvider.get(), metricsReporterProvider.get(), networkMonitorProvider.get(), networkAwareExecutorControllerProvider.get(), simpleMediaBrowseTaskFactoryProvider.get(), remoteSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; the providers are stored as given, and none of them is
   * checked or called.
   */
  public static MediaBrowseInternalModule_ProvideServiceControllerFactory create(MediaBrowseInternalModule module, Provider<MBContext> mbContextProvider, Provider<MediaBrowseCache> firstLevelCacheProvider, Provider<MediaBrowsePersistentCache> secondLevelCacheProvider, Provider<MBRequestContextManager> requestContextManagerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider) {
    return new MediaBrowseInternalModule_ProvideServiceControllerFactory(module, mbContextProvider, firstLevelCacheProvider, secondLevelCacheProvider, requestContextManagerProvider, metricsReporterProvider, networkMonitorProvider, networkAwareExecutorControllerProvider, simpleMediaBrowseTaskFactoryProvider, remoteSettingsProvider);
  }

  /**
   * Skips the providers: the caller passes ready values, the module method is invoked directly,
   * and the same null check applies.
   */
  public static ServiceController provideServiceController(MediaBrowseInternalModule instance, MBContext mbContext, MediaBrowseCache firstLevelCache, MediaBrowsePersistentCache secondLevelCache, MBRequestContextManager requestContextManager, IMetricsReporter metricsReporter, NetworkMonitor networkMonitor, NetworkAwareExecutorController networkAwareExecutorController, SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory, RemoteSettings remoteSettings) {
    return Preconditions.checkNotNull(instance.provideServiceController(mbContext, firstLevelCache, secondLevelCache, requestContextManager, metricsReporter, networkMonitor, networkAwareExecutorController, simpleMediaBrowseTaskFactory, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
