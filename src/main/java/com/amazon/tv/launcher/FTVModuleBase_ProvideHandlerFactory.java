/*
 * Supplies an android.os.Handler for Dagger by asking the held module for one on each get call.
 * Nothing is cached in this factory, so every call reaches the module again.
 */
package com.amazon.tv.launcher;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideHandlerFactory implements Factory<Handler> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideHandlerFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return provideHandler(module);
  }

  public static FTVModuleBase_ProvideHandlerFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideHandlerFactory(module);
  }

  public static Handler provideHandler(FTVModuleBase instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so consumers never receive a null Handler.
    return Preconditions.checkNotNull(instance.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
