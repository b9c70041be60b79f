/*
 * Supplies a SaleController from the static FTVModule.provideSaleController, which takes a
 * Context, RemoteSettings and a CoroutineContextProvider. Unlike the factories that call module
 * methods on an instance, this one holds no FTVModule. create therefore needs only the three
 * providers, and get forwards their values to the static method.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.sale.SaleController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSaleControllerFactory implements Factory<SaleController> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public FTVModule_ProvideSaleControllerFactory(Provider<Context> contextProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.contextProvider = contextProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public SaleController get() {
    // Providers are read in order: context, settings, then coroutine provider. Nothing is kept, so
    // each get asks the module method for a new controller.
    return provideSaleController(contextProvider.get(), remoteSettingsProvider.get(), coroutineContextProvider.get());
  }

  public static FTVModule_ProvideSaleControllerFactory create(
      Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new FTVModule_ProvideSaleControllerFactory(contextProvider, remoteSettingsProvider, coroutineContextProvider);
  }

  public static SaleController provideSaleController(Context context,
      RemoteSettings remoteSettings, CoroutineContextProvider coroutineContextProvider) {
    // A null from the static module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(FTVModule.provideSaleController(context, remoteSettings, coroutineContextProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
