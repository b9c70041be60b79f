/*
 * Supplies a MediaBrowseCacheActionHandler to Dagger by taking a ClearCacheForEntityHandler from
 * its provider and passing it through the module's provideClearCacheForEntityHandler method. Both
 * the instance get() path and the static provide path end in the same null check, so callers only
 * ever receive a non-null handler, typed as the shared interface.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.module;

import com.amazon.tv.mediabrowse.util.mbrowse.handlers.ClearCacheForEntityHandler;
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.MediaBrowseCacheActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseCacheActionModule_ProvideClearCacheForEntityHandlerFactory implements Factory<MediaBrowseCacheActionHandler> {
  private final MediaBrowseCacheActionModule module;

  private final Provider<ClearCacheForEntityHandler> handlerProvider;

  /**
   * Keeps both arguments without checking them, so a null module or provider only fails, as a
   * NullPointerException, once get() runs.
   */
  public MediaBrowseCacheActionModule_ProvideClearCacheForEntityHandlerFactory(
      MediaBrowseCacheActionModule module,
      Provider<ClearCacheForEntityHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MediaBrowseCacheActionHandler get() {
    // A handler is requested from the provider on every call, so whether callers share one
    // instance depends on how that provider is scoped.
    return provideClearCacheForEntityHandler(module, handlerProvider.get());
  }

  public static MediaBrowseCacheActionModule_ProvideClearCacheForEntityHandlerFactory create(
      MediaBrowseCacheActionModule module,
      Provider<ClearCacheForEntityHandler> handlerProvider) {
    return new MediaBrowseCacheActionModule_ProvideClearCacheForEntityHandlerFactory(module, handlerProvider);
  }

  public static MediaBrowseCacheActionHandler provideClearCacheForEntityHandler(
      MediaBrowseCacheActionModule instance, ClearCacheForEntityHandler handler) {
    // A null result from the module becomes a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideClearCacheForEntityHandler(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
