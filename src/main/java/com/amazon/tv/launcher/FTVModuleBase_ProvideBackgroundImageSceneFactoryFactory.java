/*
 * Supplies a Guava Function from FTVModuleBase.provideBackgroundImageSceneFactory and rejects a
 * null result with a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The Function is used raw, with no type arguments, so its input and output types are not checked
 * here.
 */
public final class FTVModuleBase_ProvideBackgroundImageSceneFactoryFactory implements Factory<Function> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideBackgroundImageSceneFactoryFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public Function get() {
    return provideBackgroundImageSceneFactory(module);
  }

  public static FTVModuleBase_ProvideBackgroundImageSceneFactoryFactory create(
      FTVModuleBase module) {
    return new FTVModuleBase_ProvideBackgroundImageSceneFactoryFactory(module);
  }

  public static Function provideBackgroundImageSceneFactory(FTVModuleBase instance) {
    // The cast keeps the checked value typed as the raw Function that get() returns.
    return (Function) Preconditions.checkNotNull(instance.provideBackgroundImageSceneFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
