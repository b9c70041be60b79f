/*
 * Immutable record that a featured rotator item became visible, holding the item, its index and a
 * weak reference to the object that fetches visible items. Equality and hashing cover the item and
 * the reference object but not the index.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class FeaturedRotatorViewabilityEvent {
    private final Object mVisibleItem;
    private final int mItemIndex;
    /**
     * WeakReference does not override equals, so comparison is by identity of the reference
     * object, not its referent; two events wrapping the same fetcher in separate WeakReference
     * instances are unequal.
     */
    private final WeakReference mVisibleItemFetcherWeakRef;

    public FeaturedRotatorViewabilityEvent(Object visibleItem, int itemIndex,
            WeakReference visibleItemFetcherWeakRef) {
        mVisibleItem = visibleItem;
        mItemIndex = itemIndex;
        mVisibleItemFetcherWeakRef = visibleItemFetcherWeakRef;
    }

    /**
     * Equality ignores the item index; only the item and its fetcher reference are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            FeaturedRotatorViewabilityEvent event = (FeaturedRotatorViewabilityEvent) o;
            return Objects.equals(mVisibleItem, event.mVisibleItem)
                    && Objects.equals(mVisibleItemFetcherWeakRef, event.mVisibleItemFetcherWeakRef);
        }
        return false;
    }

    public int getItemIndex() {
        return mItemIndex;
    }

    public Object getVisibleItem() {
        return mVisibleItem;
    }

    /**
     * Callers must call get() and handle null, since the referent may already have been garbage
     * collected.
     */
    public WeakReference getVisibleItemFetcher() {
        return mVisibleItemFetcherWeakRef;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVisibleItem, mVisibleItemFetcherWeakRef);
    }
}
