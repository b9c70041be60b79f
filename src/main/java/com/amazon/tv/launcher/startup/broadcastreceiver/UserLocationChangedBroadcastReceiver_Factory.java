/*
 * Creates UserLocationChangedBroadcastReceiver instances for Dagger from an application context
 * provider and a user location retrieval task provider. get() wraps both in DoubleCheck lazies, so
 * neither is resolved when the receiver is made; each is fetched on first use and then cached for
 * that receiver.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLocationChangedBroadcastReceiver_Factory implements Factory<UserLocationChangedBroadcastReceiver> {
  private final Provider applicationContextProvider;

  private final Provider userLocationRetrievalTaskProvider;

  public UserLocationChangedBroadcastReceiver_Factory(
      Provider applicationContextProvider,
      Provider userLocationRetrievalTaskProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.userLocationRetrievalTaskProvider = userLocationRetrievalTaskProvider;
  }

  public static UserLocationChangedBroadcastReceiver_Factory create(
      Provider applicationContextProvider,
      Provider userLocationRetrievalTaskProvider) {
    return new UserLocationChangedBroadcastReceiver_Factory(applicationContextProvider, userLocationRetrievalTaskProvider);
  }

  public static UserLocationChangedBroadcastReceiver newInstance(
      Lazy applicationContext,
      Lazy userLocationRetrievalTask) {
    return new UserLocationChangedBroadcastReceiver(applicationContext, userLocationRetrievalTask);
  }

  /**
   * Argument order matters here. Both parameters are untyped Lazy values, so swapping them would
   * still compile.
   */
  @Override
  public UserLocationChangedBroadcastReceiver get() {
    return newInstance(DoubleCheck.lazy(applicationContextProvider), DoubleCheck.lazy(userLocationRetrievalTaskProvider));
  }
}
