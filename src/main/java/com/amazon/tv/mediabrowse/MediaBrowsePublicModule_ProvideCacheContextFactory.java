/*
 * Yields an ICacheContext by taking a MediaBrowseCacheContext from its provider and passing it to
 * MediaBrowsePublicModule.provideCacheContext, which returns the same object under the interface
 * type. The constructor and create store the module and the provider. get resolves the provider on
 * each call. The static helper takes the value directly. A null result throws a
 * NullPointerException.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowsePublicModule_ProvideCacheContextFactory implements Factory<ICacheContext> {
  private final MediaBrowsePublicModule module;

  /**
   * Supplies the concrete cache context, which the module turns into the interface binding.
   */
  private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;

  public MediaBrowsePublicModule_ProvideCacheContextFactory(MediaBrowsePublicModule module,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider) {
    this.module = module;
    this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
  }

  @Override
  public ICacheContext get() {
    // Resolves the concrete context first, so a failure there surfaces before the module method
    // runs.
    return Preconditions.checkNotNull(module.provideCacheContext(mediaBrowseCacheContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaBrowsePublicModule_ProvideCacheContextFactory create(
      MediaBrowsePublicModule module,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider) {
    return new MediaBrowsePublicModule_ProvideCacheContextFactory(module, mediaBrowseCacheContextProvider);
  }

  /**
   * Takes an already resolved MediaBrowseCacheContext; the module returns that same object, so the
   * null check fails only if the given context was null.
   */
  public static ICacheContext provideCacheContext(MediaBrowsePublicModule instance,
      MediaBrowseCacheContext mediaBrowseCacheContext) {
    return Preconditions.checkNotNull(instance.provideCacheContext(mediaBrowseCacheContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
