/*
 * Supplies an Android ConnectivityManager by handing the application Context from its provider to
 * FTVModuleBase.provideConnectivityManager; get resolves the Context and runs the module method on
 * each call.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final FTVModuleBase module;

  private final Provider<Context> applicationContextProvider;

  public FTVModuleBase_ProvideConnectivityManagerFactory(FTVModuleBase module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  public static FTVModuleBase_ProvideConnectivityManagerFactory create(FTVModuleBase module,
      Provider<Context> applicationContextProvider) {
    return new FTVModuleBase_ProvideConnectivityManagerFactory(module, applicationContextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(FTVModuleBase instance,
      Context applicationContext) {
    // Rejects a null ConnectivityManager with NullPointerException carrying this message, so an
    // injected value is never null.
    return Preconditions.checkNotNull(instance.provideConnectivityManager(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConnectivityManager get() {
    // The provider is asked for the Context only when a ConnectivityManager is requested.
    return provideConnectivityManager(module, applicationContextProvider.get());
  }
}
