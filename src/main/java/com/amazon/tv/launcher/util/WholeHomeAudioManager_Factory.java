/*
 * Dagger factory that builds a WholeHomeAudioManager from an injected Context and
 * CoroutineContextProvider. Each get() reads the current values from both providers and constructs
 * a new instance through newInstance, while create and newInstance expose the same two steps
 * statically.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WholeHomeAudioManager_Factory implements Factory<WholeHomeAudioManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public WholeHomeAudioManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.contextProvider = contextProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public WholeHomeAudioManager get() {
    // No caching: every call constructs a new manager.
    return newInstance(contextProvider.get(), coroutineContextProvider.get());
  }

  public static WholeHomeAudioManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new WholeHomeAudioManager_Factory(contextProvider, coroutineContextProvider);
  }

  public static WholeHomeAudioManager newInstance(Context context,
      CoroutineContextProvider coroutineContextProvider) {
    return new WholeHomeAudioManager(context, coroutineContextProvider);
  }
}
