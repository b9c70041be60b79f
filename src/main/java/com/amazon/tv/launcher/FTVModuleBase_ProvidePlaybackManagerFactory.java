/*
 * Supplies a PlaybackManager built by the static FTVModuleBase.providePlaybackManager from an
 * AivConnectorManager and a MediaBrowseCacheContext. The module method is static, so no module
 * instance is held. The factory keeps only the two providers, resolves both on each get and
 * rejects a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvidePlaybackManagerFactory implements Factory<PlaybackManager> {
  /**
   * Providers are stored rather than values, so both dependencies are resolved only when get runs,
   * not when the factory is built.
   */
  private final Provider<AivConnectorManager> aivConnectorManagerProvider;

  private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;

  public FTVModuleBase_ProvidePlaybackManagerFactory(
      Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider) {
    this.aivConnectorManagerProvider = aivConnectorManagerProvider;
    this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
  }

  @Override
  public PlaybackManager get() {
    // This repeats the body of the static proxy below instead of calling it, so a change to the
    // arguments or the null check has to be made in both places.
    return Preconditions.checkNotNull(
        FTVModuleBase.providePlaybackManager(aivConnectorManagerProvider.get(), mediaBrowseCacheContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvidePlaybackManagerFactory create(
      Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider) {
    return new FTVModuleBase_ProvidePlaybackManagerFactory(aivConnectorManagerProvider, mediaBrowseCacheContextProvider);
  }

  /** Proxies {@link FTVModuleBase#providePlaybackManager}. */
  public static PlaybackManager providePlaybackManager(AivConnectorManager aivConnectorManager,
      MediaBrowseCacheContext mediaBrowseCacheContext) {
    // Lets a caller that already holds both dependencies obtain the manager without providers. It
    // applies the same null check as get, which throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        FTVModuleBase.providePlaybackManager(aivConnectorManager, mediaBrowseCacheContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
