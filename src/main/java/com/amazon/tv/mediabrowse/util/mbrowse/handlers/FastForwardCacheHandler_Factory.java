/*
 * Dagger factory for FastForwardCacheHandler. create() returns one shared factory held in
 * InstanceHolder, and get() and newInstance() build a new FastForwardCacheHandler on each call.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers;

import dagger.internal.Factory;

public final class FastForwardCacheHandler_Factory implements Factory<FastForwardCacheHandler> {
  @Override
  public FastForwardCacheHandler get() {
    return newInstance();
  }

  public static FastForwardCacheHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FastForwardCacheHandler newInstance() {
    return new FastForwardCacheHandler();
  }

  private static final class InstanceHolder {
    private static final FastForwardCacheHandler_Factory INSTANCE = new FastForwardCacheHandler_Factory();
  }
}
