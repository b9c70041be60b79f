/*
 * Supplies a UserAccountManager to the Dagger graph from FTVModuleBase.provideUserAccountManager.
 * That method takes no inputs, so the factory holds only the module.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.UserAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideUserAccountManagerFactory implements Factory<UserAccountManager> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideUserAccountManagerFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideUserAccountManagerFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideUserAccountManagerFactory(module);
    }

    /**
     * A null from the module is turned into a NullPointerException here. Since get goes through
     * this path too, both entry points enforce the check.
     */
    public static UserAccountManager provideUserAccountManager(FTVModuleBase module) {
        return (UserAccountManager)Preconditions.checkNotNull(module.provideUserAccountManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public UserAccountManager get() {
        return provideUserAccountManager(this.module);
    }
}
