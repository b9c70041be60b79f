/*
 * Holds drawables that nothing else references, ordered from least recently added or touched at
 * index 0 to most recent at the end. The total is bounded by a budget measured in pixels (width
 * times height), not bytes. When the budget is exceeded, the oldest entries are removed and their
 * drawables are passed to the image loader's free hook. Release takes an entry out without freeing
 * it and gives its drawable back to the caller.
 */
package com.amazon.cloverleaf.resource;

import android.graphics.drawable.Drawable;

import com.amazon.cloverleaf.GlobalConfiguration;
import com.amazon.cloverleaf.util.func.Optional;

import java.util.ArrayList;

public class LRUCache implements ILRUCache {
    private ArrayList<Entry> mEntries;
    /**
     * This starts at zero, so until setHighWaterMark raises it, any added drawable with a positive
     * pixel area is evicted at once.
     */
    private long mHighWaterMark;
    private static final int INDEX_NOT_FOUND = -1;

    public LRUCache() {
        mEntries = new ArrayList<Entry>();
        mHighWaterMark = 0;
    }

    /**
     * Linear scan, so each lookup costs time in proportion to the number of entries.
     */
    private int getKeyIndex(String key) {
        for (int i = 0; i < mEntries.size(); ++i) {
            if (mEntries.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return INDEX_NOT_FOUND;
    }

    private static long getResourceMetric(Drawable resource) {
        return resource.getIntrinsicWidth() * resource.getIntrinsicHeight();
    }

    private void releaseDrawable(Drawable drawable) {
        GlobalConfiguration.Instance.getImageLoader().free(drawable);
    }

    private void removeEntries(int lastIndex) {
        for (int i = 0; i <= lastIndex; ++i) {
            Entry e = mEntries.get(i);
            releaseDrawable(e.getValue());
        }
        mEntries.subList(0, lastIndex + 1).clear();
    }

    /**
     * Take a mark of 100 and areas 40, 50, 30 from oldest to newest: the sums run 30, 80, 120, and
     * 120 is reached at index 0, so only index 0 is removed. The entry that crosses the mark is
     * removed along with everything older.
     */
    private void trimHighWater() {
        long bytes = 0;
        // Go from most recent to least recent so we can truncate easily.
        for (int i = mEntries.size() - 1; i >= 0; --i) {
            bytes += getResourceMetric(mEntries.get(i).getValue());
            if (bytes > mHighWaterMark) {
                removeEntries(i);
                break;
            }
        }
    }

    public void acquire(String key, Drawable res) {
        int idx = getKeyIndex(key);
        if (idx != INDEX_NOT_FOUND) {
            // A known key moves to the most recent end and keeps its stored drawable.
            Entry e = mEntries.remove(idx);
            mEntries.add(e);
        } else {
            mEntries.add(new Entry(key, res));
            trimHighWater();
        }
    }

    public Optional<Drawable> release(String key) {
        int idx = getKeyIndex(key);
        if (idx != INDEX_NOT_FOUND) {
            Entry e = mEntries.remove(idx);
            // The drawable is not freed, because ownership passes back to the caller.
            return Optional.of(e.getValue());
        }
        return Optional.empty();
    }


    public void releaseAll() {
        // On an empty list the last index is -1, so nothing is freed or cleared.
        removeEntries(mEntries.size() - 1);
    }

    public void setHighWaterMark(long hwm) {
        mHighWaterMark = hwm;
        trimHighWater();
    }

    private static class Entry {
        private String mKey;
        private Drawable mValue;

        public Entry(String key, Drawable value) {
            mKey = key;
            mValue = value;
        }

        String getKey() {
            return mKey;
        }

        Drawable getValue() {
            return mValue;
        }

    }

}
