/*
 * Dagger factory for StationInfoDataSource that passes an ILiveDeviceClient and a
 * ProfileIdProvider to LiveModule.provideStationDataSource and refuses a null result. On each get
 * call, the client is resolved before the profile id provider.
 */
package com.amazon.tv.launcher.live.di;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.tv.livetv.corev2.data.source.ProfileIdProvider;
import com.amazon.tv.livetv.corev2.data.source.StationInfoDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_ProvideStationDataSourceFactory implements Factory<StationInfoDataSource> {
  private final Provider<ILiveDeviceClient> ldsClientProvider;

  private final Provider<ProfileIdProvider> profileIdProvider;

  public LiveModule_ProvideStationDataSourceFactory(Provider<ILiveDeviceClient> ldsClientProvider,
      Provider<ProfileIdProvider> profileIdProvider) {
    this.ldsClientProvider = ldsClientProvider;
    this.profileIdProvider = profileIdProvider;
  }

  /**
   * Both dependencies are fetched again on each call, and nothing here holds a data source between
   * calls.
   */
  @Override
  public StationInfoDataSource get() {
    return provideStationDataSource(ldsClientProvider.get(), profileIdProvider.get());
  }

  public static LiveModule_ProvideStationDataSourceFactory create(
      Provider<ILiveDeviceClient> ldsClientProvider,
      Provider<ProfileIdProvider> profileIdProvider) {
    return new LiveModule_ProvideStationDataSourceFactory(ldsClientProvider, profileIdProvider);
  }

  /**
   * A null from the module method raises a NullPointerException with the message below, so
   * consumers can rely on a non-null data source.
   */
  public static StationInfoDataSource provideStationDataSource(ILiveDeviceClient ldsClient,
      ProfileIdProvider profileIdProvider) {
    return Preconditions.checkNotNull(LiveModule.provideStationDataSource(ldsClient, profileIdProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
