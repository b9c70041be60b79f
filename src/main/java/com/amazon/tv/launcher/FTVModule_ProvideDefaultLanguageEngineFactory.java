/*
 * Supplies the DefaultLanguageEngine from FTVModule.provideDefaultLanguageEngine, with the module
 * as its only input.
 */
package com.amazon.tv.launcher;

import com.amazon.textinput.engine.DefaultLanguageEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideDefaultLanguageEngineFactory implements Factory<DefaultLanguageEngine> {
    private final FTVModule module;

    public FTVModule_ProvideDefaultLanguageEngineFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideDefaultLanguageEngineFactory create(FTVModule module) {
        return new FTVModule_ProvideDefaultLanguageEngineFactory(module);
    }

    public static DefaultLanguageEngine provideDefaultLanguageEngine(FTVModule module) {
        // Each call reaches the module again and rejects a null result with a
        // NullPointerException, so this factory adds no caching of the engine.
        return (DefaultLanguageEngine) Preconditions.checkNotNull(module.provideDefaultLanguageEngine(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public DefaultLanguageEngine get() {
        return provideDefaultLanguageEngine(this.module);
    }
}
