package com.amazon.tv.caching;

/**
 * Defines the storage info required by the caching system
 */
public interface IStorageInfoProvider {

    /**
     * Both values are byte counts in FileStorageInfoProvider.
     */
    long getFreeSpaceInBytes();

    long getLowMemoryThreshold();
}
