/*
 * Supplies an IUrlInstructionBuilder for image URLs from
 * FTVModule.provideIImageUrlInstructionBuilder on the held module instance. It has no other
 * inputs, and a null result is rejected.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.IUrlInstructionBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideIImageUrlInstructionBuilderFactory implements Factory<IUrlInstructionBuilder> {
    private final FTVModule module;

    public FTVModule_ProvideIImageUrlInstructionBuilderFactory(FTVModule module) {
        this.module = module;
    }

    /**
     * The module is asked again on every call, since the factory keeps no builder.
     */
    @Override
    public IUrlInstructionBuilder get() {
        return provideIImageUrlInstructionBuilder(this.module);
    }

    public static FTVModule_ProvideIImageUrlInstructionBuilderFactory create(FTVModule module) {
        return new FTVModule_ProvideIImageUrlInstructionBuilderFactory(module);
    }

    /**
     * A null builder from the module is turned into a NullPointerException with the quoted
     * message.
     */
    public static IUrlInstructionBuilder provideIImageUrlInstructionBuilder(FTVModule instance) {
        return (IUrlInstructionBuilder) Preconditions.checkNotNull(instance.provideIImageUrlInstructionBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
