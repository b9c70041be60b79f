/*
 * Dagger factory that builds a MediaBrowseCacheActionHandlerFactory from a set of
 * MediaBrowseCacheActionHandler instances. Each get() fetches the set from its provider and passes
 * it to a new factory object. create() also makes a new Dagger factory on each call, unlike the
 * no-argument factories, which share one instance.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class MediaBrowseCacheActionHandlerFactory_Factory implements Factory<MediaBrowseCacheActionHandlerFactory> {
  /**
   * Queried again on every get(), so each built factory receives whatever set the provider returns
   * at that moment.
   */
  private final Provider<Set<MediaBrowseCacheActionHandler>> handlersProvider;

  public MediaBrowseCacheActionHandlerFactory_Factory(Provider<Set<MediaBrowseCacheActionHandler>> handlersProvider) {
    this.handlersProvider = handlersProvider;
  }

  @Override
  public MediaBrowseCacheActionHandlerFactory get() {
    return newInstance(handlersProvider.get());
  }

  public static MediaBrowseCacheActionHandlerFactory_Factory create(
      Provider<Set<MediaBrowseCacheActionHandler>> handlersProvider) {
    return new MediaBrowseCacheActionHandlerFactory_Factory(handlersProvider);
  }

  public static MediaBrowseCacheActionHandlerFactory newInstance(
      Set<MediaBrowseCacheActionHandler> handlers) {
    return new MediaBrowseCacheActionHandlerFactory(handlers);
  }
}
