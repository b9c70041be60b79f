/*
 * Dagger factory for ClearCacheHandler. create() returns one shared factory built lazily through
 * InstanceHolder, and get() builds a new handler on each call.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers;

import dagger.internal.Factory;

public final class ClearCacheHandler_Factory implements Factory<ClearCacheHandler> {
  @Override
  public ClearCacheHandler get() {
    return newInstance();
  }

  public static ClearCacheHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClearCacheHandler newInstance() {
    return new ClearCacheHandler();
  }

  private static final class InstanceHolder {
    private static final ClearCacheHandler_Factory INSTANCE = new ClearCacheHandler_Factory();
  }
}
