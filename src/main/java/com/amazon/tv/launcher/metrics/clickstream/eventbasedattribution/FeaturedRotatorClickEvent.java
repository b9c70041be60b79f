/*
 * Immutable value describing a click on a featured rotator item, carrying the clicked object and
 * its position. Equality and hashing both use only the item, so two clicks on the same item at
 * different indexes compare equal and collapse to one entry in a hash set.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import java.util.Objects;

public class FeaturedRotatorClickEvent {

    private final Object mItem;
    private final int mItemIndex;

    public FeaturedRotatorClickEvent(Object item, int itemIndex) {
        mItem = item;
        mItemIndex = itemIndex;
    }

    /**
     * Two click events are equal when they refer to the same item; the index is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            FeaturedRotatorClickEvent event = (FeaturedRotatorClickEvent) o;
            return Objects.equals(mItem, event.mItem);
        }
        return false;
    }

    public Object getItem() {
        return mItem;
    }

    public int getItemIndex() {
        return mItemIndex;
    }

    @Override
    public int hashCode() {
        // Hashes only mItem to stay consistent with equals; adding the index here would put equal
        // events in different buckets.
        return Objects.hash(mItem);
    }
}
