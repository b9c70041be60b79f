package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.sale.SaleController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no module instance because FTVModuleBase.provideSaleController is static. Only the context
 * and remote settings providers are kept.
 */
public final class FTVModuleBase_ProvideSaleControllerFactory implements Factory<SaleController> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public FTVModuleBase_ProvideSaleControllerFactory(Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider) {
    this.contextProvider = contextProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public SaleController get() {
    // Context is resolved before remote settings on every call. Nothing is cached here, so each
    // get() runs the module method again.
    return provideSaleController(contextProvider.get(), remoteSettingsProvider.get());
  }

  public static FTVModuleBase_ProvideSaleControllerFactory create(Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider) {
    return new FTVModuleBase_ProvideSaleControllerFactory(contextProvider, remoteSettingsProvider);
  }

  public static SaleController provideSaleController(Context context, RemoteSettings remoteSettings) {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(FTVModuleBase.provideSaleController(context, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
