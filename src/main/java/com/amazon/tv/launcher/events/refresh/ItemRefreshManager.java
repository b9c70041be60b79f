/*
 * Tracks which refreshable items are visible and asks their data controllers to refresh when
 * configured strategies agree the item has expired. Each call to
 * onRefreshableItemsVisibilityChanged replaces mVisibleItems and compares it with the previous
 * set. Newly shown items are evaluated as becoming visible and items that vanished as becoming
 * invisible. The active-item callbacks only act on items in the current visible map, and they post
 * their display-controller calls to the handler given at construction.
 */
package com.amazon.tv.launcher.events.refresh;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.launcher.events.util.TriggerTypeObserver;
import com.amazon.tv.launcher.ui.datacontroller.IRefreshableDisplayController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.Utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ItemRefreshManager {
    private static final String TAG = Utils.safeTag(ItemRefreshManager.class.getSimpleName());
    /**
     * Throttle window: an item whose load time is newer than now minus this value is not refreshed
     * even when every strategy agrees.
     */
    private final long mMinimumMillisBetweenRefresh;
    /**
     * Keyed by ItemContainerKey of item ref and container ref; rebuilt on every visibility pass
     * and read by the active-item callbacks.
     */
    Map mVisibleItems = new HashMap();
    final List mRefreshStrategies;
    final Handler mUiThreadHandler;
    final WhenToRequestRefresh mWhenToRequestRefreshConfiguration;
    private final TriggerTypeObserver mTriggerTypeObserver;

    /**
     * Chooses which strategy question is asked, becoming-visible or becoming-invisible, so one
     * evaluation routine serves both directions.
     */
    private interface ItemVisibilityChangedDelegate {
        boolean itemVisibilityChanged(IRefreshStrategy strategy, RefreshableItem refreshableItem, Set set);
    }

    public ItemRefreshManager(List refreshStrategies, WhenToRequestRefresh whenToRequestRefreshConfiguration,
                              TriggerTypeObserver triggerTypeObserver, Handler handler, long minimumMillisBetweenRefresh) {
        this.mRefreshStrategies = refreshStrategies;
        this.mWhenToRequestRefreshConfiguration = whenToRequestRefreshConfiguration;
        this.mTriggerTypeObserver = triggerTypeObserver;
        this.mUiThreadHandler = handler;
        this.mMinimumMillisBetweenRefresh = minimumMillisBetweenRefresh;
    }

    /**
     * Refresh fires only when policies exist, at least one strategy claims them, every claiming
     * strategy says expired, the direction matches the configuration and the throttle allows it.
     * For example, with strategies S1 (claims, expired) and S2 (claims, not expired), the loop
     * stops at S2 and no refresh is requested.
     */
    private void evaluateRefreshStrategies(RefreshableItem item, ItemVisibilityChangedDelegate callback, WhenToRequestRefresh whenToRequestRefresh) {
        Set refreshPolicies = item.getRefreshableDataController().getRefreshPolicies(item.getItemRef());
        // With null or empty policies no strategy is consulted and nothing happens.
        if (refreshPolicies != null && refreshPolicies.size() > 0) {
            boolean refreshAllowed = true;
            boolean isStrategyConfigured = false;
            // Strategies that do not claim the policies are skipped without a vote; the loop stops
            // at the first claiming strategy that says not expired.
            for (IRefreshStrategy refreshStrategy : (List<IRefreshStrategy>) this.mRefreshStrategies) {
                if (refreshStrategy.isRefreshPolicyConfiguredForItem(refreshPolicies)) {
                    refreshAllowed &= callback.itemVisibilityChanged(refreshStrategy, item, refreshPolicies);
                    isStrategyConfigured = true;
                }
                if (!refreshAllowed) {
                    break;
                }
            }
            // Needs at least one claiming strategy; if none claims the policies, refreshAllowed
            // stays true but no refresh is requested.
            if ((refreshAllowed) & isStrategyConfigured) {
                // BOTH matches either direction; otherwise the caller's direction must equal the
                // configured one.
                if (WhenToRequestRefresh.BOTH.equals(this.mWhenToRequestRefreshConfiguration) || whenToRequestRefresh.equals(this.mWhenToRequestRefreshConfiguration)) {
                    Log.d(TAG, String.format("Item refresh requested for %s in channel %s", new Object[]{item.getItemRef(), item.getContainerRef()}));
                    // Throttle: only refresh items loaded longer ago than the minimum interval
                    if (((CacheableObject)item.getItemObject()).getLoadTimeMillis() <= System.currentTimeMillis() - this.mMinimumMillisBetweenRefresh) {
                        // Worked example: with a 60000 ms minimum and now at 1000000, an item
                        // loaded at 950000 is skipped (950000 > 940000), while one loaded at
                        // 930000 is refreshed.
                        item.getRefreshableDataController().refreshItem(item.getItemRef());
                    }
                }
            }
        }
    }

    /**
     * Hands cleanup to every strategy; the visible map is left as it is.
     */
    public void cleanup() {
        for (IRefreshStrategy refreshStrategy : (List<IRefreshStrategy>) this.mRefreshStrategies) {
            refreshStrategy.cleanup();
        }
    }

    /**
     * Looks up the item by its ref and container; the ref is turned into a String because the keys
     * in mVisibleItems hold String refs, and a plain object falls back to its own toString.
     */
    public void onActiveItemAdded(Object newActiveItem, String containerRef) {
        Object itemRefObj = ItemRefreshHelper.tryExtractRefId(newActiveItem);

        if (itemRefObj != null) {
            String itemRef = itemRefObj.toString();
            ItemContainerKey key = new ItemContainerKey(itemRef, containerRef);

            // Items not currently visible are ignored, so an active item added before its first
            // visibility pass is dropped.
            if (this.mVisibleItems.containsKey(key)) {
                final RefreshableItem refItem = ((RefreshableItem)this.mVisibleItems.get(key));
                final IRefreshableDisplayController refreshableDisplayController = refItem.getRefreshableDisplayController();
                // The display-controller call is posted to the handler rather than made inline, so
                // it runs later on that handler's thread.
                this.mUiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshableDisplayController.addActiveItem(newActiveItem);
                    }
                });
            }
        }
    }

    /**
     * Mirror of onActiveItemAdded: same key lookup, and the removal is posted to the handler only
     * for currently visible items.
     */
    public void onActiveItemRemoved(Object oldActiveObject, String containerRef) {
        Object itemRefObj = ItemRefreshHelper.tryExtractRefId(oldActiveObject);

        if (itemRefObj != null) {
            String itemRef = itemRefObj.toString();
            ItemContainerKey key = new ItemContainerKey(itemRef, containerRef);

            if (this.mVisibleItems.containsKey(key)) {
                final RefreshableItem refItem = ((RefreshableItem)this.mVisibleItems.get(key));
                final IRefreshableDisplayController refreshableDisplayController = refItem.getRefreshableDisplayController();
                this.mUiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshableDisplayController.removeActiveItem(oldActiveObject);
                    }
                });
            }
        }
    }

    /**
     * Posts one removal per visible item; mVisibleItems itself is not cleared, so those items stay
     * tracked.
     */
    public void onAllActiveItemsRemoved() {
        for (RefreshableItem item: (Collection<RefreshableItem>)this.mVisibleItems.values()) {
            final IRefreshableDisplayController refreshableDisplayController = item.getRefreshableDisplayController();
            final Object itemObject = item.getItemObject();
            this.mUiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshableDisplayController.removeActiveItem(itemObject);
                }
            });
        }
    }

    /**
     * Diff step. Example: previously visible {A, B}, now {B, C}. C is absent from the old map, so
     * it is evaluated as becoming visible; B is removed from the old map and not evaluated; A
     * remains in the old map and is evaluated as becoming invisible afterwards.
     */
    public void onRefreshableItemsVisibilityChanged(List items) {
        Map newVisibleItemsMap = new HashMap();
        Map currVisibleItemsMap = this.mVisibleItems;

        for (RefreshableItem item: (List<RefreshableItem>)items) {
            // Items that are not refreshable or have no data controller are left out of the new
            // map and never evaluated.
            if (ItemRefreshHelper.isRefreshable(item.getItemObject())) {
                if (item.getRefreshableDataController() != null) {
                    ItemContainerKey key = new ItemContainerKey(item.getItemRef(), item.getContainerRef());
                    newVisibleItemsMap.put(key, item);
                    // The trigger type is set before evaluation, so the item handed to the
                    // strategies already carries it.
                    item.setTriggerEventType(this.mTriggerTypeObserver.getItemSelfTriggerEventType(item.getItemObject(), item.getContainerObject()));

                    // Removing the key marks it as still visible, so after the loop the old map
                    // holds only items that disappeared. If the same key occurs twice in one pass,
                    // the later occurrence is no longer found and is evaluated as becoming
                    // visible.
                    if (currVisibleItemsMap.containsKey(key)) {
                        currVisibleItemsMap.remove(key);
                    } else {
                        this.evaluateRefreshStrategies(item, new ItemVisibilityChangedDelegate() {
                            public boolean itemVisibilityChanged(IRefreshStrategy rs, RefreshableItem item, Set policies) {
                                return rs.isItemExpiredOnBecomingVisible(item, policies);
                            }
                        }, WhenToRequestRefresh.ON_VISIBLE);
                    }
                }
            }
        }

        // The new map is installed before the invisible pass; currVisibleItemsMap still refers to
        // the old, now-pruned map.
        this.mVisibleItems = newVisibleItemsMap;
        // Items left in the previous map are no longer visible
        for (Map.Entry pair : (Set<Map.Entry>) currVisibleItemsMap.entrySet()) {
            ((RefreshableItem) pair.getValue()).setTriggerEventType(this.mTriggerTypeObserver.getItemSelfTriggerEventType(((RefreshableItem) pair.getValue()).getItemObject(), ((RefreshableItem) pair.getValue()).getContainerObject()));
            // Each vanished item gets a fresh trigger type and is then evaluated as becoming
            // invisible.
            this.evaluateRefreshStrategies((RefreshableItem) pair.getValue(), new ItemVisibilityChangedDelegate() {
                public boolean itemVisibilityChanged(IRefreshStrategy rs, RefreshableItem item, Set policies) {
                    return rs.isItemExpiredOnBecomingInvisible(item, policies);
                }
            }, WhenToRequestRefresh.ON_INVISIBLE);
        }
    }
}
