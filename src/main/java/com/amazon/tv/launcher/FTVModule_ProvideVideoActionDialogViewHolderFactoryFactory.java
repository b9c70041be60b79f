/*
 * Wraps FTVModule's VideoActionDialogViewHolderFactory binding as a Dagger Factory; get() forwards
 * to the static helper, which calls the module and null-checks the result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.purchase.VideoActionDialogViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideVideoActionDialogViewHolderFactoryFactory implements Factory<VideoActionDialogViewHolderFactory> {
    /**
     * The module is held for the factory's lifetime. Every get() reuses this same module but calls
     * its provides method afresh, so whether the returned object is shared depends on the module,
     * not on this class.
     */
    private final FTVModule module;

    public FTVModule_ProvideVideoActionDialogViewHolderFactoryFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideVideoActionDialogViewHolderFactoryFactory create(FTVModule module) {
        return new FTVModule_ProvideVideoActionDialogViewHolderFactoryFactory(module);
    }

    public static VideoActionDialogViewHolderFactory provideVideoActionDialogViewHolderFactory(FTVModule module) {
        return (VideoActionDialogViewHolderFactory) Preconditions.checkNotNull(module.provideVideoActionDialogViewHolderFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public VideoActionDialogViewHolderFactory get() {
        return provideVideoActionDialogViewHolderFactory(this.module);
    }
}
