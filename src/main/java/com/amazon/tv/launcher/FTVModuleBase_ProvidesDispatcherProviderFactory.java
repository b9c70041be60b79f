/*
 * Supplies a DispatcherProvider by calling providesDispatcherProvider on the FTVModuleBase
 * instance given at construction. Nothing is cached, so each get calls the module again and passes
 * its result through, except that null throws a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.common.coroutine.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvidesDispatcherProviderFactory implements Factory<DispatcherProvider> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvidesDispatcherProviderFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public DispatcherProvider get() {
    return providesDispatcherProvider(module);
  }

  public static FTVModuleBase_ProvidesDispatcherProviderFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvidesDispatcherProviderFactory(module);
  }

  public static DispatcherProvider providesDispatcherProvider(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.providesDispatcherProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
