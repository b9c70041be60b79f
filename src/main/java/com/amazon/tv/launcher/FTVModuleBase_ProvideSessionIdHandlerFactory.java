/*
 * Hands Dagger a SessionIdHandler by reading a MAPAccountManager and a Context from their
 * providers and passing them to provideSessionIdHandler on the stored FTVModuleBase.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.tv.metrics.SessionIdHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideSessionIdHandlerFactory implements Factory<SessionIdHandler> {
  private final FTVModuleBase module;

  private final Provider<MAPAccountManager> mapAccountManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the arguments as given, with no null checks.
   */
  public FTVModuleBase_ProvideSessionIdHandlerFactory(FTVModuleBase module, Provider<MAPAccountManager> mapAccountManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.mapAccountManagerProvider = mapAccountManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionIdHandler get() {
    // The account manager is fetched before the context; both fetches happen on every call, since
    // the factory caches nothing.
    return provideSessionIdHandler(module, mapAccountManagerProvider.get(), contextProvider.get());
  }

  public static FTVModuleBase_ProvideSessionIdHandlerFactory create(FTVModuleBase module, Provider<MAPAccountManager> mapAccountManagerProvider, Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideSessionIdHandlerFactory(module, mapAccountManagerProvider, contextProvider);
  }

  public static SessionIdHandler provideSessionIdHandler(FTVModuleBase instance,
      MAPAccountManager mapAccountManager, Context context) {
    // A null from the module ends in a NullPointerException with this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(instance.provideSessionIdHandler(mapAccountManager, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
