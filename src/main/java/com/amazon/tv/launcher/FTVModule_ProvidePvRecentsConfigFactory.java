/*
 * Supplies a PrimeVideoRecentsConfig by calling providePvRecentsConfig on the FTVModule instance
 * passed to create; the method takes no arguments, so the module is the only dependency.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.data.PrimeVideoRecentsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvidePvRecentsConfigFactory implements Factory<PrimeVideoRecentsConfig> {
    private final FTVModule module;

    private FTVModule_ProvidePvRecentsConfigFactory(FTVModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public final PrimeVideoRecentsConfig get() {
        // Re-invoked on every get(); a null config throws NullPointerException here.
        return (PrimeVideoRecentsConfig) Preconditions.checkNotNull(this.module.providePvRecentsConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PrimeVideoRecentsConfig> create(FTVModule module) {
        return new FTVModule_ProvidePvRecentsConfigFactory(module);
    }
}
