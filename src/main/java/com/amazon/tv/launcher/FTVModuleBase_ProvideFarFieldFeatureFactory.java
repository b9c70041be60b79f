/*
 * Supplies a FarFieldFeature from the module's provideFarFieldFeature method, either by get() or
 * by the static proxy. Both call the module on every request and turn a null result into a
 * NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.features.FarFieldFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideFarFieldFeatureFactory implements Factory<FarFieldFeature> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideFarFieldFeatureFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public FarFieldFeature get() {
    // No caching: repeated get() calls yield the same object only if the module returns the same
    // one.
    return Preconditions.checkNotNull(
        module.provideFarFieldFeature(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvideFarFieldFeatureFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideFarFieldFeatureFactory(module);
  }

  /** Proxies {@link FTVModuleBase#provideFarFieldFeature()}. */
  public static FarFieldFeature provideFarFieldFeature(FTVModuleBase instance) {
    // Same check as get(), for callers that already hold the module.
    return Preconditions.checkNotNull(
        instance.provideFarFieldFeature(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
