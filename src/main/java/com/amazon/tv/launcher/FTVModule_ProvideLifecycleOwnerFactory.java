/*
 * Supplies a LifecycleOwner from the held FTVModule. Each get() calls provideLifecycleOwner again
 * and throws NullPointerException if it returns null.
 */
package com.amazon.tv.launcher;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  /**
   * Fixed at construction, so every request on this factory reaches the same module object.
   */
  private final FTVModule module;

  public FTVModule_ProvideLifecycleOwnerFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycleOwner(module);
  }

  public static FTVModule_ProvideLifecycleOwnerFactory create(FTVModule module) {
    return new FTVModule_ProvideLifecycleOwnerFactory(module);
  }

  public static LifecycleOwner provideLifecycleOwner(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
