package com.amazon.tv.launcher.util

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * Manages caching of video clip URLs.
 * This class is responsible for storing, retrieving, and clearing cached video clip URLs.
 */
class FRVideoCacheManagerImpl @Inject constructor(
) : FRVideoCacheManager {


    // Cache for video clip URLs, keyed by resource ID.
    private val cachedVideoClipUrls = ConcurrentHashMap<String, String>()

    /**
     * Caches the URL of a video clip.
     * @param resourceId The ID of the resource for which to cache the video clip URL.
     * @param url The video clip URL to cache.
     */
    override fun cacheVideoUrl(resourceId: String, url: String) {
        // A second call for the same resource ID replaces the earlier URL.
        cachedVideoClipUrls[resourceId] = url
    }

    /**
     * Clears all cached video clip URLs.
     */
    override fun clearCache() {
        cachedVideoClipUrls.clear()
    }

    /**
     * Retrieves a cached video clip URL for a given resource ID.
     * @param resourceId The ID of the resource for which to retrieve the cached video clip URL.
     * @return The cached video clip URL, or null if not found.
     */
    override fun getCachedUrl(resourceId: String): String? {
        // Returns null for an unknown ID; ConcurrentHashMap allows this lookup without external
        // locking.
        return cachedVideoClipUrls[resourceId]
    }

    /**
     * Retrieves the resource IDs of all cached video clip URLs.
     * @return A set of the resource IDs that have a cached video clip URL.
     */
    override fun getCachedUrls(): Set<String> {
        // toSet copies the keys, so the returned set does not change when entries are later added
        // or removed.
        return cachedVideoClipUrls.keys.toSet()
    }

    /**
     * Removes a cached video clip URL for a given resource ID.
     * @param resourceId The ID of the resource for which to remove the cached video clip URL.
     */
    override fun removeCacheEntry(resourceId: String) {
        // Removing an ID that is not cached does nothing.
        cachedVideoClipUrls.remove(resourceId)
    }
}
