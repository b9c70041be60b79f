/*
 * Writes the handler factory and the cache context straight into the fields of a
 * MediaBrowseCacheModificationBroadcastReceiver for Dagger member injection. Those receiver fields
 * must be visible from this package for the assignments to compile.
 */
package com.amazon.tv.mediabrowse.util;

import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.MediaBrowseCacheActionHandlerFactory;

import dagger.MembersInjector;

public abstract class MediaBrowseCacheModificationBroadcastReceiver_MembersInjector implements MembersInjector<MediaBrowseCacheModificationBroadcastReceiver> {
  public static void injectHandlerFactory(MediaBrowseCacheModificationBroadcastReceiver instance, MediaBrowseCacheActionHandlerFactory handlerFactory) {
    instance.handlerFactory = handlerFactory;
  }

  public static void injectMediaBrowseCacheContext(
      MediaBrowseCacheModificationBroadcastReceiver instance,
      MediaBrowseCacheContext mediaBrowseCacheContext) {
    instance.mediaBrowseCacheContext = mediaBrowseCacheContext;
  }
}
