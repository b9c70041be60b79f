/*
 * Keeps image handles by name, each with a reference count and an estimated memory size. Callers
 * acquire or put a handle and later release it. When a count reaches zero, any pending load is
 * cancelled, the entry is removed, and a ready drawable is handed to the LRU cache. A later
 * acquire of the same name can take that drawable back from the LRU cache. The byte total grows
 * when an entry is stored and again through updateBytes once an asynchronous load finishes. It
 * shrinks when an entry is replaced or removed.
 */
package com.amazon.cloverleaf.resource;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.amazon.cloverleaf.util.CloverleafTraceUtils;
import com.amazon.cloverleaf.util.func.Optional;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache of currently loaded images.  Reference counted, and able to spill into an LRU cache.
 */
class ImageCache {
    private static final int BYTES_PER_KB = 1024;
    private static final int BYTES_PER_ALPHA_PIXEL = 4;
    private static final int BYTES_PER_NON_ALPHA_PIXEL = 3;
    private static final String TAG = "Cloverleaf_" + ImageCache.class.getSimpleName();

    /**
     * Each name maps to one live entry; a second put for the same name replaces it.
     */
    private final Map<String, CacheEntry> m_imageCache = new HashMap<>();
    /**
     * Pending entries count as zero bytes here until updateBytes runs after their load completes.
     */
    private int m_cacheSizeBytes = 0;
    private final ILRUCache m_lru;


    /**
     * The count starts at whatever the constructor is given, not at zero, so put can carry a count
     * over to a replacement entry.
     */
    private class CacheEntry {
        private String mName;
        private ResourceCache.DrawableHandle mResource;
        private int mRefCount;

        public CacheEntry(String name, ResourceCache.DrawableHandle resource, int refCount) {
            mName = name;
            mResource = resource;
            mRefCount = refCount;
        }

        public ResourceCache.DrawableHandle acquire() {
            mRefCount++;
            return mResource;
        }

        /**
         * Cancelling with mayInterruptIfRunning false lets a running decode finish, but its result
         * then goes to onCancelled instead of onPostExecute.
         */
        public void cancelPending() {
            if (mResource.getState() == ResourceCache.DrawableHandle.State.Pending) {
                mResource.getTask().cancel(false);
            }
        }

        /**
         * Only a ready drawable with no references moves into the LRU; pending or canceled handles
         * are simply dropped.
         */
        public void free() {
            if (isUnreferenced() && mResource.isReady()) {
                m_lru.acquire(mName, mResource.getDrawable());
            }
        }


        public int getBytes() {
            if (mResource.isReady()) {
                // OPAQUE and UNKNOWN opacities fall through to three bytes per pixel. For example,
                // a 100x50 image costs 20000 bytes with alpha and 15000 without.
                boolean hasAlpha = mResource.getDrawable().getOpacity() == PixelFormat.TRANSPARENT ||
                        mResource.getDrawable().getOpacity() == PixelFormat.TRANSLUCENT;

                // Estimated from the intrinsic size and whether the image has an alpha channel
                return mResource.getDrawable().getIntrinsicWidth() *
                        mResource.getDrawable().getIntrinsicHeight() *
                        (hasAlpha ? BYTES_PER_ALPHA_PIXEL : BYTES_PER_NON_ALPHA_PIXEL);
            }
            return 0;
        }

        public int getRefCount() {
            return mRefCount;
        }

        public boolean isUnreferenced() {
            return mRefCount == 0;
        }

        public void release() {
            // At zero a pending load is cancelled. Below zero it throws, and the count is left
            // negative.
            if (--mRefCount == 0) {
                cancelPending();
            } else if (mRefCount < 0) {
                throw new RuntimeException("Resource " + mName + " has been double-freed");
            }
        }
    }

    public ImageCache(ILRUCache lru) {
        m_lru = lru;
    }

    private void removeImpl(String name) {
        CacheEntry item = m_imageCache.remove(name);
        if (item != null) {
            // This must run before the subtraction only in the sense that getBytes still reads the
            // same ready handle; both use the entry just removed.
            item.free();
            m_cacheSizeBytes -= item.getBytes();
        }
    }

    private void traceImageCacheSize() {
        int cacheSize = getCacheSizeKb();
        Log.d(TAG, "Image Cache Size (KB): " + cacheSize);
        CloverleafTraceUtils.traceCounter("Image Cache Size (KB)", cacheSize, 3);
    }

    /**
     * On a miss, a drawable still held by the LRU is taken out and registered again with a count
     * of one, and its handle is returned. Otherwise null is returned.
     */
    public ResourceCache.DrawableHandle acquire(String name) {
         CacheEntry entry = m_imageCache.get(name);
         if (entry == null) {
             // On success the drawable leaves the LRU, and this cache takes it over as a new
             // entry.
             Optional<Drawable> drawable = m_lru.release(name);
             if (drawable.isPresent()) {
                 ResourceCache.DrawableHandle res = new ResourceCache.DrawableHandle();
                 res.init(drawable.get());
                 // No entry exists for this name, so put registers the handle with a count of one.
                 put(name, res);
                 return res;
             }
             return null;
        }
        // Existing entries, including pending or canceled ones, just gain a reference.
        return entry.acquire();
    }

    public void cancelPending() {
        for (CacheEntry current : m_imageCache.values()) {
            current.cancelPending();
        }
    }

    /**
     * Every entry is dropped without handing drawables to the LRU and without cancelling pending
     * loads.
     */
    public void clear() {
        m_cacheSizeBytes = 0;
        m_imageCache.clear();
        traceImageCacheSize();
    }

    public boolean exists(String name) {
        CacheEntry existing = m_imageCache.get(name);
        return (existing != null);
    }

    int getCacheSizeKb() {
        // For example, 20000 bytes gives 19.53, which rounds up to 20 KB.
        return (int) Math.ceil(((float) m_cacheSizeBytes / (float) BYTES_PER_KB));
    }

    public void put(String name, ResourceCache.DrawableHandle resource) {
        // A new name starts at one reference, while a replaced entry keeps its old count and has
        // its old bytes subtracted first.
        int initialRefCount = 1;
        CacheEntry item = m_imageCache.get(name);
        if (item != null) {
            m_cacheSizeBytes -= item.getBytes();
            initialRefCount = item.getRefCount();
        }
        item = new CacheEntry(name, resource, initialRefCount);
        m_imageCache.put(name, item);
        // Once the image has been loaded, this can get more accurate
        updateBytes(name);
        traceImageCacheSize();
    }

    public void release(String name) {
        CacheEntry item = m_imageCache.get(name);
        // Releasing an unknown name only logs, so a release after clear does not throw.
        if (item == null) {
            Log.e(TAG, "Unable to release resource " + name + "that doesn't exist");
            return;
        }
        item.release();
        // Once unreferenced, the entry is removed and its drawable moves to the LRU.
        if (item.isUnreferenced()) {
            removeImpl(name);
            traceImageCacheSize();
        }
    }

    public int size() {
        return m_imageCache.size();
    }

    /**
     * Each call adds the entry's current size, and a handle that is not ready adds nothing.
     */
    public void updateBytes(String name) {
        CacheEntry item = m_imageCache.get(name);
        if (item != null) {
            m_cacheSizeBytes += item.getBytes();
        }
    }
}
