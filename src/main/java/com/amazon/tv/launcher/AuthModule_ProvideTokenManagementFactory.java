/*
 * Dagger factory for the TokenManagement binding; get forwards to
 * AuthModule.provideTokenManagement, and create wraps a module for generated components.
 */
package com.amazon.tv.launcher;

import com.amazon.identity.auth.device.api.TokenManagement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideTokenManagementFactory implements Factory<TokenManagement> {
    private final AuthModule module;

    public AuthModule_ProvideTokenManagementFactory(AuthModule module) {
        this.module = module;
    }

    public TokenManagement get() {
        return provideTokenManagement(this.module);
    }

    public static AuthModule_ProvideTokenManagementFactory create(AuthModule module) {
        return new AuthModule_ProvideTokenManagementFactory(module);
    }

    public static TokenManagement provideTokenManagement(AuthModule module) {
        // Preconditions.checkNotNull rejects a null result with this message, because the binding
        // is declared non-@Nullable.
        return (TokenManagement) Preconditions.checkNotNull(module.provideTokenManagement(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
