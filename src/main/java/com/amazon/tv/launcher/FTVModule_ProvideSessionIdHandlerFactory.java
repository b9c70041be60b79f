/*
 * Produces a SessionIdHandler from a MAPAccountManager and a Context through the module's
 * provideSessionIdHandler. get() reads the account manager Provider first and the Context Provider
 * second, and the static helper turns a null result into a NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.tv.metrics.SessionIdHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSessionIdHandlerFactory implements Factory<SessionIdHandler> {
    private final FTVModule module;
    private final Provider<MAPAccountManager> mapAccountManagerProvider;
    private final Provider<Context> contextProvider;

    public FTVModule_ProvideSessionIdHandlerFactory(FTVModule module, Provider<MAPAccountManager> mapAccountManagerProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.mapAccountManagerProvider = mapAccountManagerProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Nothing is cached: each call queries both Providers and the module anew.
     */
    public SessionIdHandler get() {
        return provideSessionIdHandler(this.module, (MAPAccountManager) this.mapAccountManagerProvider.get(), (Context) this.contextProvider.get());
    }

    public static FTVModule_ProvideSessionIdHandlerFactory create(FTVModule module, Provider<MAPAccountManager> mapAccountManagerProvider, Provider<Context> contextProvider) {
        return new FTVModule_ProvideSessionIdHandlerFactory(module, mapAccountManagerProvider, contextProvider);
    }

    /**
     * The argument order here, account manager before Context, must match the module method;
     * because the two types differ, the compiler checks it.
     */
    public static SessionIdHandler provideSessionIdHandler(FTVModule instance, MAPAccountManager mapAccountManager, Context context) {
        return (SessionIdHandler) Preconditions.checkNotNull(instance.provideSessionIdHandler(mapAccountManager, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
