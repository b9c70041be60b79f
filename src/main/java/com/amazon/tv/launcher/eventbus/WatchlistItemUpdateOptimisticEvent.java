/*
 * Pairs a cacheable item with a flag telling whether the update adds it or removes it; both values
 * are final and set once.
 */
package com.amazon.tv.launcher.eventbus;

import com.amazon.tv.mediabrowse.model.CacheableObject;

/**
 * Event posted when a watchlist item is updated(added/removed)
 */
public class WatchlistItemUpdateOptimisticEvent {
    private final CacheableObject mVideoItem;
    /**
     * True means an add; false means a removal.
     */
    private final boolean mIsAddAction;

    public WatchlistItemUpdateOptimisticEvent(CacheableObject videoItem,
            boolean isAddAction) {
        this.mVideoItem = videoItem;
        this.mIsAddAction = isAddAction;
    }

    public CacheableObject getVideoItem() {
        return mVideoItem;
    }

    public boolean isAddAction() {
        return mIsAddAction;
    }
}
