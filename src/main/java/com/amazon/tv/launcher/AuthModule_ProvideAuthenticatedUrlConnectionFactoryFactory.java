/*
 * Dagger factory for the AuthenticatedUrlConnectionFactory binding; each get calls
 * AuthModule.provideAuthenticatedUrlConnectionFactory, and any scoping or reuse is left to the
 * component that holds this factory.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.utils.AuthenticatedUrlConnectionFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideAuthenticatedUrlConnectionFactoryFactory implements Factory<AuthenticatedUrlConnectionFactory> {
    private final AuthModule module;

    public AuthModule_ProvideAuthenticatedUrlConnectionFactoryFactory(AuthModule module) {
        this.module = module;
    }

    public AuthenticatedUrlConnectionFactory get() {
        return provideAuthenticatedUrlConnectionFactory(this.module);
    }

    public static AuthModule_ProvideAuthenticatedUrlConnectionFactoryFactory create(AuthModule module) {
        return new AuthModule_ProvideAuthenticatedUrlConnectionFactoryFactory(module);
    }

    public static AuthenticatedUrlConnectionFactory provideAuthenticatedUrlConnectionFactory(AuthModule module) {
        // Rejects a null module result with this message, because the binding is declared
        // non-@Nullable and callers rely on a value.
        return (AuthenticatedUrlConnectionFactory) Preconditions.checkNotNull(module.provideAuthenticatedUrlConnectionFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
