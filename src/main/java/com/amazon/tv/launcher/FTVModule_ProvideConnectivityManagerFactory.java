/*
 * Gives Dagger an android.net.ConnectivityManager obtained through
 * FTVModule.provideConnectivityManager from a Context, and refuses a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final FTVModule module;

  /**
   * Resolved on every get and passed straight to the module; this factory never checks or stores
   * the Context it receives.
   */
  private final Provider<Context> applicationContextProvider;

  public FTVModule_ProvideConnectivityManagerFactory(FTVModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(module, applicationContextProvider.get());
  }

  public static FTVModule_ProvideConnectivityManagerFactory create(FTVModule module,
      Provider<Context> applicationContextProvider) {
    return new FTVModule_ProvideConnectivityManagerFactory(module, applicationContextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(FTVModule module,
      Context applicationContext) {
    // checkNotNull turns a null ConnectivityManager from the module into an immediate
    // NullPointerException with this message, rather than letting it reach injected code.
    return Preconditions.checkNotNull(module.provideConnectivityManager(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
