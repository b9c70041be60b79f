/*
 * Supplies a PrimeVideoRecentsConfig from the FTVModuleBase instance. The module method takes no
 * arguments, so the factory holds only the module and needs no providers. Each get calls the
 * module again and throws a NullPointerException if it returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.data.PrimeVideoRecentsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvidePvRecentsConfigFactory implements Factory<PrimeVideoRecentsConfig> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvidePvRecentsConfigFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public PrimeVideoRecentsConfig get() {
    return providePvRecentsConfig(module);
  }

  public static FTVModuleBase_ProvidePvRecentsConfigFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvidePvRecentsConfigFactory(module);
  }

  public static PrimeVideoRecentsConfig providePvRecentsConfig(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.providePvRecentsConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
