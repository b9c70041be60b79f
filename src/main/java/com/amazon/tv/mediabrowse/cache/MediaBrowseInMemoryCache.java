package com.amazon.tv.mediabrowse.cache;

public interface MediaBrowseInMemoryCache extends MediaBrowseCache {

    /**
     * The TTL is passed as a string of seconds.
     */
    int expireCacheWithTtlCheck(String expireTtlSeconds);

    MediaBrowseMemoryCacheMetrics getMetrics();

    int removeWithTtlCheck(String ttlTimeSeconds);
}
