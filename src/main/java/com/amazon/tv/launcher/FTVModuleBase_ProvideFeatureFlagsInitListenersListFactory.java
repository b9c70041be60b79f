/*
 * Supplies the List returned by the module's provideFeatureFlagsInitListenersList, through get()
 * or the static proxy, and rejects a null list with a NullPointerException. The list is raw, so
 * its element type is not checked here.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FTVModuleBase_ProvideFeatureFlagsInitListenersListFactory implements Factory<List> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideFeatureFlagsInitListenersListFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public List get() {
    // An empty list passes this check; only null is refused.
    return Preconditions.checkNotNull(
        module.provideFeatureFlagsInitListenersList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvideFeatureFlagsInitListenersListFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideFeatureFlagsInitListenersListFactory(module);
  }

  /** Proxies {@link FTVModuleBase#provideFeatureFlagsInitListenersList()}. */
  public static List provideFeatureFlagsInitListenersList(FTVModuleBase instance) {
    // Same null check as get(), for callers that already hold the module instance.
    return Preconditions.checkNotNull(
        instance.provideFeatureFlagsInitListenersList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
