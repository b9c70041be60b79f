/*
 * Dagger provider for FTVRoutingUtils that forwards to the module and rejects a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.utils.FTVRoutingUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EndpointModule_ProvideFTVRoutingUtilsFactory implements Factory<FTVRoutingUtils> {
  private final EndpointModule module;

  public EndpointModule_ProvideFTVRoutingUtilsFactory(EndpointModule module) {
    this.module = module;
  }

  @Override
  public FTVRoutingUtils get() {
    // The module method is unscoped and constructs a new FTVRoutingUtils per call, so each get
    // yields a fresh instance unless the component caches it.
    return provideFTVRoutingUtils(module);
  }

  public static EndpointModule_ProvideFTVRoutingUtilsFactory create(EndpointModule module) {
    return new EndpointModule_ProvideFTVRoutingUtilsFactory(module);
  }

  public static FTVRoutingUtils provideFTVRoutingUtils(EndpointModule instance) {
    return Preconditions.checkNotNull(instance.provideFTVRoutingUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
