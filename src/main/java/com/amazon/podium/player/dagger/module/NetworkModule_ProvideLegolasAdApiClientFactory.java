/*
 * Adapts NetworkModule's ad-client method to a Factory, so the component can wrap it in a caching
 * provider.
 */
package com.amazon.podium.player.dagger.module;

import com.amazon.podium.player.legolas.ad.LegolasAdApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"MissingOverride", "InstantiationOfUtilityClass"})
public final class NetworkModule_ProvideLegolasAdApiClientFactory
        implements Factory<LegolasAdApiClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideLegolasAdApiClientFactory(NetworkModule module) {
    this.module = module;
  }

  // Does no caching itself: each call asks the module again, and a null result throws
  // NullPointerException with the given message instead of being returned.
  @Override
  public LegolasAdApiClient get() {
    return Preconditions.checkNotNull(
        module.provideLegolasAdApiClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LegolasAdApiClient> create(NetworkModule module) {
    return new NetworkModule_ProvideLegolasAdApiClientFactory(module);
  }
}
