/*
 * Supplies DisplayCapabilities from the module's provideDisplayCapabilities method, through an
 * instance get() or a static proxy that takes the module explicitly, and refuses a null result
 * with a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.display.DisplayCapabilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideDisplayCapabilitiesFactory implements Factory<DisplayCapabilities> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideDisplayCapabilitiesFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public DisplayCapabilities get() {
    // The module is asked again on every call; nothing is cached in this factory.
    return Preconditions.checkNotNull(
        module.provideDisplayCapabilities(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvideDisplayCapabilitiesFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideDisplayCapabilitiesFactory(module);
  }

  /**
   * Proxies {@link FTVModuleBase#provideDisplayCapabilities()}.
   */
  public static DisplayCapabilities provideDisplayCapabilities(FTVModuleBase instance) {
    // Same check as get(), for callers that already hold the module.
    return Preconditions.checkNotNull(
        instance.provideDisplayCapabilities(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
