/*
 * Supplies a DispatcherProvider through Dagger's Factory interface by asking the given FTVModule
 * for one and rejecting a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.common.coroutine.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvidesDispatcherProviderFactory implements Factory<DispatcherProvider> {
  private final FTVModule module;

  public FTVModule_ProvidesDispatcherProviderFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public DispatcherProvider get() {
    // Nothing is cached, so each get call asks the module again.
    return providesDispatcherProvider(module);
  }

  public static FTVModule_ProvidesDispatcherProviderFactory create(FTVModule module) {
    return new FTVModule_ProvidesDispatcherProviderFactory(module);
  }

  public static DispatcherProvider providesDispatcherProvider(FTVModule instance) {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesDispatcherProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
