/*
 * Dagger provider for IEndpointConfig. get resolves a Context and an FTVRoutingUtils, passes both
 * to the module method and rejects a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.utils.FTVRoutingUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EndpointModule_ProvideEndpointConfigFactory implements Factory<IEndpointConfig> {
  private final EndpointModule module;

  private final Provider<Context> contextProvider;

  /**
   * Both providers are resolved on every get, but EndpointModule.provideEndpointConfig returns the
   * config given to its constructor, so the result does not depend on what they supply.
   */
  private final Provider<FTVRoutingUtils> ftvRoutingUtilsProvider;

  public EndpointModule_ProvideEndpointConfigFactory(EndpointModule module,
      Provider<Context> contextProvider, Provider<FTVRoutingUtils> ftvRoutingUtilsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.ftvRoutingUtilsProvider = ftvRoutingUtilsProvider;
  }

  @Override
  public IEndpointConfig get() {
    return provideEndpointConfig(module, contextProvider.get(), ftvRoutingUtilsProvider.get());
  }

  public static EndpointModule_ProvideEndpointConfigFactory create(EndpointModule module,
      Provider<Context> contextProvider, Provider<FTVRoutingUtils> ftvRoutingUtilsProvider) {
    return new EndpointModule_ProvideEndpointConfigFactory(module, contextProvider, ftvRoutingUtilsProvider);
  }

  public static IEndpointConfig provideEndpointConfig(EndpointModule instance, Context c,
      FTVRoutingUtils routingUtils) {
    // A null from the module throws a NullPointerException with this message instead of reaching
    // the injection site.
    return Preconditions.checkNotNull(instance.provideEndpointConfig(c, routingUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
