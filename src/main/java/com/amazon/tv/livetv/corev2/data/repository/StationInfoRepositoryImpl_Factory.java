/*
 * Dagger factory that builds StationInfoRepositoryImpl from a station info data source and its
 * cache data source. Each get() call asks both providers for a value and builds a new repository;
 * this class caches nothing. Note the order: the data source comes first and the cache second, in
 * the constructor, create and newInstance, even though the fields are declared the other way
 * round.
 */
package com.amazon.tv.livetv.corev2.data.repository;

import com.amazon.tv.livetv.corev2.data.source.StationInfoCacheDataSource;
import com.amazon.tv.livetv.corev2.data.source.StationInfoDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationInfoRepositoryImpl_Factory implements Factory<StationInfoRepositoryImpl> {
    private final Provider<StationInfoCacheDataSource> stationInfoCacheDataSourceProvider;
    private final Provider<StationInfoDataSource> stationInfoDataSourceProvider;

    public StationInfoRepositoryImpl_Factory(Provider<StationInfoDataSource> stationInfoDataSourceProvider, Provider<StationInfoCacheDataSource> stationInfoCacheDataSourceProvider) {
        this.stationInfoDataSourceProvider = stationInfoDataSourceProvider;
        this.stationInfoCacheDataSourceProvider = stationInfoCacheDataSourceProvider;
    }

    public StationInfoRepositoryImpl get() {
        // Arguments follow the repository constructor's order (data source, then cache), not the
        // field declaration order.
        return newInstance(this.stationInfoDataSourceProvider.get(), this.stationInfoCacheDataSourceProvider.get());
    }

    public static StationInfoRepositoryImpl_Factory create(Provider<StationInfoDataSource> stationInfoDataSourceProvider, Provider<StationInfoCacheDataSource> stationInfoCacheDataSourceProvider) {
        return new StationInfoRepositoryImpl_Factory(stationInfoDataSourceProvider, stationInfoCacheDataSourceProvider);
    }

    /**
     * Shared by get() and by callers that already hold both resolved data sources.
     */
    public static StationInfoRepositoryImpl newInstance(StationInfoDataSource stationInfoDataSource, StationInfoCacheDataSource stationInfoCacheDataSource) {
        return new StationInfoRepositoryImpl(stationInfoDataSource, stationInfoCacheDataSource);
    }
}
