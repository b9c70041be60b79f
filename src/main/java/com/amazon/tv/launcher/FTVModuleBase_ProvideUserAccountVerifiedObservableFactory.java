/*
 * Supplies the nested BuellerApplication.UserAccountVerifiedObservable type to the Dagger graph by
 * calling FTVModuleBase.provideUserAccountVerifiedObservable on the held module, with no other
 * dependencies.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideUserAccountVerifiedObservableFactory implements Factory<BuellerApplication.UserAccountVerifiedObservable> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideUserAccountVerifiedObservableFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideUserAccountVerifiedObservableFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideUserAccountVerifiedObservableFactory(module);
    }

    public static BuellerApplication.UserAccountVerifiedObservable provideUserAccountVerifiedObservable(FTVModuleBase module) {
        return (BuellerApplication.UserAccountVerifiedObservable)Preconditions.checkNotNull(module.provideUserAccountVerifiedObservable(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The module is called again on every invocation and nothing is kept here, so whether callers
     * share one observable depends on what the module method returns.
     */
    public BuellerApplication.UserAccountVerifiedObservable get() {
        return provideUserAccountVerifiedObservable(this.module);
    }
}
