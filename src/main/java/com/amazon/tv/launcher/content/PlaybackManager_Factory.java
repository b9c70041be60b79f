/*
 * Supplies PlaybackManager objects to a Dagger object graph by holding providers for its two
 * dependencies and resolving them only when an instance is requested, so the dependencies
 * themselves are obtained lazily.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackManager_Factory implements Factory<PlaybackManager> {
  private final Provider<AivConnectorManager> aivConnectorManagerProvider;

  private final Provider<MediaBrowseCacheContext> mbCacheContextProvider;

  public PlaybackManager_Factory(Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider) {
    this.aivConnectorManagerProvider = aivConnectorManagerProvider;
    this.mbCacheContextProvider = mbCacheContextProvider;
  }

  @Override
  public PlaybackManager get() {
    // Each call resolves both providers again and builds a fresh PlaybackManager; whether the
    // dependencies are shared across calls depends on the providers' own scoping.
    return newInstance(aivConnectorManagerProvider.get(), mbCacheContextProvider.get());
  }

  public static PlaybackManager_Factory create(
      Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider) {
    return new PlaybackManager_Factory(aivConnectorManagerProvider, mbCacheContextProvider);
  }

  /**
   * Builds directly from already-resolved dependencies, bypassing any provider.
   */
  public static PlaybackManager newInstance(AivConnectorManager aivConnectorManager,
      MediaBrowseCacheContext mbCacheContext) {
    return new PlaybackManager(aivConnectorManager, mbCacheContext);
  }
}
