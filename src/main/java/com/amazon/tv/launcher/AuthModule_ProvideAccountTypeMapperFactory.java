/*
 * Dagger factory for the AccountTypeMapper binding; each get delegates to
 * AuthModule.provideAccountTypeMapper, adding no caching of its own.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.utils.AccountTypeMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideAccountTypeMapperFactory implements Factory<AccountTypeMapper> {
    private final AuthModule module;

    public AuthModule_ProvideAccountTypeMapperFactory(AuthModule module) {
        this.module = module;
    }

    public AccountTypeMapper get() {
        return provideAccountTypeMapper(this.module);
    }

    public static AuthModule_ProvideAccountTypeMapperFactory create(AuthModule module) {
        return new AuthModule_ProvideAccountTypeMapperFactory(module);
    }

    public static AccountTypeMapper provideAccountTypeMapper(AuthModule module) {
        // A null result from the module fails here with the given message, because the provider is
        // not marked @Nullable.
        return (AccountTypeMapper) Preconditions.checkNotNull(module.provideAccountTypeMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
