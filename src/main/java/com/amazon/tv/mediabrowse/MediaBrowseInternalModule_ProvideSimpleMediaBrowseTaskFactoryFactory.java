/*
 * Yields a SimpleMediaBrowseTaskFactory by passing the current NetworkMonitor and RemoteSettings
 * from their providers to the module's provideSimpleMediaBrowseTaskFactory method. A null result
 * is rejected by Preconditions.checkNotNull, which throws a NullPointerException with the message
 * shown.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideSimpleMediaBrowseTaskFactoryFactory implements Factory<SimpleMediaBrowseTaskFactory> {
  private final MediaBrowseInternalModule module;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Stores the module and both providers; nothing is resolved until get is called.
   */
  public MediaBrowseInternalModule_ProvideSimpleMediaBrowseTaskFactoryFactory(MediaBrowseInternalModule module, Provider<NetworkMonitor> networkMonitorProvider, Provider<RemoteSettings> remoteSettingsProvider) {
    this.module = module;
    this.networkMonitorProvider = networkMonitorProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public SimpleMediaBrowseTaskFactory get() {
    // Resolves the network monitor first and the remote settings second on every call, then
    // delegates to the module.
    return Preconditions.checkNotNull(module.provideSimpleMediaBrowseTaskFactory(networkMonitorProvider.get(), remoteSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaBrowseInternalModule_ProvideSimpleMediaBrowseTaskFactoryFactory create(MediaBrowseInternalModule module, Provider<NetworkMonitor> networkMonitorProvider, Provider<RemoteSettings> remoteSettingsProvider) {
    return new MediaBrowseInternalModule_ProvideSimpleMediaBrowseTaskFactoryFactory(module, networkMonitorProvider, remoteSettingsProvider);
  }

  /**
   * Takes already resolved values instead of providers, with the same null check.
   */
  public static SimpleMediaBrowseTaskFactory provideSimpleMediaBrowseTaskFactory(MediaBrowseInternalModule instance, NetworkMonitor networkMonitor, RemoteSettings remoteSettings) {
    return Preconditions.checkNotNull(instance.provideSimpleMediaBrowseTaskFactory(networkMonitor, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
