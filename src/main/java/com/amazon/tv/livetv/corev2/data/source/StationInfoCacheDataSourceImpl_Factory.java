/*
 * Supplies StationInfoCacheDataSourceImpl instances to Dagger; the factory needs no dependencies,
 * so create returns one shared factory while get builds a new data source each time.
 */
package com.amazon.tv.livetv.corev2.data.source;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StationInfoCacheDataSourceImpl_Factory implements Factory<StationInfoCacheDataSourceImpl> {
    @Override
    public StationInfoCacheDataSourceImpl get() {
        return newInstance();
    }

    public static StationInfoCacheDataSourceImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static StationInfoCacheDataSourceImpl newInstance() {
        return new StationInfoCacheDataSourceImpl();
    }

    // The holder class delays building the shared factory until create first reads INSTANCE,
    // relying on the JVM's lazy class initialization.
    private static final class InstanceHolder {
        private static final StationInfoCacheDataSourceImpl_Factory INSTANCE = new StationInfoCacheDataSourceImpl_Factory();
    }
}
