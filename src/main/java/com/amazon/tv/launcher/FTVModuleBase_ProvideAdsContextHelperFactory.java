/*
 * Supplies an AdsContextHelper by calling provideAdsContextHelper on the held FTVModuleBase each
 * time get() runs. A null result becomes a NullPointerException instead of being handed to the
 * graph.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ads.AdsContextHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideAdsContextHelperFactory implements Factory<AdsContextHelper> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideAdsContextHelperFactory(FTVModuleBase module) {
    this.module = module;
  }

  public static FTVModuleBase_ProvideAdsContextHelperFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideAdsContextHelperFactory(module);
  }

  /**
   * Usable without a factory instance: pass the module directly and the same null check applies.
   */
  public static AdsContextHelper provideAdsContextHelper(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideAdsContextHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AdsContextHelper get() {
    return provideAdsContextHelper(module);
  }
}
