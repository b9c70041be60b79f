/*
 * Supplies the NextUpConfig from the module's no-argument provideNextUpConfig, so the module is
 * the only state held. get() calls the static helper, which rejects a null result with a
 * NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.configuration.NextUpConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideNextUpConfigFactory implements Factory<NextUpConfig> {
    private final FTVModule module;

    public FTVModule_ProvideNextUpConfigFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideNextUpConfigFactory create(FTVModule module) {
        return new FTVModule_ProvideNextUpConfigFactory(module);
    }

    /**
     * Each call reaches the module again; any reuse of a single config is decided by the module or
     * by scoping.
     */
    public static NextUpConfig provideNextUpConfig(FTVModule module) {
        return (NextUpConfig) Preconditions.checkNotNull(module.provideNextUpConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public NextUpConfig get() {
        return provideNextUpConfig(this.module);
    }
}
