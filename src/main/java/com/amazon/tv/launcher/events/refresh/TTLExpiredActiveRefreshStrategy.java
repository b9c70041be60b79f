/*
 * Schedules timed refreshes for cacheable items while they are on screen, with one timer per item
 * and container pair. When an item becomes visible unexpired and has exactly one refresh trigger,
 * a runnable is posted on a Handler for the item's remaining TTL. When the runnable fires, it asks
 * the data controller to refresh the item and reposts itself as long as its key is still in the
 * map. Becoming invisible cancels the pending post and removes the key, which also stops any
 * repost.
 */
package com.amazon.tv.launcher.events.refresh;

import android.os.Handler;

import com.amazon.tv.launcher.ui.datacontroller.IRefreshableDataController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.RefreshPolicy.RefreshPolicyTrigger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TTLExpiredActiveRefreshStrategy implements IRefreshStrategy<RefreshPolicyTrigger> {
    /**
     * Holds at most one pending runnable per item/container pair; the presence of a key is what
     * lets UpdateRunnable.run reschedule itself, so removing the key ends the cycle.
     */
    private final Map<ItemContainerKey, UpdateRunnable> mVisibleUpdateHandlers;
    private final Handler mTimeoutHandler;

    public TTLExpiredActiveRefreshStrategy() {
        mVisibleUpdateHandlers = new HashMap<>();
        // The no-argument Handler binds to the Looper of the constructing thread, so refreshes run
        // on that thread and the constructor must be called on a thread with a Looper.
        mTimeoutHandler = new Handler();
    }

    private void scheduleUpdateRunnable(ItemContainerKey key,
                                        IRefreshableDataController content,
                                        long ttl) {
        UpdateRunnable r = new UpdateRunnable(key, content, ttl);
        // put replaces any earlier entry for the key, so after a repost the map holds the newest
        // runnable, which is the one removeCallbacks must target.
        mVisibleUpdateHandlers.put(key, r);
        mTimeoutHandler.postDelayed(r, ttl);
    }

    @Override
    public void cleanup() {
        for (UpdateRunnable value : mVisibleUpdateHandlers.values()) {
            mTimeoutHandler.removeCallbacks(value);
        }
    }

    @Override
    public boolean isItemExpiredOnBecomingInvisible(RefreshableItem refreshableItem, Set<RefreshPolicyTrigger> triggers) {
        //if an update is scheduled for the item, remove it from the handler
        if (refreshableItem.getItemObject() instanceof CacheableObject) {
            ItemContainerKey objectKey = new ItemContainerKey(refreshableItem.getItemRef(), refreshableItem.getContainerRef());
            if (mVisibleUpdateHandlers.containsKey(objectKey)) {
                UpdateRunnable updateRunnable = mVisibleUpdateHandlers.get(objectKey);
                // Both steps are needed: removeCallbacks drops the pending post, and removing the
                // key stops a runnable that is already running from posting itself again.
                mTimeoutHandler.removeCallbacks(updateRunnable);
                mVisibleUpdateHandlers.remove(objectKey);
            }
            return ((CacheableObject)refreshableItem.getItemObject()).isExpired();
        } else {
            return false;
        }
    }

    /**
     * @param refreshableItem its item object may or may not implement {@link CacheableObject}
     * @return true if the item is marked as expired and hence needs refresh
     */
    @Override
    public boolean isItemExpiredOnBecomingVisible(RefreshableItem refreshableItem, Set<RefreshPolicyTrigger> triggers) {
        if (refreshableItem.getItemObject() instanceof CacheableObject) {
            // The helper may still yield null for a cacheable object; that case counts as not
            // expired and schedules nothing.
            CacheableObject model =  ItemRefreshHelper.getCacheableObject(refreshableItem.getItemObject());
            if (model == null) {
                return false;
            }
            if (model.isExpired()) {
                return true;
            } else {
                //if item is still alive, update it based on its TTL
                IRefreshableDataController contentRef = refreshableItem.getRefreshableDataController();

                // The refresh is only scheduled when the TTL policy is the item's only refresh policy.

                if (contentRef != null) {
                    // For example, a trigger set holding TTL__EXPIRED and SLEEP has size 2 and
                    // gets no timer.
                    if (triggers != null && triggers.size() == 1) {
                        // The delay is the time left until the expiration time, e.g. 30000 ms if
                        // the item expires in 30 seconds; a zero or negative result schedules
                        // nothing.
                        long delayMillis = ItemRefreshHelper.calculateRemainingTtlFromExpirationTime(
                                model.getExpirationTime());
                        if (delayMillis > 0) {
                            ItemContainerKey objectKey = new ItemContainerKey(
                                    refreshableItem.getItemRef(), refreshableItem.getContainerRef());
                            // Skipping keys that are already present keeps repeated visibility
                            // events from stacking several timers for the same item.
                            if (!mVisibleUpdateHandlers.containsKey(objectKey)) {
                                scheduleUpdateRunnable(
                                        objectKey,
                                        refreshableItem.getRefreshableDataController(), delayMillis);
                            }
                        }
                    }
                }
                // A live item reports not expired even when a timer was just scheduled; the
                // refresh arrives later through UpdateRunnable.
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isRefreshPolicyConfiguredForItem(Set<RefreshPolicyTrigger> triggers) {
        return triggers != null && triggers.contains(RefreshPolicyTrigger.TTL__EXPIRED);
    }

    public class UpdateRunnable implements Runnable {
        final ItemContainerKey mItemContainerKey;
        final IRefreshableDataController mDataController;
        /**
         * The delay first computed from the remaining TTL is reused for every repost; with 30000
         * ms the item is refreshed every 30 seconds while it stays visible.
         */
        final long mTimeToLive;

        public UpdateRunnable(ItemContainerKey key, IRefreshableDataController dataController, long ttl) {
            mItemContainerKey = key;
            mDataController = dataController;
            mTimeToLive = ttl;
        }

        @Override
        public void run() {
            // The refresh is requested before the map check, so each run that fires refreshes the
            // item once even when no repost follows.
            mDataController.refreshItem(mItemContainerKey.getItem());
            //We should only run the handler again as long as the container is still visible
            if (mVisibleUpdateHandlers.containsKey(mItemContainerKey)) {
                scheduleUpdateRunnable(mItemContainerKey, mDataController, mTimeToLive);
            }
        }
    }
}
