/*
 * Supplies a UserAccountManager to the Dagger graph by forwarding to the FTVModule passed in at
 * construction. This factory caches nothing, so each get() calls the module method again, and a
 * null result throws a NullPointerException with the given message.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.UserAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideUserAccountManagerFactory implements Factory<UserAccountManager> {
    private final FTVModule module;

    public FTVModule_ProvideUserAccountManagerFactory(FTVModule module) {
        this.module = module;
    }

    /**
     * create() only wraps the constructor and does no validation, so a null module fails later,
     * when get() dereferences it.
     */
    public static FTVModule_ProvideUserAccountManagerFactory create(FTVModule module) {
        return new FTVModule_ProvideUserAccountManagerFactory(module);
    }

    public static UserAccountManager provideUserAccountManager(FTVModule module) {
        return (UserAccountManager) Preconditions.checkNotNull(module.provideUserAccountManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public UserAccountManager get() {
        return provideUserAccountManager(this.module);
    }
}
