/*
 * Supplies a Guava Function from FTVModule.provideRowListAdapterFactory using only the module
 * instance, and the static method rejects a null result.
 */
package com.amazon.tv.launcher;

import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The Function type carries no type arguments here, so code receiving it has to know the input and
 * output types it works with.
 */
public final class FTVModule_ProvideRowListAdapterFactoryFactory implements Factory<Function> {
  private final FTVModule module;

  public FTVModule_ProvideRowListAdapterFactoryFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public Function get() {
    return provideRowListAdapterFactory(module);
  }

  public static FTVModule_ProvideRowListAdapterFactoryFactory create(FTVModule module) {
    return new FTVModule_ProvideRowListAdapterFactoryFactory(module);
  }

  public static Function provideRowListAdapterFactory(
      FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideRowListAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
