/*
 * Supplies a raw Guava Function from the module's instance method, in the same pattern as the
 * sibling factories: get() passes the stored module to the static provide method.
 */
package com.amazon.tv.launcher;

import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} implementation for building instances of {@link Function} to return {@code
 * BackgroundImageScene} instances.
 */
public final class FTVModule_ProvideBackgroundImageSceneFactoryFactory
    implements Factory<Function> {
  private final FTVModule module;

  public FTVModule_ProvideBackgroundImageSceneFactoryFactory(FTVModule module) {
    this.module = module;
  }

  public static FTVModule_ProvideBackgroundImageSceneFactoryFactory create(FTVModule module) {
    return new FTVModule_ProvideBackgroundImageSceneFactoryFactory(module);
  }

  /**
   * Returns the raw Function type, so callers get no type arguments from here; a null from the
   * module raises NullPointerException.
   */
  public static Function provideBackgroundImageSceneFactory(FTVModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBackgroundImageSceneFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Function get() {
    return provideBackgroundImageSceneFactory(module);
  }
}
