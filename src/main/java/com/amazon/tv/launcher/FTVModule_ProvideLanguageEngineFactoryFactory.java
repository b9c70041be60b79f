/*
 * Supplies a language-engine factory typed as a raw Guava Function, taken from the held FTVModule
 * on each get() and checked for null.
 */
package com.amazon.tv.launcher;

import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Because Function is raw, no input or output types are checked at compile time, and apply() hands
 * back Object that code must cast.
 */
public final class FTVModule_ProvideLanguageEngineFactoryFactory implements Factory<Function> {
  private final FTVModule module;

  public FTVModule_ProvideLanguageEngineFactoryFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public Function get() {
    return provideLanguageEngineFactory(module);
  }

  public static FTVModule_ProvideLanguageEngineFactoryFactory create(FTVModule module) {
    return new FTVModule_ProvideLanguageEngineFactoryFactory(module);
  }

  public static Function provideLanguageEngineFactory(
      FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideLanguageEngineFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
