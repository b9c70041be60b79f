/*
 * Dagger factory for the MAPAccountManager binding; get calls AuthModule.provideAccountManager
 * every time without caching. The static method lets generated components call the module
 * directly.
 */
package com.amazon.tv.launcher;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideAccountManagerFactory implements Factory<MAPAccountManager> {
    private final AuthModule module;

    public AuthModule_ProvideAccountManagerFactory(AuthModule module) {
        this.module = module;
    }

    public MAPAccountManager get() {
        return provideAccountManager(this.module);
    }

    public static AuthModule_ProvideAccountManagerFactory create(AuthModule module) {
        return new AuthModule_ProvideAccountManagerFactory(module);
    }

    public static MAPAccountManager provideAccountManager(AuthModule module) {
        // checkNotNull throws with this message if the module returns null, as the binding is not
        // @Nullable.
        return (MAPAccountManager) Preconditions.checkNotNull(module.provideAccountManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
