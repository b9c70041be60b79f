/*
 * Dagger provider for the EndpointConfigCache. Each get resolves the IEndpointConfig provider
 * first, then passes that config to the module method and rejects a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.routing.EndpointConfigCache;
import com.amazon.tv.launcher.routing.IEndpointConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EndpointModule_ProvideEndpointConfigCacheFactory implements Factory<EndpointConfigCache> {
  private final EndpointModule module;

  /**
   * Read on every get call, so the cache is built from whatever config the provider returns at
   * that moment.
   */
  private final Provider<IEndpointConfig> endpointConfigProvider;

  public EndpointModule_ProvideEndpointConfigCacheFactory(EndpointModule module,
      Provider<IEndpointConfig> endpointConfigProvider) {
    this.module = module;
    this.endpointConfigProvider = endpointConfigProvider;
  }

  @Override
  public EndpointConfigCache get() {
    // The module method builds a new EndpointConfigCache each time it is called; any sharing comes
    // from the component wrapping this factory, not from this class.
    return provideEndpointConfigCache(module, endpointConfigProvider.get());
  }

  public static EndpointModule_ProvideEndpointConfigCacheFactory create(EndpointModule module,
      Provider<IEndpointConfig> endpointConfigProvider) {
    return new EndpointModule_ProvideEndpointConfigCacheFactory(module, endpointConfigProvider);
  }

  public static EndpointConfigCache provideEndpointConfigCache(EndpointModule instance,
      IEndpointConfig endpointConfig) {
    // The static form lets generated code call the module without building a factory; a null from
    // the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideEndpointConfigCache(endpointConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
