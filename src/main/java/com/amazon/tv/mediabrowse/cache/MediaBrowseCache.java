package com.amazon.tv.mediabrowse.cache;

import com.amazon.tv.mediabrowse.model.CacheableObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The generic get methods cast stored objects to the caller's type, so a type mismatch surfaces as
 * ClassCastException.
 */
public interface MediaBrowseCache {

    void put(List<? extends CacheableObject> cacheableObjects);

    void put(CacheableObject cacheableObject);

    void remove(String key);

    void clear();

    <T extends CacheableObject> T get(String key, boolean markUsed) throws ClassCastException;

    <T extends CacheableObject> ArrayList<T> get(List<String> keys, boolean markUsed) throws ClassCastException;

    void trim();

    void trim(float fraction);

    long size();

    long maxSize();

    Map<String, CacheableObject> snapshot();

    /**
     * Moves the expiration time of every object earlier by the given seconds; Long.MAX_VALUE
     * expires them all.
     */
    void reduceTtlForAllEntries(long seconds);

    /**
     * Removes every object whose tags hold one of the given tags.
     */
    void removeAllWithTags(List<String> tags);

    /**
     * Removes every object of the given type.
     */
    void removeAllWithType(String type);

    /**
     * Removes every object stored before the given time (ms since the epoch).
     */
    void removeAllStoredBefore(long timestampMs);

    /**
     * Position of the item ref in the cached channel channelRef, or -1 when either is not held.
     * A cache that keeps no channels by ref (the default) holds none.
     */
    default int getIndexOfItemInChannel(String itemRef, String channelRef) {
        return -1;
    }

    /**
     * Marks the item of a channel expired (waiting for its refresh) or not.
     */
    default void setIsExpired(String itemRef, String channelRef, boolean isExpired) {
    }

    /**
     * True while the item of the channel is marked expired.
     */
    default boolean isExpired(String itemRef, String channelRef) {
        return false;
    }

    /**
     * Drops what is kept for the item of the channel, once a refreshed item has taken its place.
     */
    default void removeMetadata(String itemRef, String channelRef) {
    }

    /**
     * Identifies a cached response by the profile and locale it was fetched for and its ref.
     */
    final class MediaBrowseCacheKey {
        private final String mProfileId;
        private final Locale mLocale;
        private final String mRef;

        public MediaBrowseCacheKey(String profileId, Locale locale, String ref) {
            mProfileId = profileId;
            mLocale = locale;
            mRef = ref;
        }

        public String getProfileId() {
            return mProfileId;
        }

        public Locale getLocale() {
            return mLocale;
        }

        public String getRef() {
            return mRef;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MediaBrowseCacheKey)) return false;
            MediaBrowseCacheKey that = (MediaBrowseCacheKey) o;
            return Objects.equals(mProfileId, that.mProfileId) && Objects.equals(mLocale, that.mLocale)
                    && Objects.equals(mRef, that.mRef);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mProfileId, mLocale, mRef);
        }
    }
}
