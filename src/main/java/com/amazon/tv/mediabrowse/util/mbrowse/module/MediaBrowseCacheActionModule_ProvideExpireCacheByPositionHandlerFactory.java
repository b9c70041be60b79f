/*
 * Yields a MediaBrowseCacheActionHandler by drawing an ExpireCacheByPositionHandler from its
 * provider and running it through the module's provideExpireCacheByPositionHandler. The static
 * provide method does the work and also serves callers that already hold a handler, while get()
 * only supplies the module and a freshly fetched handler. Either way the module's result is
 * null-checked before it is returned.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.module;

import com.amazon.tv.mediabrowse.util.mbrowse.handlers.ExpireCacheByPositionHandler;
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.MediaBrowseCacheActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseCacheActionModule_ProvideExpireCacheByPositionHandlerFactory implements Factory<MediaBrowseCacheActionHandler> {
  private final MediaBrowseCacheActionModule module;

  private final Provider<ExpireCacheByPositionHandler> handlerProvider;

  /**
   * Stores the module and provider as given, with no null check.
   */
  public MediaBrowseCacheActionModule_ProvideExpireCacheByPositionHandlerFactory(
      MediaBrowseCacheActionModule module,
      Provider<ExpireCacheByPositionHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MediaBrowseCacheActionHandler get() {
    // The provider is consulted on every get(), so instance sharing follows that provider's scope.
    return provideExpireCacheByPositionHandler(module, handlerProvider.get());
  }

  /**
   * Same effect as the constructor; it exists as a static entry point for wiring code.
   */
  public static MediaBrowseCacheActionModule_ProvideExpireCacheByPositionHandlerFactory create(
      MediaBrowseCacheActionModule module,
      Provider<ExpireCacheByPositionHandler> handlerProvider) {
    return new MediaBrowseCacheActionModule_ProvideExpireCacheByPositionHandlerFactory(module, handlerProvider);
  }

  public static MediaBrowseCacheActionHandler provideExpireCacheByPositionHandler(
      MediaBrowseCacheActionModule instance, ExpireCacheByPositionHandler handler) {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideExpireCacheByPositionHandler(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
