/*
 * Supplies the BuellerApplication instance returned by the stored module's provideApplication.
 * get() defers to the static helper, which null-checks the result and throws NullPointerException
 * with the fixed message on null.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideApplicationFactory implements Factory<BuellerApplication> {
    private final FTVModule module;

    public FTVModule_ProvideApplicationFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideApplicationFactory create(FTVModule module) {
        return new FTVModule_ProvideApplicationFactory(module);
    }

    public static BuellerApplication provideApplication(FTVModule instance) {
        return (BuellerApplication) Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BuellerApplication get() {
        return provideApplication(this.module);
    }
}
