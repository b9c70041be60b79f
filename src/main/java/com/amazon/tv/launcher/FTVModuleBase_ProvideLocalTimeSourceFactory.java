/*
 * Supplies the ITimeSource that the module's provideLocalTimeSource returns. It has no
 * dependencies and calls the module again on every get.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.time.ITimeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideLocalTimeSourceFactory implements Factory<ITimeSource> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideLocalTimeSourceFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public ITimeSource get() {
    return provideLocalTimeSource(module);
  }

  public static FTVModuleBase_ProvideLocalTimeSourceFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideLocalTimeSourceFactory(module);
  }

  public static ITimeSource provideLocalTimeSource(FTVModuleBase instance) {
    // A null time source from the module fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideLocalTimeSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
