/*
 * Creates ScreenOffBroadcastReceiver instances for Dagger, handing each one a DoubleCheck lazy
 * over the stored sleep state observable provider. The observable is obtained only when the
 * receiver first reads it and is then kept for that receiver.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenOffBroadcastReceiver_Factory implements Factory<ScreenOffBroadcastReceiver> {
  private final Provider sleepStateObservableProvider;

  public ScreenOffBroadcastReceiver_Factory(
      Provider sleepStateObservableProvider) {
    this.sleepStateObservableProvider = sleepStateObservableProvider;
  }

  public static ScreenOffBroadcastReceiver_Factory create(
      Provider sleepStateObservableProvider) {
    return new ScreenOffBroadcastReceiver_Factory(sleepStateObservableProvider);
  }

  public static ScreenOffBroadcastReceiver newInstance(
      Lazy sleepStateObservable) {
    return new ScreenOffBroadcastReceiver(sleepStateObservable);
  }

  /**
   * Each call wraps the provider anew, so the cached value belongs to one receiver.
   */
  @Override
  public ScreenOffBroadcastReceiver get() {
    return newInstance(DoubleCheck.lazy(sleepStateObservableProvider));
  }
}
