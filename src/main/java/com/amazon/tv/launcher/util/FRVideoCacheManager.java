package com.amazon.tv.launcher.util;

import java.util.Set;

/**
 * Interface for managing video URL cache for FR based on ContentIds.
 * Allows caching of URLs to ensure that subsequent plays use existing URLs.
 */
public interface FRVideoCacheManager {
    /**
     * Returns the currently cached URLs.
     */
    Set getCachedUrls();

    /**
     * Retrieves the cached URL for the given ContentId, if it exists.
     * @return The cached URL or null if not found.
     */
    String getCachedUrl(String contentId);

    /**
     * Stores or updates a URL for the given ContentId.
     * If a URL already exists for this ID, it will be replaced.
     */
    void cacheVideoUrl(String contentId, String url);

    /**
     * Removes the cache entry for the given ContentId, along with its URL.
     */
    void removeCacheEntry(String contentId);

    /**
     * Clears the cache for all content ids.
     */
    void clearCache();
}
