/*
 * Returns the Context produced by the held module's provideApplicationContext on each get(), and
 * throws NullPointerException if the module gives null.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideApplicationContextFactory implements Factory<Context> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideApplicationContextFactory(FTVModuleBase module) {
    this.module = module;
  }

  public static FTVModuleBase_ProvideApplicationContextFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideApplicationContextFactory(module);
  }

  /**
   * Static path from a module instance; the same null check applies as in get().
   */
  public static Context provideApplicationContext(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }
}
