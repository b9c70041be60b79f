/*
 * Builds StationGroupDataSourceImpl for Dagger: get asks the provider for a live device client and
 * passes it to newInstance, so each call creates a new data source.
 */
package com.amazon.tv.livetv.corev2.data.source;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StationGroupDataSourceImpl_Factory implements Factory<StationGroupDataSourceImpl> {
    private final Provider<ILiveDeviceClient> ldsClientProvider;

    public StationGroupDataSourceImpl_Factory(Provider<ILiveDeviceClient> ldsClientProvider) {
        this.ldsClientProvider = ldsClientProvider;
    }

    @Override
    public StationGroupDataSourceImpl get() {
        // The client is fetched when get runs, not when the factory is built, so the provider
        // decides whether data sources share one client.
        return newInstance(ldsClientProvider.get());
    }

    public static StationGroupDataSourceImpl_Factory create(Provider<ILiveDeviceClient> ldsClientProvider) {
        return new StationGroupDataSourceImpl_Factory(ldsClientProvider);
    }

    public static StationGroupDataSourceImpl newInstance(ILiveDeviceClient ldsClient) {
        return new StationGroupDataSourceImpl(ldsClient);
    }
}
