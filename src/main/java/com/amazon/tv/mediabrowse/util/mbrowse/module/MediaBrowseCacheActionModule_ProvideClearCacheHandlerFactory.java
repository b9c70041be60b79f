/*
 * Builds a MediaBrowseCacheActionHandler for Dagger by fetching a ClearCacheHandler from the
 * provider and letting the module's provideClearCacheHandler wrap or return it. get() and the
 * static provideClearCacheHandler share one null check on the module's result, so the interface
 * type is all that callers see.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.module;

import com.amazon.tv.mediabrowse.util.mbrowse.handlers.ClearCacheHandler;
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.MediaBrowseCacheActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseCacheActionModule_ProvideClearCacheHandlerFactory implements Factory<MediaBrowseCacheActionHandler> {
  private final MediaBrowseCacheActionModule module;

  private final Provider<ClearCacheHandler> handlerProvider;

  /**
   * Neither argument is checked here; a missing module or provider surfaces only when get() is
   * first called.
   */
  public MediaBrowseCacheActionModule_ProvideClearCacheHandlerFactory(
      MediaBrowseCacheActionModule module, Provider<ClearCacheHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MediaBrowseCacheActionHandler get() {
    // Each call asks the provider again, so a new handler per call is possible unless the provider
    // is scoped.
    return provideClearCacheHandler(module, handlerProvider.get());
  }

  public static MediaBrowseCacheActionModule_ProvideClearCacheHandlerFactory create(
      MediaBrowseCacheActionModule module, Provider<ClearCacheHandler> handlerProvider) {
    return new MediaBrowseCacheActionModule_ProvideClearCacheHandlerFactory(module, handlerProvider);
  }

  public static MediaBrowseCacheActionHandler provideClearCacheHandler(
      MediaBrowseCacheActionModule instance, ClearCacheHandler handler) {
    // Throws NullPointerException with this message when the module yields null.
    return Preconditions.checkNotNull(instance.provideClearCacheHandler(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
