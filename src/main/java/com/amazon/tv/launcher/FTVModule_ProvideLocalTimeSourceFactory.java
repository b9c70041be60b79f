/*
 * Supplies the local ITimeSource by calling provideLocalTimeSource on the FTVModule given at
 * construction, every time get() runs.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.time.ITimeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideLocalTimeSourceFactory implements Factory<ITimeSource> {
  private final FTVModule module;

  public FTVModule_ProvideLocalTimeSourceFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public ITimeSource get() {
    return provideLocalTimeSource(module);
  }

  public static FTVModule_ProvideLocalTimeSourceFactory create(FTVModule module) {
    return new FTVModule_ProvideLocalTimeSourceFactory(module);
  }

  /**
   * Rejects a null from the module with NullPointerException and the message below, so a time
   * source returned here is never null.
   */
  public static ITimeSource provideLocalTimeSource(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideLocalTimeSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
