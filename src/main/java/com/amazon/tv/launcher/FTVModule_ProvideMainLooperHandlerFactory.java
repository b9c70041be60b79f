/*
 * Supplies an android.os.Handler from the held FTVModule's provideMainLooperHandler, calling it
 * anew on each get() and refusing a null result.
 */
package com.amazon.tv.launcher;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideMainLooperHandlerFactory implements Factory<Handler> {
  private final FTVModule module;

  public FTVModule_ProvideMainLooperHandlerFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return provideMainLooperHandler(module);
  }

  public static FTVModule_ProvideMainLooperHandlerFactory create(FTVModule module) {
    return new FTVModule_ProvideMainLooperHandlerFactory(module);
  }

  /**
   * Static path for callers that already hold a module; it applies the same null check as get().
   */
  public static Handler provideMainLooperHandler(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideMainLooperHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
