package com.amazon.tv.mediabrowse.cache;

public interface MediaBrowseInMemoryCache extends MediaBrowseCache {

    /**
     * Marks the object of the ref expired and returns its TTL (minutes), or -1 when the ref is
     * not cached.
     */
    int expireCacheWithTtlCheck(String ref);

    MediaBrowseMemoryCacheMetrics getMetrics();

    /**
     * Removes the object of the ref and returns its TTL (minutes), or -1 when the ref is not
     * cached.
     */
    int removeWithTtlCheck(String ref);
}
