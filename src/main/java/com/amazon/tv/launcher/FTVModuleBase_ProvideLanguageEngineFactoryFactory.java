/*
 * Supplies a raw Guava Function obtained from the module's provideLanguageEngineFactory. The type
 * carries no generic arguments, so callers receive it unchecked and must know its input and output
 * types themselves.
 */
package com.amazon.tv.launcher;

import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideLanguageEngineFactoryFactory implements Factory<Function> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideLanguageEngineFactoryFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public Function get() {
    return provideLanguageEngineFactory(module);
  }

  public static FTVModuleBase_ProvideLanguageEngineFactoryFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideLanguageEngineFactoryFactory(module);
  }

  public static Function provideLanguageEngineFactory(FTVModuleBase instance) {
    // A null Function from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLanguageEngineFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
