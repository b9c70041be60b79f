/*
 * Hands Dagger a MediaBrowseCacheActionHandler made from a FastForwardCacheHandler, which comes
 * from the provider and goes through the module's provideFastForwardCacheHandler. The static
 * provide method holds the null check, and get() reaches it with the stored module and a handler
 * fetched per call, so both routes return only non-null handlers typed as the interface.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.module;

import com.amazon.tv.mediabrowse.util.mbrowse.handlers.FastForwardCacheHandler;
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.MediaBrowseCacheActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseCacheActionModule_ProvideFastForwardCacheHandlerFactory implements Factory<MediaBrowseCacheActionHandler> {
  private final MediaBrowseCacheActionModule module;

  private final Provider<FastForwardCacheHandler> handlerProvider;

  /**
   * No validation here; nulls passed in cause a NullPointerException only when get() runs.
   */
  public MediaBrowseCacheActionModule_ProvideFastForwardCacheHandlerFactory(
      MediaBrowseCacheActionModule module,
      Provider<FastForwardCacheHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MediaBrowseCacheActionHandler get() {
    // Fetches a handler on every call, so reuse depends on the provider's scope.
    return provideFastForwardCacheHandler(module, handlerProvider.get());
  }

  public static MediaBrowseCacheActionModule_ProvideFastForwardCacheHandlerFactory create(
      MediaBrowseCacheActionModule module,
      Provider<FastForwardCacheHandler> handlerProvider) {
    return new MediaBrowseCacheActionModule_ProvideFastForwardCacheHandlerFactory(module, handlerProvider);
  }

  public static MediaBrowseCacheActionHandler provideFastForwardCacheHandler(
      MediaBrowseCacheActionModule instance, FastForwardCacheHandler handler) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFastForwardCacheHandler(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
