package com.amazon.tv.mediabrowse.cache;

/**
 * A MediaBrowseCache that is backed by persistent storage.
 */
public interface MediaBrowsePersistentCache extends MediaBrowseCache {
}
