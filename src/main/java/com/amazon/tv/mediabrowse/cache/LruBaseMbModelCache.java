/*
 * Size-bounded least-recently-used cache of models keyed by request parameters, with every access
 * serialised on one private lock. Subclasses supply isItemExpired, which getReference checks on
 * each hit.
 */
package com.amazon.tv.mediabrowse.cache;

import android.util.LruCache;

import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;

public abstract class LruBaseMbModelCache implements BaseMBModelResponseCache {
    private final LruCache<SimpleMBRequestParams, BaseMediaBrowseModel> mCache;
    /**
     * Locking on a private object rather than on this keeps outside code that synchronizes on the
     * cache from blocking these methods.
     */
    private final Object lock = new Object[0];

    public LruBaseMbModelCache(int maxSize) {
        mCache = new LruCache<>(maxSize);
    }

    @Override
    public void clear() {
        synchronized (lock) {
            mCache.evictAll();
        }
    }

    @Override
    public BaseMediaBrowseModel getReference(SimpleMBRequestParams key) {
        synchronized (lock) {
            BaseMediaBrowseModel cacheableObject = mCache.get(key);
            // An expired entry is removed and returned as null, like a miss, so the caller must
            // refetch; a null result skips the expiry check.
            if (cacheableObject != null && isItemExpired(cacheableObject)) {
                mCache.remove(key);
                return null;
            }
            return cacheableObject;
        }
    }

    @Override
    public void putReference(SimpleMBRequestParams key, BaseMediaBrowseModel value) {
        synchronized (lock) {
            mCache.put(key, value);
        }
    }
}
