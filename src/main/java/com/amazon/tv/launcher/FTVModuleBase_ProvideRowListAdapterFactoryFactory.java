/*
 * Supplies the Guava Function returned by FTVModuleBase.provideRowListAdapterFactory. The module
 * instance is the only dependency. Each get calls the module again and rejects a null result.
 */
package com.amazon.tv.launcher;

import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The binding is declared with the raw Function type, so this factory fixes neither the function's
 * input type nor its output type.
 */
public final class FTVModuleBase_ProvideRowListAdapterFactoryFactory implements Factory<Function> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideRowListAdapterFactoryFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public Function get() {
    return provideRowListAdapterFactory(module);
  }

  public static FTVModuleBase_ProvideRowListAdapterFactoryFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideRowListAdapterFactoryFactory(module);
  }

  public static Function provideRowListAdapterFactory(
      FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideRowListAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
