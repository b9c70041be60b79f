/*
 * Dagger factory for the AuthUtil.TokenKeysShim binding; each get delegates to
 * AuthModule.provideTokenKeys, with no caching of its own.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.utils.identity.AuthUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideTokenKeysFactory implements Factory<AuthUtil.TokenKeysShim> {
    private final AuthModule module;

    public AuthModule_ProvideTokenKeysFactory(AuthModule module) {
        this.module = module;
    }

    public AuthUtil.TokenKeysShim get() {
        return provideTokenKeys(this.module);
    }

    public static AuthModule_ProvideTokenKeysFactory create(AuthModule module) {
        return new AuthModule_ProvideTokenKeysFactory(module);
    }

    public static AuthUtil.TokenKeysShim provideTokenKeys(AuthModule module) {
        // Throws with this message if the module ever returns null, since the provider is not
        // @Nullable.
        return (AuthUtil.TokenKeysShim) Preconditions.checkNotNull(module.provideTokenKeys(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
