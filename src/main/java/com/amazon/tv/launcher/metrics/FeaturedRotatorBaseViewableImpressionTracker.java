/*
 * Decides when an item in the featured rotator has stayed visible enough to report an ad
 * impression, and can limit reports to one per item. reportEventDelayed debounces a candidate
 * item, then on the executor asks the fetcher what is visible now. If the same item is still shown
 * above the minimum visibility, it hands the item to checkDuplicateAndReport. That method reports
 * every time when duplicates are allowed; otherwise it reports only items not yet in a shared set
 * and then records them. clear and clearForMerch empty that set on the executor, and subclasses
 * supply the debounce duration, visibility percentage and actual report.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.weblab.FRAdImpressionDedupeFeature;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.util.Utils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public abstract class FeaturedRotatorBaseViewableImpressionTracker {

    private static final String TAG = Utils.safeTag(FeaturedRotatorBaseViewableImpressionTracker.class.getSimpleName());

    /**
     * Holds the items already reported, as FeaturedItem or ItemCard instances compared with equals
     * and hashCode. Each write is made while synchronized on the set itself.
     */
    private final Set mItemSet = new HashSet();
    /**
     * Built on first use with the duration in effect at that moment, so a later change to
     * getDebounceDuration is not picked up.
     */
    private Debouncer mDebouncer;
    private ExecutorService mExecutorService;
    private final FRAdImpressionDedupeFeature mFrAdImpressionDedupeFeature;

    FeaturedRotatorBaseViewableImpressionTracker(ExecutorService executorService, FRAdImpressionDedupeFeature frAdImpressionDedupeFeature)
    {
        mExecutorService = executorService;
        mFrAdImpressionDedupeFeature = frAdImpressionDedupeFeature;
    }

    /**
     * Select the object id for deduping.
     */
    public void checkDuplicateAndReport(ItemVisibility itemVisibility, int itemIndex, Long requestedAdPositionId) {
        // A FeaturedItem wins over an ItemCard. If the object is neither, both stay null and item
        // is null, and HashSet accepts null as one entry.
        FeaturedItem featuredItem = null;
        ItemCard itemCard = null;
        if (itemVisibility.getItem() instanceof FeaturedItem) {
            featuredItem = (FeaturedItem)itemVisibility.getItem();
        } else if (itemVisibility.getItem() instanceof ItemCard) {
            itemCard = (ItemCard)itemVisibility.getItem();
        }

        Object item;
        if (featuredItem != null) {
            item = featuredItem;
        } else {
            item = itemCard;
        }

        // When duplicates are allowed, the set is neither read nor updated.
        if (mFrAdImpressionDedupeFeature.isDuplicatesAllowed()) {
            reportAdMetrics(featuredItem, itemCard, itemIndex, requestedAdPositionId);
        } else {
            // The check and the add share one lock, so two threads cannot both report the same
            // item.
            synchronized (mItemSet) {
                if (!mItemSet.contains(item)) {
                    reportAdMetrics(featuredItem, itemCard, itemIndex, requestedAdPositionId);
                    mItemSet.add(item);
                }
            }
        }
    }

    /**
     * The clear runs on the executor, so a report made right after this call may still see the old
     * entries.
     */
    public void clear() {
        mExecutorService.execute(new Runnable() {
            public void run() {
                synchronized (mItemSet) {
                    mItemSet.clear();
                }
            }
        });
    }

    /**
     * Removes every entry through the iterator, under the same lock the reporting path uses.
     */
    public void clearForMerch() {
        mExecutorService.execute(new Runnable() {
            public void run() {
                synchronized (mItemSet) {
                    Iterator itemIterator = mItemSet.iterator();
                    while (itemIterator.hasNext()) {
                        itemIterator.next();
                        itemIterator.remove();
                    }
                }
            }
        });
    }

    public abstract int getDebounceDuration();

    protected abstract int getFRVisibilityPercentageForCapping();

    /**
     * Casting to float before dividing keeps the fraction. For example, 50 gives 0.5, whereas
     * integer division would give 0.
     */
    public float getMinFRAdVisibility() {
        return (float) getFRVisibilityPercentageForCapping() / 100;
    }

    protected abstract void reportAdMetrics(final FeaturedItem featuredItem, final ItemCard itemCard, final int itemIndex,
                                            final Long requestedAdPositionId);

    /**
     * The early set check skips items already reported. The check that decides is repeated under
     * the lock in checkDuplicateAndReport.
     */
    protected void reportEventDelayed(final Object item, final int itemIndex, final WeakReference<IVisibleItemFetcher> visibleItemFetcher) {
        Object itemData = null;
        if (item instanceof FeaturedItem || item instanceof ItemCard) {
            itemData = item;
        }
        if (itemData != null && !mItemSet.contains(itemData)) {
            int duration = getDebounceDuration();
            // Enforce a minimum debounce duration of 350ms
            if (duration < 350) {
                Log.d(TAG, "Debounce duration of " + duration + " less than the minimum of 350");
                duration = 350;
            }
            if (mDebouncer == null) {
                mDebouncer = new Debouncer(duration);
            }
            // The debounced work moves onto the executor, so the visibility check and the report
            // run off the calling thread.
            mDebouncer.call(new Runnable() {
                public void run() {
                    mExecutorService.execute(new Runnable() {
                        public void run() {
                            ItemVisibility itemVisibility = null;
                            if (visibleItemFetcher != null && visibleItemFetcher.get() != null) {
                                itemVisibility = visibleItemFetcher.get().getItemVisibility();
                            }
                            // Visibility must be strictly above the minimum: with a minimum of
                            // 0.5, 0.5 is rejected and 0.51 passes. The visible item must also
                            // still equal the scheduled one, so an item that has rotated away is
                            // not reported.
                            if (itemVisibility != null && itemVisibility.getItem() != null &&
                                    !(itemVisibility.getVisibility() <= getMinFRAdVisibility()) &&
                                    Objects.equals(item, itemVisibility.getItem())) {
                                // Delayed reports never carry a requested ad position id.
                                checkDuplicateAndReport(itemVisibility, itemIndex, null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * A snapshot of the visible item and its visible fraction, compared against
     * getMinFRAdVisibility.
     */
    public static class ItemVisibility {
        private final Object mItem;
        private final float mVisibility;
        public ItemVisibility(Object item, float visibility) {
            mItem = item;
            mVisibility = visibility;
        }
        public Object getItem() {
            return mItem;
        }
        public float getVisibility() {
            return mVisibility;
        }
    }
    /**
     * Held through a WeakReference by callers of reportEventDelayed, so if it is collected, the
     * delayed report is skipped.
     */
    public interface IVisibleItemFetcher {
        ItemVisibility getItemVisibility();
    }
}
