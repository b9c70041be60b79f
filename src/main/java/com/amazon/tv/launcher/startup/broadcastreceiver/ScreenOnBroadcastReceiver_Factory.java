/*
 * Creates ScreenOnBroadcastReceiver instances for Dagger from three providers. get() wraps all
 * three in DoubleCheck lazies and passes them to newInstance, so nothing is resolved when the
 * receiver is constructed.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenOnBroadcastReceiver_Factory implements Factory<ScreenOnBroadcastReceiver> {
  private final Provider homescreenPreloadingManagerProvider;

  private final Provider secureSettingsWrapperProvider;

  /**
   * Unlike the coroutine context in AccountChangedBroadcastReceiver_Factory, this one is wrapped
   * lazily rather than resolved inside get(), because newInstance accepts it as a Lazy.
   */
  private final Provider coroutineContextProvider;

  public ScreenOnBroadcastReceiver_Factory(
      Provider homescreenPreloadingManagerProvider,
      Provider secureSettingsWrapperProvider,
      Provider coroutineContextProvider) {
    this.homescreenPreloadingManagerProvider = homescreenPreloadingManagerProvider;
    this.secureSettingsWrapperProvider = secureSettingsWrapperProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  public static ScreenOnBroadcastReceiver_Factory create(
      Provider homescreenPreloadingManagerProvider,
      Provider secureSettingsWrapperProvider,
      Provider coroutineContextProvider) {
    return new ScreenOnBroadcastReceiver_Factory(homescreenPreloadingManagerProvider, secureSettingsWrapperProvider, coroutineContextProvider);
  }

  public static ScreenOnBroadcastReceiver newInstance(
      Lazy homescreenPreloadingManager,
      Lazy secureSettingsWrapper,
      Lazy coroutineContext) {
    return new ScreenOnBroadcastReceiver(homescreenPreloadingManager, secureSettingsWrapper, coroutineContext);
  }

  /**
   * Each call builds a fresh receiver. The three arguments are positional, untyped Lazy values, so
   * their order must match newInstance's parameters.
   */
  @Override
  public ScreenOnBroadcastReceiver get() {
    return newInstance(DoubleCheck.lazy(homescreenPreloadingManagerProvider), DoubleCheck.lazy(secureSettingsWrapperProvider), DoubleCheck.lazy(coroutineContextProvider));
  }
}
