/*
 * Dagger factory that turns the application Context into an ILiveDeviceClient by delegating to
 * LiveModule.liveDeviceClient and rejecting a null result.
 */
package com.amazon.tv.launcher.live.di;

import android.content.Context;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_LiveDeviceClientFactory implements Factory<ILiveDeviceClient> {
  private final Provider<Context> applicationContextProvider;

  public LiveModule_LiveDeviceClientFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  /**
   * The Context is fetched on each call and the module method runs again each time, so this
   * factory does no caching of its own.
   */
  @Override
  public ILiveDeviceClient get() {
    return liveDeviceClient(applicationContextProvider.get());
  }

  public static LiveModule_LiveDeviceClientFactory create(
      Provider<Context> applicationContextProvider) {
    return new LiveModule_LiveDeviceClientFactory(applicationContextProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the given message if the module
   * returns null, so callers never get a null client.
   */
  public static ILiveDeviceClient liveDeviceClient(Context applicationContext) {
    return Preconditions.checkNotNull(LiveModule.liveDeviceClient(applicationContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
