/*
 * Builds the object graph for the player and its two API clients and fills their fields on
 * request. The Builder collects the modules, the private constructor turns each module method into
 * a provider, and each inject call pulls values from those providers and hands them to the
 * members-injector setters. Because every provider is wrapped by DoubleCheck, each value is
 * created on its first request and then reused, so all players injected by one component share the
 * same clients and bandwidth meter, and both clients share one OkHttpClient.
 */
package com.amazon.podium.player.dagger.component;

import com.amazon.podium.player.custom.EdsAdsPodiumPlayer;
import com.amazon.podium.player.custom.EdsAdsPodiumPlayer_MembersInjector;
import com.amazon.podium.player.dagger.module.NetworkModule;
import com.amazon.podium.player.dagger.module.NetworkModule_ProvideLegolasAdApiClientFactory;
import com.amazon.podium.player.dagger.module.NetworkModule_ProvideLegolasPlaybackContentApiClientFactory;
import com.amazon.podium.player.dagger.module.NetworkModule_ProvideOkHttpClientFactory;
import com.amazon.podium.player.dagger.module.PlaybackModule;
import com.amazon.podium.player.dagger.module.PlaybackModule_ProvideBandwidthMeterFactory;
import com.amazon.podium.player.legolas.ad.LegolasAdApiClient;
import com.amazon.podium.player.legolas.ad.LegolasAdApiClient_MembersInjector;
import com.amazon.podium.player.legolas.content.LegolasPlaybackContentApiClient;
import com.amazon.podium.player.legolas.content.LegolasPlaybackContentApiClient_MembersInjector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({"InstantiationOfUtilityClass", "MissingOverride"})
public final class DaggerPlayerComponent implements PlayerComponent {
  // The providers are set only in initialize, which the constructor runs, so they are ready before
  // any inject call.
  private Provider<LegolasAdApiClient> provideLegolasAdApiClientProvider;

  private Provider<LegolasPlaybackContentApiClient>
      provideLegolasPlaybackContentApiClientProvider;

  private Provider<DefaultBandwidthMeter> provideBandwidthMeterProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private DaggerPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Both API clients and the OkHttpClient read from the same network module instance, while the
  // bandwidth meter comes from the playback module; DoubleCheck makes each provider call its
  // factory at most once.
  private void initialize(final Builder builder) {
    this.provideLegolasAdApiClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideLegolasAdApiClientFactory.create(
                builder.networkModule));
    this.provideLegolasPlaybackContentApiClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideLegolasPlaybackContentApiClientFactory.create(
                builder.networkModule));
    this.provideBandwidthMeterProvider =
        DoubleCheck.provider(
            PlaybackModule_ProvideBandwidthMeterFactory.create(
                builder.playbackModule));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule));
  }

  // Sets all three fields on the given player and returns that same instance; a second player, or
  // a second call, gets the cached values rather than new ones.
  private EdsAdsPodiumPlayer injectEdsAdsPodiumPlayer(EdsAdsPodiumPlayer instance) {
    EdsAdsPodiumPlayer_MembersInjector.injectLegolasAdApiClient(
        instance, provideLegolasAdApiClientProvider.get());
    EdsAdsPodiumPlayer_MembersInjector.injectLegolasPlaybackContentApiClient(
        instance, provideLegolasPlaybackContentApiClientProvider.get());
    EdsAdsPodiumPlayer_MembersInjector.injectBandwidthMeter(
        instance, provideBandwidthMeterProvider.get());
    return instance;
  }

  // Both client injectors take the OkHttpClient from one cached provider, so the ad and content
  // clients end up holding the same instance.
  private LegolasAdApiClient injectLegolasAdApiClient(LegolasAdApiClient instance) {
    LegolasAdApiClient_MembersInjector.injectOkHttpClient(
        instance, provideOkHttpClientProvider.get());
    return instance;
  }

  private LegolasPlaybackContentApiClient injectLegolasPlaybackContentApiClient(
      LegolasPlaybackContentApiClient instance) {
    LegolasPlaybackContentApiClient_MembersInjector.injectOkHttpClient(
        instance, provideOkHttpClientProvider.get());
    return instance;
  }

  // The overload is picked by the argument's static type; each one just forwards to the matching
  // private method.
  @Override
  public void inject(EdsAdsPodiumPlayer player) {
    injectEdsAdsPodiumPlayer(player);
  }

  @Override
  public void inject(LegolasAdApiClient legolasAdApiClient) {
    injectLegolasAdApiClient(legolasAdApiClient);
  }

  @Override
  public void inject(LegolasPlaybackContentApiClient legolasPlaybackContentApiClient) {
    injectLegolasPlaybackContentApiClient(legolasPlaybackContentApiClient);
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private PlaybackModule playbackModule;

    private Builder() {
    }

    /**
     * A network module that was never set defaults to a fresh instance; the playback module needs a
     * Context and must be set.
     */
    public PlayerComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (playbackModule == null) {
        throw new IllegalStateException(PlaybackModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayerComponent(this);
    }

    /**
     * Both setters reject null through checkNotNull, so a module cannot be unset once given;
     * calling a setter twice keeps the last module.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder playbackModule(PlaybackModule playbackModule) {
      this.playbackModule = Preconditions.checkNotNull(playbackModule);
      return this;
    }
  }
}
