/*
 * Dagger factory that builds an ExpireCacheByPositionHandler around a Gson instance. Each get()
 * asks the provider for Gson and returns a new handler; whether the handlers share one Gson
 * depends on the provider's binding.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpireCacheByPositionHandler_Factory implements Factory<ExpireCacheByPositionHandler> {
  private final Provider<Gson> gsonProvider;

  public ExpireCacheByPositionHandler_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ExpireCacheByPositionHandler get() {
    return newInstance(gsonProvider.get());
  }

  /**
   * A new factory object is made per call, wrapping the given provider.
   */
  public static ExpireCacheByPositionHandler_Factory create(Provider<Gson> gsonProvider) {
    return new ExpireCacheByPositionHandler_Factory(gsonProvider);
  }

  public static ExpireCacheByPositionHandler newInstance(Gson gson) {
    return new ExpireCacheByPositionHandler(gson);
  }
}
