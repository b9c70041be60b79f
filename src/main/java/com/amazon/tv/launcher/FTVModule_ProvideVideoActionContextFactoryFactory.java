/*
 * Supplies a VideoActionContextFactory from the stored FTVModule; the word Factory appears twice
 * in the class name because the provided type is itself a factory.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.purchase.VideoActionContextFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideVideoActionContextFactoryFactory implements Factory<VideoActionContextFactory> {
    private final FTVModule module;

    public FTVModule_ProvideVideoActionContextFactoryFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideVideoActionContextFactoryFactory create(FTVModule module) {
        return new FTVModule_ProvideVideoActionContextFactoryFactory(module);
    }

    /**
     * Throws NullPointerException with the fixed message when the module returns null, so injected
     * consumers can assume a non-null value.
     */
    public static VideoActionContextFactory provideVideoActionContextFactory(FTVModule module) {
        return (VideoActionContextFactory) Preconditions.checkNotNull(module.provideVideoActionContextFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public VideoActionContextFactory get() {
        return provideVideoActionContextFactory(this.module);
    }
}
