/*
 * Hands out one LiveItemCardWrapper per ItemCard and builds it on the first request. The store is
 * static, so all instances share at most 20 wrappers, and an evicted card gets a fresh one; lookup
 * and insert run under one lock, so two threads cannot build duplicates.
 */
package com.amazon.tv.cardflow.model;

import android.content.Context;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import javax.inject.Inject;

public class LiveItemCardCache {

    private static final Cache sCardCache = CacheBuilder.newBuilder().maximumSize(20L).build();

    @Inject
    public LiveItemCardCache() {

    }

    public LiveItemCardWrapper getInstance(final Context context, final ItemCard itemCard) {
        synchronized (sCardCache) {
            LiveItemCardWrapper liveItemCardWrapper = (LiveItemCardWrapper) sCardCache.getIfPresent(itemCard);
            if (liveItemCardWrapper == null) {
                liveItemCardWrapper = new LiveItemCardWrapper(context, itemCard);
                sCardCache.put(itemCard, liveItemCardWrapper);
            }
            return liveItemCardWrapper;
        }
    }
}
