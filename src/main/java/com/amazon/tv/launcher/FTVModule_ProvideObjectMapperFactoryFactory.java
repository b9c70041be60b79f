/*
 * Supplies an IObjectMapperFactory from the module's no-argument provideObjectMapperFactory, so
 * the module instance is the only state. get() delegates to the static helper, which throws a
 * NullPointerException with a fixed message if the module returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.IObjectMapperFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideObjectMapperFactoryFactory implements Factory<IObjectMapperFactory> {
    private final FTVModule module;

    public FTVModule_ProvideObjectMapperFactoryFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideObjectMapperFactoryFactory create(FTVModule module) {
        return new FTVModule_ProvideObjectMapperFactoryFactory(module);
    }

    /**
     * Static, so a caller holding a module can get the value without building a factory; each call
     * reaches the module again.
     */
    public static IObjectMapperFactory provideObjectMapperFactory(FTVModule module) {
        return (IObjectMapperFactory) Preconditions.checkNotNull(module.provideObjectMapperFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public IObjectMapperFactory get() {
        return provideObjectMapperFactory(this.module);
    }
}
