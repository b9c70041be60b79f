/*
 * Supplies a VideoActionContextFactory to the Dagger graph. Despite the doubled name, this class
 * is the Dagger Factory wrapper, and the object it returns comes from
 * FTVModuleBase.provideVideoActionContextFactory on the held module.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.purchase.VideoActionContextFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideVideoActionContextFactoryFactory implements Factory<VideoActionContextFactory> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideVideoActionContextFactoryFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideVideoActionContextFactoryFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideVideoActionContextFactoryFactory(module);
    }

    /**
     * A null from the module is rejected with NullPointerException rather than handed on to
     * dependants.
     */
    public static VideoActionContextFactory provideVideoActionContextFactory(FTVModuleBase module) {
        return (VideoActionContextFactory)Preconditions.checkNotNull(module.provideVideoActionContextFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public VideoActionContextFactory get() {
        return provideVideoActionContextFactory(this.module);
    }
}
