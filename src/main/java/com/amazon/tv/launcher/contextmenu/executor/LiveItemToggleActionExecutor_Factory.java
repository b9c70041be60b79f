/*
 * Builds LiveItemToggleActionExecutor instances from a single CoroutineContextProvider provider,
 * reading it once per get() call and returning a new executor each time. create wraps a provider
 * for later use, while newInstance takes a value already resolved.
 */
package com.amazon.tv.launcher.contextmenu.executor;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveItemToggleActionExecutor_Factory implements Factory<LiveItemToggleActionExecutor> {
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public LiveItemToggleActionExecutor_Factory(
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public LiveItemToggleActionExecutor get() {
    return newInstance(coroutineContextProvider.get());
  }

  public static LiveItemToggleActionExecutor_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new LiveItemToggleActionExecutor_Factory(coroutineContextProvider);
  }

  public static LiveItemToggleActionExecutor newInstance(
      CoroutineContextProvider coroutineContextProvider) {
    return new LiveItemToggleActionExecutor(coroutineContextProvider);
  }
}
