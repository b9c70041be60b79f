/*
 * Dagger factory for ExpireCacheHandler. create() returns one shared factory that InstanceHolder
 * builds lazily, and get() and newInstance() build a new handler on each call.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers;

import dagger.internal.Factory;

public final class ExpireCacheHandler_Factory implements Factory<ExpireCacheHandler> {
  @Override
  public ExpireCacheHandler get() {
    return newInstance();
  }

  public static ExpireCacheHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpireCacheHandler newInstance() {
    return new ExpireCacheHandler();
  }

  private static final class InstanceHolder {
    private static final ExpireCacheHandler_Factory INSTANCE = new ExpireCacheHandler_Factory();
  }
}
