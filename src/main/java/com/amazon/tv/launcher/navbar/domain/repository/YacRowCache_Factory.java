/*
 * Dagger factory that creates a YacRowCache from a CoroutineContextProvider, resolving the
 * provider afresh on each get().
 */
package com.amazon.tv.launcher.navbar.domain.repository;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YacRowCache_Factory implements Factory<YacRowCache> {
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public YacRowCache_Factory(Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public YacRowCache get() {
    // Each call returns a new cache, so two callers of get() do not share one cache object unless
    // the binding that uses this factory is scoped.
    return newInstance(coroutineContextProvider.get());
  }

  public static YacRowCache_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new YacRowCache_Factory(coroutineContextProvider);
  }

  public static YacRowCache newInstance(CoroutineContextProvider coroutineContextProvider) {
    return new YacRowCache(coroutineContextProvider);
  }
}
