/*
 * Wraps NetworkModule's content-client method as a Factory; DaggerPlayerComponent hands it to
 * DoubleCheck, so within one component the module method is called once.
 */
package com.amazon.podium.player.dagger.module;

import com.amazon.podium.player.legolas.content.LegolasPlaybackContentApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"MissingOverride", "InstantiationOfUtilityClass"})
public final class NetworkModule_ProvideLegolasPlaybackContentApiClientFactory
        implements Factory<LegolasPlaybackContentApiClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideLegolasPlaybackContentApiClientFactory(NetworkModule module) {
    this.module = module;
  }

  // No caching here: each get calls the module again, and a null from the module fails with
  // NullPointerException rather than reaching the component or the player.
  @Override
  public LegolasPlaybackContentApiClient get() {
    return Preconditions.checkNotNull(
        module.provideLegolasPlaybackContentApiClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LegolasPlaybackContentApiClient> create(NetworkModule module) {
    return new NetworkModule_ProvideLegolasPlaybackContentApiClientFactory(module);
  }
}
