/*
 * Supplies BuellerSettings from the static FTVModuleBase.providerBuellerSettings and throws a
 * NullPointerException if it returns null; the factory has no state, so create hands out one
 * shared instance.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProviderBuellerSettingsFactory implements Factory<BuellerSettings> {
  @Override
  public BuellerSettings get() {
    return providerBuellerSettings();
  }

  public static FTVModuleBase_ProviderBuellerSettingsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuellerSettings providerBuellerSettings() {
    return Preconditions.checkNotNull(FTVModuleBase.providerBuellerSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Loaded on the first create call, so the shared instance is built lazily and only once, by
   * class initialization.
   */
  private static final class InstanceHolder {
    private static final FTVModuleBase_ProviderBuellerSettingsFactory INSTANCE = new FTVModuleBase_ProviderBuellerSettingsFactory();
  }
}
