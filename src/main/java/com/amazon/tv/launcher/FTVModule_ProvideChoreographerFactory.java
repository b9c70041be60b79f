/*
 * Supplies an Android Choreographer from the module's no-argument instance method; get() passes
 * the stored module to the static provide method.
 */
package com.amazon.tv.launcher;

import android.view.Choreographer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link Factory} implementation for creating a new {@link Choreographer} instance.
 */
public final class FTVModule_ProvideChoreographerFactory implements Factory<Choreographer> {
  private final FTVModule module;

  public FTVModule_ProvideChoreographerFactory(FTVModule module) {
    this.module = module;
  }

  public static FTVModule_ProvideChoreographerFactory create(FTVModule module) {
    return new FTVModule_ProvideChoreographerFactory(module);
  }

  /**
   * Nothing is cached here: each call asks the module again, and a null result throws
   * NullPointerException.
   */
  public static Choreographer provideChoreographer(FTVModule instance) {
    return Preconditions.checkNotNull(
        instance.provideChoreographer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Choreographer get() {
    return provideChoreographer(module);
  }
}
