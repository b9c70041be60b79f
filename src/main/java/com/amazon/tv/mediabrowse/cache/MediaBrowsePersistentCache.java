package com.amazon.tv.mediabrowse.cache;

import java.util.List;

/**
 * A MediaBrowseCache that is backed by persistent storage.
 */
public interface MediaBrowsePersistentCache extends MediaBrowseCache {

    /**
     * Marks the objects of the refs expired.
     */
    void expireCacheList(List<String> refs);
}
