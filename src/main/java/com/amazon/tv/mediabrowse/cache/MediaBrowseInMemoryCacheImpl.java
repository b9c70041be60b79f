/*
 * Keeps recently fetched CacheableObjects in memory in an LruCache keyed by ref, holding at most
 * the entry count the context supplies. A put stores only items with a ref that stay unexpired for
 * more than BUFFER_MSEC, and a Redirect also records its ref in a reverse index under the ref it
 * points to. A separate per-channel set of item refs marked expired lives beside the LRU entries
 * under its own lock and is not tied to their eviction. Bulk removals walk a snapshot so they can
 * remove entries while iterating.
 */
package com.amazon.tv.mediabrowse.cache;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.Redirect;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds a cache of recently expanded items for quick retrieval.
 * <p/>
 */
@Singleton
public class MediaBrowseInMemoryCacheImpl implements MediaBrowseInMemoryCache, TrimmableCache {

    private static final String TAG = MediaBrowseInMemoryCacheImpl.class.getSimpleName();
    /**
     * Margin in milliseconds: an item that expires within this long of now is not stored at all.
     */
    private static final int BUFFER_MSEC = 100;
    private static final float DEFAULT_TRIM_CACHE_AMOUNT = 0.5F;
    /**
     * Returned by the TTL-check methods when the ref has no cached entry.
     */
    static final int ITEM_NOT_FOUND_TTL = -1;

    /**
     * Maximum entry count; also the basis for the fill-level counters and the trim target.
     */
    private final int mCacheSize;
    private final LruCache<String, CacheableObject> mCache;
    private final IMetricsReporter mMetrics;
    private final MediaBrowseMemoryCacheMetrics mCacheMetrics;
    // Item refs marked expired in each channel, by channel ref.
    private final Map<String, Set<String>> mExpiredChannelItems = new HashMap<>();
    // Refs of the redirects cached here, by the ref each redirects to.
    private final Map<String, HashSet<String>> mRefCache = new HashMap<>();

    /**
     * Construct a cache with the specified maximum capacity. The identity manager, request context
     * manager and bus are those the graph hands to both cache levels; this level uses none of
     * them.
     */
    @Inject
    public MediaBrowseInMemoryCacheImpl(final MBContext context, final IMetricsReporter metrics,
                                        final UserIdentityManager userIdentityManager,
                                        final MBRequestContextManager requestContextManager,
                                        final EventBus eventBus,
                                        final MediaBrowseMemoryCacheMetrics cacheMetrics) {
        mMetrics = metrics;
        mCacheMetrics = cacheMetrics;
        mCacheSize = context.getMemoryCacheSize();
        // LruCache's default sizeOf counts each entry as 1, so the limit is a number of items, and
        // the least recently used entry is evicted once it is exceeded.
        mCache = new LruCache<String, CacheableObject>(mCacheSize);
    }

    @Override
    public <T extends CacheableObject> T get(final String ref, final boolean checkExpiration) throws ClassCastException {
        // Returns null for a null ref, a missing ref, or, when checkExpiration is set, an expired
        // item, which is also evicted on the way.
        T cachedItem = null;
        if (ref != null) {
            try {
                cachedItem = (T) mCache.get(ref);
                // If the item has expired then remove it from the cache
                if (checkExpiration && cachedItem != null && cachedItem.isExpired()) {
                    mCache.remove(ref);
                    cachedItem = null;
                }
            } catch (ClassCastException e) {
                Log.e(TAG, "Bad cast from cache", e);
            }
        }
        return cachedItem;
    }

    @Override
    public <T extends CacheableObject> ArrayList<T> get(final List<String> refs, final boolean checkExpiration) throws ClassCastException {
        // Missing or expired refs are skipped, so the result keeps request order but its indexes
        // need not match those of refs; a null list yields an empty list.
        final ArrayList<T> cachedItems = new ArrayList<T>();
        if (refs != null) {
            for (int i = 0; i < refs.size(); i++) {
                final T cachedItem = this.get(refs.get(i), checkExpiration);
                if (cachedItem != null) {
                    cachedItems.add(cachedItem);
                }
            }
        }
        return cachedItems;
    }

    @Override
    public void put(final CacheableObject item) {
        // Example: with now at 1000 ms, an item expiring at 1100 fails 1100 > 1100 and is silently
        // dropped, while one expiring at 1101 is stored.
        if (item != null
                && item.getRef() != null
                && item.getExpirationTime() > System.currentTimeMillis() + BUFFER_MSEC) {
            mCache.put(item.getRef(), item);
            // Reverse index from redirect target to the refs that redirect to it; within this
            // class only clearRefCache empties it.
            if (item instanceof Redirect && ((Redirect) item).getRedirect() != null) {
                synchronized (mRefCache) {
                    HashSet<String> refs = mRefCache.get(((Redirect) item).getRedirect());
                    if (refs == null) {
                        refs = new HashSet<>();
                        mRefCache.put(((Redirect) item).getRedirect(), refs);
                    }
                    refs.add(item.getRef());
                }
            }

            final int cacheSize = mCache.size();
            mCacheMetrics.reportSize(cacheSize);
            // Counters fire only when the size after a put equals a threshold exactly; with a
            // capacity of 100 they match at 99, 25, 50 and 75 entries, and the first matching
            // branch wins.
            if (mCacheSize - 1 == cacheSize) {
                mMetrics.recordCounterMetric(MBMetrics.ItemCacheFull);
            } else if (mCacheSize / 4 == cacheSize) {
                mMetrics.recordCounterMetric(MBMetrics.ItemCacheQuarterFull);
            } else if (mCacheSize / 2 == cacheSize) {
                mMetrics.recordCounterMetric(MBMetrics.ItemCacheHalfFull);
            } else if ((mCacheSize * 3) / 4 == cacheSize) {
                mMetrics.recordCounterMetric(MBMetrics.ItemCacheThreeQuartersFull);
            }
        }
    }

    @Override
    public void put(final List<? extends CacheableObject> items) {
        // Each item passes through the single-item filter, so rejected items are skipped without
        // stopping the rest.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                this.put(items.get(i));
            }
        }
    }

    @Override
    public void remove(final String ref) {
        // Also drops the expired-item set keyed by this ref, which covers the case where ref is a
        // channel.
        if (ref != null) {
            mCache.remove(ref);
            synchronized (mExpiredChannelItems) {
                mExpiredChannelItems.remove(ref);
            }
        }
    }

    @Override
    public int getIndexOfItemInChannel(final String itemRef, final String channelRef) {
        // Reads the channel straight from the LRU, without an expiration check, and returns -1
        // when the channel is absent, is not a ChannelableObject, or does not list itemRef.
        final CacheableObject channel = channelRef == null ? null : mCache.get(channelRef);
        return channel instanceof ChannelableObject ? ((ChannelableObject) channel).getRefs().indexOf(itemRef) : -1;
    }

    @Override
    public void setIsExpired(final String itemRef, final String channelRef, final boolean isExpired) {
        // Unmarking the last item of a channel leaves an empty set in the map; only remove or
        // clear drops it.
        synchronized (mExpiredChannelItems) {
            Set<String> expired = mExpiredChannelItems.get(channelRef);
            if (isExpired) {
                if (expired == null) {
                    expired = new HashSet<>();
                    mExpiredChannelItems.put(channelRef, expired);
                }
                expired.add(itemRef);
            } else if (expired != null) {
                expired.remove(itemRef);
            }
        }
    }

    @Override
    public boolean isExpired(final String itemRef, final String channelRef) {
        synchronized (mExpiredChannelItems) {
            final Set<String> expired = mExpiredChannelItems.get(channelRef);
            return expired != null && expired.contains(itemRef);
        }
    }

    @Override
    public void removeMetadata(final String itemRef, final String channelRef) {
        // Only clears the expired mark; the cached item itself stays.
        setIsExpired(itemRef, channelRef, false);
    }

    /**
     * Removes an item from the cache and returns its ttl.
     * If the item is not in the cache return {@link #ITEM_NOT_FOUND_TTL}
     */
    @Override
    public int removeWithTtlCheck(String ref) {
        // LruCache rejects a null key, so ref must not be null here.
        int ttl = ITEM_NOT_FOUND_TTL;
        CacheableObject cachedItem = mCache.get(ref);
        if (cachedItem != null) {
            mCache.remove(ref);
            ttl = cachedItem.getTtl();
        }
        return ttl;
    }

    /**
     * Marks an item expired and returns its ttl; it stays cached, so a caller that does not check
     * expiration still gets it. If the item is not in the cache return {@link #ITEM_NOT_FOUND_TTL}
     */
    @Override
    public int expireCacheWithTtlCheck(String ref) {
        int ttl = ITEM_NOT_FOUND_TTL;
        CacheableObject cachedItem = mCache.get(ref);
        if (cachedItem != null) {
            // Setting expiration to now makes the next get with checkExpiration evict it, while
            // reads that skip the check still return it.
            cachedItem.debugSetExpirationTime(System.currentTimeMillis());
            ttl = cachedItem.getTtl();
        }
        return ttl;
    }

    @Override
    public MediaBrowseMemoryCacheMetrics getMetrics() {
        return mCacheMetrics;
    }

    @Override
    public void reduceTtlForAllEntries(long seconds) {
        final long now = System.currentTimeMillis();
        for (CacheableObject item : mCache.snapshot().values()) {
            // Example: 300 s left and seconds=60 moves expiration 60000 ms earlier; 30 s left
            // expires it now; 60.9 s left truncates to 60, which is not greater than 60, so it
            // expires now.
            final long remainingMs = item.getExpirationTime() - now;
            // Reducing by more than is left expires the item now.
            item.debugSetExpirationTime(TimeUnit.MILLISECONDS.toSeconds(remainingMs) > seconds
                    ? item.getExpirationTime() - TimeUnit.SECONDS.toMillis(seconds) : now);
        }
    }

    @Override
    public void removeAllWithTags(List<String> tags) {
        // Iterating a snapshot allows removal during the loop; items with null tags are kept, and
        // tags itself must not be null.
        for (CacheableObject item : mCache.snapshot().values()) {
            final List<String> itemTags = item.getTags();
            if (itemTags != null && !Collections.disjoint(itemTags, tags)) {
                mCache.remove(item.getRef());
            }
        }
    }

    @Override
    public void removeAllWithType(String type) {
        for (CacheableObject item : mCache.snapshot().values()) {
            // Calling equals on type means a null type throws, and items with a null type never
            // match.
            if (type.equals(item.getType())) {
                mCache.remove(item.getRef());
            }
        }
    }

    /**
     * An object's store time is taken as its expiration time less its TTL.
     */
    @Override
    public void removeAllStoredBefore(long timestampMs) {
        for (CacheableObject item : mCache.snapshot().values()) {
            // Example: expiration 5,000,000 ms with a ttl of 20 minutes gives a store time of
            // 3,800,000 ms, so the item is removed when timestampMs exceeds that.
            if (item.getExpirationTime() - TimeUnit.MINUTES.toMillis(item.getTtl()) < timestampMs) {
                mCache.remove(item.getRef());
            }
        }
    }

    /**
     * The refs that redirect to ref, or null when no cached redirect leads to it.
     */
    public HashSet<String> getFromRefCache(final String ref) {
        synchronized (mRefCache) {
            final HashSet<String> refs = mRefCache.get(ref);
            // Returns a copy so callers cannot change the index outside the lock.
            return refs == null ? null : new HashSet<>(refs);
        }
    }

    public void clearRefCache() {
        synchronized (mRefCache) {
            mRefCache.clear();
        }
    }

    @Override
    public void clear() {
        // Empties the LRU entries and the expired marks; the redirect index is left for
        // clearRefCache.
        mCache.evictAll();
        synchronized (mExpiredChannelItems) {
            mExpiredChannelItems.clear();
        }
    }

    @Override
    @TargetApi(17)
    public void trim(float trimPercent) {
        // trimToSize needs API 17, so on older releases this does nothing and reports nothing.
        if (Build.VERSION.SDK_INT >= 17) {
            final int sizeBefore = mCache.size();
            // Example: a capacity of 200 and trimPercent 0.5 trims to 100 entries, evicting least
            // recently used first; the metric gets the number actually removed.
            mCache.trimToSize((int) (mCacheSize * (1 - trimPercent)));
            mCacheMetrics.reportTrimEvent(1, sizeBefore - mCache.size());
        }
    }

    @Override
    public void trim() {
        trim(DEFAULT_TRIM_CACHE_AMOUNT);
    }

    @Override
    public long size() {
        // On non-user builds, a call off the main thread fails fast with an AssertionError.
        if (!Utils.isUserBuild() && Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new AssertionError();
        }
        return mCache.size();
    }

    @Override
    public long maxSize() {
        if (!Utils.isUserBuild() && Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new AssertionError();
        }
        return mCacheSize;
    }

    @Override
    public Map<String, CacheableObject> snapshot() {
        // LruCache returns a copy ordered from least to most recently used, so changes to it do
        // not reach the cache.
        return mCache.snapshot();
    }
}
