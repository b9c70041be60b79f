/*
 * Hands out one LivePreviewItemCardWrapper per ItemCard through a static method. Its 20-entry
 * store is separate from LiveItemCardCache's, so the same card can hold a wrapper in each. Lookup
 * and insertion share one lock, so concurrent callers get the same wrapper.
 */
package com.amazon.tv.cardflow.model;

import android.content.Context;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

/**
 * Cache of LivePreviewItemCardWrapper instances, keyed by their item card.
 */
public class LivePreviewItemCardCache {

    private static final Cache sCardCache = CacheBuilder.newBuilder().maximumSize(20L).build();

    public static LivePreviewItemCardWrapper getInstance(final Context context, final ItemCard itemCard) {
        synchronized (sCardCache) {
            LivePreviewItemCardWrapper livePreviewItemCardWrapper = (LivePreviewItemCardWrapper) sCardCache.getIfPresent(itemCard);
            if (livePreviewItemCardWrapper == null) {
                livePreviewItemCardWrapper = new LivePreviewItemCardWrapper(context, itemCard);
                sCardCache.put(itemCard, livePreviewItemCardWrapper);
            }
            return livePreviewItemCardWrapper;
        }
    }

}
