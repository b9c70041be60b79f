/*
 * Dagger factory that builds a ClearCacheForEntityHandler around a Gson instance. Each get() asks
 * the provider for Gson and returns a new handler; whether the handlers share one Gson depends on
 * the provider's binding.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearCacheForEntityHandler_Factory implements Factory<ClearCacheForEntityHandler> {
  private final Provider<Gson> gsonProvider;

  public ClearCacheForEntityHandler_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ClearCacheForEntityHandler get() {
    return newInstance(gsonProvider.get());
  }

  /**
   * Unlike the factories that take no arguments, this makes a new factory object on each call.
   */
  public static ClearCacheForEntityHandler_Factory create(Provider<Gson> gsonProvider) {
    return new ClearCacheForEntityHandler_Factory(gsonProvider);
  }

  public static ClearCacheForEntityHandler newInstance(Gson gson) {
    return new ClearCacheForEntityHandler(gson);
  }
}
