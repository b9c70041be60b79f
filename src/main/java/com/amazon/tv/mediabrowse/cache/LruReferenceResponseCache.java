/*
 * Keeps reference responses in a size-bounded android.util.LruCache keyed by request, and treats
 * an expired entry as absent. Reads, writes and size checks run under one private lock. A lookup
 * that finds an expired response removes it and returns null.
 */
package com.amazon.tv.mediabrowse.cache;

import android.util.LruCache;

import com.amazon.tv.mediabrowse.http.ReferenceRequest;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;

public class LruReferenceResponseCache implements ReferenceResponseCache {

    /**
     * Keys rely on the request's equals and hashCode. Because sizeOf is not overridden, maxSize
     * counts entries.
     */
    private final LruCache<ReferenceRequest, ReferenceResponse> mCache;
    private final Object mLock = new Object();

    public LruReferenceResponseCache(int maxSize) {
        mCache = new LruCache<>(maxSize);
    }

    @Override
    public ReferenceResponse getReference(ReferenceRequest request) {
        synchronized (mLock) {
            ReferenceResponse ref = mCache.get(request);
            if (ref != null && ref.isExpired()) {
                mCache.remove(request);
                ref = null;
            }
            return ref;
        }
    }

    @Override
    public void putReference(ReferenceRequest request, ReferenceResponse reference) {
        synchronized (mLock) {
            mCache.put(request, reference);
        }
    }

    @Override
    public void clear() {
        mCache.evictAll();
    }

    @Override
    public int size() {
        synchronized (mLock) {
            return mCache.size();
        }
    }
}
