/*
 * Dagger factory for the AuthUtil.ActorAccessTokenShim binding; get forwards to
 * AuthModule.provideActorAccessToken, and create wraps a module for generated components.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.utils.identity.AuthUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideActorAccessTokenFactory implements Factory<AuthUtil.ActorAccessTokenShim> {
    private final AuthModule module;

    public AuthModule_ProvideActorAccessTokenFactory(AuthModule module) {
        this.module = module;
    }

    public AuthUtil.ActorAccessTokenShim get() {
        return provideActorAccessToken(this.module);
    }

    public static AuthModule_ProvideActorAccessTokenFactory create(AuthModule module) {
        return new AuthModule_ProvideActorAccessTokenFactory(module);
    }

    public static AuthUtil.ActorAccessTokenShim provideActorAccessToken(AuthModule module) {
        // Preconditions.checkNotNull turns a null return into an exception carrying this message,
        // since the @Provides method is non-@Nullable.
        return (AuthUtil.ActorAccessTokenShim) Preconditions.checkNotNull(module.provideActorAccessToken(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
