/*
 * Factory that builds RemoteSettings from a context and a lazily created log wrapper.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteSettings_Factory implements Factory<RemoteSettings> {
  private final Provider<Context> contextProvider;

  private final Provider logWrapperProvider;

  public RemoteSettings_Factory(
      Provider<Context> contextProvider, Provider logWrapperProvider) {
    this.contextProvider = contextProvider;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public RemoteSettings get() {
    // DoubleCheck.lazy defers creating the log wrapper until the first Lazy.get() and then reuses
    // that one value, while the context is fetched anew on every get().
    return newInstance(
        contextProvider.get(), DoubleCheck.lazy(logWrapperProvider));
  }

  public static RemoteSettings_Factory create(
      Provider<Context> contextProvider, Provider logWrapperProvider) {
    return new RemoteSettings_Factory(contextProvider, logWrapperProvider);
  }

  public static RemoteSettings newInstance(Context context, Lazy logWrapper) {
    return new RemoteSettings(context, logWrapper);
  }
}
