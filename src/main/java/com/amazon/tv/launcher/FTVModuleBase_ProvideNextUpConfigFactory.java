/*
 * Supplies the NextUpConfig from FTVModuleBase as a Dagger Factory: get() calls the module's
 * provideNextUpConfig and throws a NullPointerException if it returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.configuration.NextUpConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideNextUpConfigFactory implements Factory<NextUpConfig> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideNextUpConfigFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideNextUpConfigFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideNextUpConfigFactory(module);
    }

    public static NextUpConfig provideNextUpConfig(FTVModuleBase instance) {
        return (NextUpConfig) Preconditions.checkNotNull(instance.provideNextUpConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The module method runs again on every call, because this class stores no result.
     */
    public NextUpConfig get() {
        return provideNextUpConfig(this.module);
    }
}
