/*
 * Supplies a VideoActionDialogViewHolderFactory to the Dagger graph. This class is the Dagger
 * Factory wrapper around FTVModuleBase.provideVideoActionDialogViewHolderFactory, and the value it
 * provides is the separate view-holder factory that the module returns.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.purchase.VideoActionDialogViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideVideoActionDialogViewHolderFactoryFactory implements Factory<VideoActionDialogViewHolderFactory> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideVideoActionDialogViewHolderFactoryFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideVideoActionDialogViewHolderFactoryFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideVideoActionDialogViewHolderFactoryFactory(module);
    }

    public static VideoActionDialogViewHolderFactory provideVideoActionDialogViewHolderFactory(FTVModuleBase module) {
        return (VideoActionDialogViewHolderFactory)Preconditions.checkNotNull(module.provideVideoActionDialogViewHolderFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The class has no state besides the module, and each call delegates through the static
     * method, so the null check applies to every value handed out.
     */
    public VideoActionDialogViewHolderFactory get() {
        return provideVideoActionDialogViewHolderFactory(this.module);
    }
}
