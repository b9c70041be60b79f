/*
 * Produces a MediaBrowseCacheActionHandler by getting an ExpireCacheHandler from its provider and
 * passing it to the module's provideExpireCacheHandler. get() feeds the static
 * provideExpireCacheHandler, which null-checks whatever the module returns, so consumers receive
 * the handler only as the shared interface.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.module;

import com.amazon.tv.mediabrowse.util.mbrowse.handlers.ExpireCacheHandler;
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.MediaBrowseCacheActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseCacheActionModule_ProvideExpireCacheHandlerFactory implements Factory<MediaBrowseCacheActionHandler> {
  private final MediaBrowseCacheActionModule module;

  private final Provider<ExpireCacheHandler> handlerProvider;

  /**
   * Arguments are stored unchecked; a null module fails only later, inside get().
   */
  public MediaBrowseCacheActionModule_ProvideExpireCacheHandlerFactory(
      MediaBrowseCacheActionModule module, Provider<ExpireCacheHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MediaBrowseCacheActionHandler get() {
    // A handler is pulled from the provider on each call rather than cached here.
    return provideExpireCacheHandler(module, handlerProvider.get());
  }

  public static MediaBrowseCacheActionModule_ProvideExpireCacheHandlerFactory create(
      MediaBrowseCacheActionModule module, Provider<ExpireCacheHandler> handlerProvider) {
    return new MediaBrowseCacheActionModule_ProvideExpireCacheHandlerFactory(module, handlerProvider);
  }

  public static MediaBrowseCacheActionHandler provideExpireCacheHandler(
      MediaBrowseCacheActionModule instance, ExpireCacheHandler handler) {
    // If the module returns null, this throws NullPointerException with the given message rather
    // than passing null on.
    return Preconditions.checkNotNull(instance.provideExpireCacheHandler(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
