/*
 * Supplies SaleController instances to Dagger. It pulls a Context, RemoteSettings,
 * CoroutineContextProvider and ProcessLifecycleAdapter from their providers and hands them to the
 * static FTVModuleBase.provideSaleController. A component can go through get() on an instance
 * built by the constructor or by create(). The static provideSaleController lets a caller skip the
 * factory and pass ready dependencies. Both routes end in the same non-null check.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.application.ProcessLifecycleAdapter;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.sale.SaleController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no module instance because FTVModuleBase.provideSaleController is static. Only the context,
 * remote settings, coroutine context and process lifecycle adapter providers are kept.
 */
public final class FTVModuleBase_ProvideSaleControllerFactory implements Factory<SaleController> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<ProcessLifecycleAdapter> processLifecycleAdapterProvider;

  public FTVModuleBase_ProvideSaleControllerFactory(Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<CoroutineContextProvider> coroutineContextProvider, Provider<ProcessLifecycleAdapter> processLifecycleAdapterProvider) {
    this.contextProvider = contextProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.processLifecycleAdapterProvider = processLifecycleAdapterProvider;
  }

  @Override
  public SaleController get() {
    // Java evaluates arguments left to right, so the four providers are asked in this order before
    // the module method runs, and if one throws, the later ones are never asked. Nothing is
    // cached, so every call builds a controller from whatever the providers return at that moment.
    return provideSaleController(contextProvider.get(), remoteSettingsProvider.get(), coroutineContextProvider.get(), processLifecycleAdapterProvider.get());
  }

  public static FTVModuleBase_ProvideSaleControllerFactory create(Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<CoroutineContextProvider> coroutineContextProvider, Provider<ProcessLifecycleAdapter> processLifecycleAdapterProvider) {
    return new FTVModuleBase_ProvideSaleControllerFactory(contextProvider, remoteSettingsProvider, coroutineContextProvider, processLifecycleAdapterProvider);
  }

  public static SaleController provideSaleController(Context context, RemoteSettings remoteSettings, CoroutineContextProvider coroutineContextProvider, ProcessLifecycleAdapter processLifecycleAdapter) {
    // A null from the module method becomes a NullPointerException with this message, so the class
    // being injected never receives null.
    return Preconditions.checkNotNull(FTVModuleBase.provideSaleController(context, remoteSettings, coroutineContextProvider, processLifecycleAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
