/*
 * Dagger factory for the AuthenticationMethodFactory binding, the only one in this module with a
 * dependency. Each get first resolves a MAPAccountManager from the injected provider, then passes
 * it to AuthModule.provideAuthenticationMethodFactory.
 */
package com.amazon.tv.launcher;

import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthenticationMethodFactoryFactory implements Factory<AuthenticationMethodFactory> {
    private final AuthModule module;
    /**
     * Resolved lazily in get rather than at construction, so the account manager is fetched only
     * when this binding is requested.
     */
    private final Provider<MAPAccountManager> mapAccountManagerProvider;

    public AuthModule_ProvideAuthenticationMethodFactoryFactory(AuthModule module, Provider<MAPAccountManager> mapAccountManagerProvider) {
        this.module = module;
        this.mapAccountManagerProvider = mapAccountManagerProvider;
    }

    public AuthenticationMethodFactory get() {
        // Each call asks the provider again; whether that yields a shared manager depends on how
        // the component scopes it.
        return provideAuthenticationMethodFactory(this.module, (MAPAccountManager) this.mapAccountManagerProvider.get());
    }

    public static AuthModule_ProvideAuthenticationMethodFactoryFactory create(AuthModule module, Provider<MAPAccountManager> mapAccountManagerProvider) {
        return new AuthModule_ProvideAuthenticationMethodFactoryFactory(module, mapAccountManagerProvider);
    }

    public static AuthenticationMethodFactory provideAuthenticationMethodFactory(AuthModule module, MAPAccountManager mapAccountManager) {
        // A null from the module fails here with this message, because the binding is
        // non-@Nullable.
        return (AuthenticationMethodFactory) Preconditions.checkNotNull(module.provideAuthenticationMethodFactory(mapAccountManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
