/*
 * Dagger factory for the MultipleAccountManager binding; get calls
 * AuthModule.provideMultipleAccountManager on every request, and the static create and provide
 * methods let generated components use it without holding state.
 */
package com.amazon.tv.launcher;

import com.amazon.identity.auth.device.api.MultipleAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideMultipleAccountManagerFactory implements Factory<MultipleAccountManager> {
    private final AuthModule module;

    public AuthModule_ProvideMultipleAccountManagerFactory(AuthModule module) {
        this.module = module;
    }

    public MultipleAccountManager get() {
        return provideMultipleAccountManager(this.module);
    }

    public static AuthModule_ProvideMultipleAccountManagerFactory create(AuthModule module) {
        return new AuthModule_ProvideMultipleAccountManagerFactory(module);
    }

    public static MultipleAccountManager provideMultipleAccountManager(AuthModule module) {
        // checkNotNull makes a null module result throw with this message rather than be injected,
        // since the method is non-@Nullable.
        return (MultipleAccountManager) Preconditions.checkNotNull(module.provideMultipleAccountManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
