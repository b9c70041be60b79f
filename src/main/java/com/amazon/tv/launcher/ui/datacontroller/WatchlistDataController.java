/*
 * Keeps a display row in step with the user's watchlist. A global-list data source returns the
 * watchlist as a CachedChannel of refs, and an item data source fetches the CacheableObject for
 * each ref. A start or a watchlist change event leads, through a debouncer, to a watchlist
 * request. Its callback runs updateDisplayController, which compares the new refs with
 * mRefsCommunicated, tells the display about additions and removals, and requests the new refs.
 * MbDataRequestCallback then swaps each ref placeholder for its fetched object. The row is sorted
 * by watchlist order, EventBus registration follows scene resume and pause, and scene destroy
 * stops everything.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.eventbus.WatchlistChangedEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.IndexedHashMap;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchlistDataController implements IDataController {

    private static final String TAG = Utils.safeTag(WatchlistDataController.class.getSimpleName());

    private final IDisplayController mDisplayController;
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final IDataSource mMbItemDataSource;
    private final IDataSource mGlobalListDataSource;
    private final EventBusLifeCycleObserver mEventBusLifeCycleObserver;
    /**
     * Maps each ref sent to the display to its fetched CacheableObject, or to null while its fetch
     * is pending.
     */
    private final Map mRefsCommunicated;
    /**
     * Callbacks of requests that have not finished, kept so cancelDataRequests can cancel them;
     * each callback removes itself in onFinished.
     */
    private final List mPendingMbItemCallbacks = new ArrayList();
    private final List mPendingWatchlistCallbacks = new ArrayList();
    /**
     * The current watchlist refs in order, which the sort comparator uses for positions.
     */
    private final IndexedHashMap mSmartListReferences;
    private final Debouncer mRefreshDebouncer;
    private final IMetricsReporter mMetricsReporter;
    private boolean mStarted;
    /**
     * Compared by identity, not by equals.
     */
    private WatchlistChangedEvent mLastEventHandled = null;

    WatchlistDataController(IDataSource mbItemDataSource,
                            IDataSource globalListDataSource,
                            IDisplayController displayContainer,
                            SceneNodeLifecycleObservable lifecycleObservable,
                            DebouncerFactory debouncerFactory,
                            IMetricsReporter iMetricsReporter) {
        mLifecycleObservable = lifecycleObservable;
        mLifecycleObservable.registerObserver(new CleanupLifeCycleObserver());
        mMbItemDataSource = mbItemDataSource;
        mGlobalListDataSource = globalListDataSource;
        mDisplayController = displayContainer;
        mEventBusLifeCycleObserver = new EventBusLifeCycleObserver();
        mRefsCommunicated = new HashMap();
        // Starts empty, so before the first watchlist arrives every indexOf in the comparator
        // gives -1.
        mSmartListReferences = new IndexedHashMap(Collections.EMPTY_LIST);

        // Row entries may be plain refs (placeholders) or fetched objects, and both kinds are
        // ranked by their watchlist index. Example: for watchlist [a, b, c], the object for c
        // against ref a compares 2 with 0, so a sorts first. A ref not in the list gets -1 and
        // sorts before all others.
        mDisplayController.sortBy(new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {

                String l = (lhs instanceof CacheableObject) ? ((CacheableObject) lhs).getRef() : ((String) lhs);
                String r = (rhs instanceof CacheableObject) ? ((CacheableObject) rhs).getRef() : ((String) rhs);

                int lhsIndex = mSmartListReferences.indexOf(l);
                int rhsIndex = mSmartListReferences.indexOf(r);
                // Logged at error level, but only when debug logging is enabled for the tag.
                if ((lhsIndex == -1 || rhsIndex == -1) && Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.e(TAG, "Searching for refs that aren't in provided watchlist");
                }

                return Integer.compare(lhsIndex, rhsIndex);
            }
        });

        mRefreshDebouncer = debouncerFactory.createDebouncer(100);
        mMetricsReporter = iMetricsReporter;
    }

    private void cancelDataRequests() {
        synchronized (mPendingMbItemCallbacks) {
            for (IDataSource.IDataRequestCallback mbItemRequest : (List<IDataSource.IDataRequestCallback>) mPendingMbItemCallbacks) {
                mMbItemDataSource.cancelRequestForCallback(mbItemRequest);
            }
            mPendingMbItemCallbacks.clear();
        }
        synchronized (mPendingWatchlistCallbacks) {
            for (GlobalListDataRequestCallback watchlistRequest : (List<GlobalListDataRequestCallback>) mPendingWatchlistCallbacks) {
                mGlobalListDataSource.cancelRequestForCallback(watchlistRequest);
            }
            mPendingWatchlistCallbacks.clear();
        }

        // Clean up previous state.
        Set refs = mRefsCommunicated.keySet();
        if (!refs.isEmpty()) {
            mDisplayController.onItemsDeleted(new ArrayList(refs));
            // Only refs whose fetch was pending, and has just been cancelled, are dropped, so the
            // next update treats them as new and requests them again. Refs that already have
            // objects stay in the map.
            Iterator refsIterator = refs.iterator();
            while (refsIterator.hasNext()) {
                Object ref = refsIterator.next();
                if (mRefsCommunicated.get(ref) == null) {
                    refsIterator.remove();
                }
            }
        }
    }

    private void fetchWatchlistAndPopulateRowItems() {
        // Both startManagingData and change events go through this one debouncer, so a quick run
        // of them should end in one watchlist request.
        mRefreshDebouncer.call(new Runnable() {
            @Override
            public void run() {
                GlobalListDataRequestCallback globalListCallback = new GlobalListDataRequestCallback();
                synchronized (mPendingWatchlistCallbacks) {
                    // The callback is recorded before the request is sent, so a cancel can find it
                    // even while the request is running.
                    mPendingWatchlistCallbacks.add(globalListCallback);
                }
                mGlobalListDataSource.requestItems(Collections.singletonList(SmartlistManager.GlobalList.WATCHLIST),
                        globalListCallback);
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWatchListChanged(WatchlistChangedEvent watchlistChangedEvent) {
        // Handle only the latest unique event; the same event may be delivered more than once.
        if (watchlistChangedEvent == mLastEventHandled) {
            // Each onResume registers the controller again, and the sticky subscription then
            // delivers the last posted event again; this check skips that event.
            return;
        }
        mLastEventHandled = watchlistChangedEvent;

        Log.i(TAG, "Notified of watchlist change");
        // Pending requests are cancelled and shown refs deleted before the watchlist is fetched
        // again.
        cancelDataRequests();
        fetchWatchlistAndPopulateRowItems();
    }

    @Override
    public void startManagingData() {
        if (mStarted) {
            return;
        }

        mStarted = true;
        fetchWatchlistAndPopulateRowItems();
        // Registering on EventBus is left to this observer's onResume, so change events arrive
        // only while the scene is resumed.
        mLifecycleObservable.registerObserver(mEventBusLifeCycleObserver);
    }

    @Override
    public void stopManagingData() {
        if (!mStarted) {
            return;
        }

        // Cancelling, removing the observer and unregistering together stop both new change events
        // and registration on a later resume.
        cancelDataRequests();
        mLifecycleObservable.unregisterObserver(mEventBusLifeCycleObserver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mStarted = false;
    }

    public void updateDisplayController(CachedChannel watchlist) {
        // If the display is not ready, the watchlist is dropped and nothing is recorded.
        if (mDisplayController.isReadyForData()) {
            List newWatchlistItems = watchlist.getRefs();

            // The order index is rebuilt before any display call, so sorting during those calls
            // uses the new order.
            mSmartListReferences.clear();
            mSmartListReferences.addAll(newWatchlistItems);
            mSmartListReferences.refreshIndexMap();

            if (newWatchlistItems.isEmpty()) {
                // There are no more items in the watchlist. Communicate that all CacheableObjects
                // should be cleared.
                mDisplayController.onItemsReplaced(Collections.EMPTY_LIST);
                mRefsCommunicated.clear();
                return;
            }

            // The list of refs to fetch and notify of the add.
            List refsToRetrieve = new ArrayList();

            // Figure out which items are populated and newly added.
            for (Object o : newWatchlistItems) {
                String ref = (String) o;
                // Check if the ref exists in the map.
                boolean isAdd = !mRefsCommunicated.containsKey(ref);
                if (isAdd) {
                    // Add a null entry into the map so that it's recorded that this ref will
                    // be fetched.
                    mRefsCommunicated.put(ref, null);
                    refsToRetrieve.add(ref);
                }
            }

            // The display gets the bare refs first, and MbDataRequestCallback later swaps in their
            // objects.
            if (!refsToRetrieve.isEmpty()) {
                // Notify the display controller of added items.
                mDisplayController.onItemsAdded(refsToRetrieve);
            }

            // Figure out which items have been removed since the last watchlist update
            List refsToRemove = new ArrayList();
            List cachedObjectsToRemove = new ArrayList();
            Set mbItemRefs = mRefsCommunicated.keySet();

            for (Object o : mbItemRefs) {
                String ref = (String) o;
                if (!newWatchlistItems.contains(ref)) {
                    refsToRemove.add(ref);
                    // The value is null when the ref's fetch is still pending; the ref is sent then.
                    Object cached = mRefsCommunicated.get(ref);
                    cachedObjectsToRemove.add(cached != null ? cached : ref);
                }
            }

            // Remove the refs from the map.
            for (Object o : refsToRemove) {
                // Removal happens after the loop because removing from the map while iterating its
                // keySet would throw ConcurrentModificationException.
                mRefsCommunicated.remove((String) o);
            }

            if (!cachedObjectsToRemove.isEmpty()) {
                // Remove the cached objects corresponding to the removed refs.
                mDisplayController.onItemsDeleted(cachedObjectsToRemove);
            }

            if (!refsToRetrieve.isEmpty()) {
                // One callback covers all refs added by this update.
                MbDataRequestCallback mbCallback = new MbDataRequestCallback();
                synchronized (mPendingMbItemCallbacks) {
                    mPendingMbItemCallbacks.add(mbCallback);
                }
                mMbItemDataSource.requestItems(refsToRetrieve, mbCallback);
            }
        }
    }

    private final class MbDataRequestCallback implements IDataSource.IDataRequestCallback {

        @Override
        public void onSuccess(Map itemsMap) {
            Set refsAndCache = itemsMap.entrySet();
            for (Object refAndCacheObj : refsAndCache) {
                Map.Entry refAndCache = (Map.Entry) refAndCacheObj;
                // A ref missing from the map was removed from the watchlist while its fetch was
                // running, so its result is dropped.
                if (mRefsCommunicated.containsKey(refAndCache.getKey())) {
                    CacheableObject cachedObject = (CacheableObject)
                            mRefsCommunicated.get(refAndCache.getKey());
                    // Only a pending ref is filled; the display swaps the ref for the first
                    // returned item, and later results for a filled ref are ignored.
                    if (cachedObject == null) {
                        mDisplayController.onSingleItemSwapped(refAndCache.getKey(),
                                ((List) refAndCache.getValue()).get(0));
                        mRefsCommunicated.put((String) refAndCache.getKey(), (CacheableObject)
                                ((List) refAndCache.getValue()).get(0));
                    }
                } else {
                    Log.e(TAG, "Cannot match MB item to Watchlist Item");
                }
            }
        }

        @Override
        public void onFailure(List failedRequests) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to fetch content for: " + failedRequests);
            } else {
                Log.w(TAG, "Failed to fetch Items for a Row");
            }
            // Communicate that the items that failed to fetch should be deleted.
            mDisplayController.onItemsDeleted(failedRequests);

            // Remove them from the list of items currently retrieved.
            Iterator i = failedRequests.iterator();
            while (i.hasNext()) {
                // Forgetting the failed refs lets a later watchlist update add and request them
                // again.
                mRefsCommunicated.remove(i.next());
            }
        }

        @Override
        public void onFinished() {
            // Once finished, the callback is no longer cancelled by cancelDataRequests.
            mPendingMbItemCallbacks.remove(MbDataRequestCallback.this);
        }
    }

    private final class GlobalListDataRequestCallback implements IDataSource.IDataRequestCallback {

        @Override
        public void onSuccess(Map itemsMap) {
            // An empty or missing result is reported and leaves the display as it was.
            if (itemsMap.isEmpty()) {
                UnhandledException.onException(TAG, new IllegalArgumentException("Received no results."));
                return;
            }

            List<CachedChannel> watchList = (List<CachedChannel>)
                    itemsMap.get(SmartlistManager.GlobalList.WATCHLIST);

            if (watchList == null || watchList.isEmpty()) {
                UnhandledException.onException(TAG, new IllegalArgumentException(
                        "Received results with no watchlists"));
                return;
            }

            // More than one watchlist is reported, but the first one is still applied.
            if (watchList.size() > 1) {
                UnhandledException.onException(TAG, new IllegalArgumentException(
                        "Received more than 1 watchlist!"));
            }

            // Record how many items are on the watchlist
            if (watchList.get(0) != null && watchList.get(0).getRefs() != null) {
                int size = watchList.get(0).getRefs().size();
                Log.i(TAG,"Number of item in watchlist is " + size);
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.NumOfItemInWatchList,size);
            }

            // The metric is skipped when the refs are null, but the update still runs.
            updateDisplayController(watchList.get(0));
        }

        @Override
        public void onFailure(List failedRequests) { }

        @Override
        public void onFinished() {
            mPendingWatchlistCallbacks.remove(GlobalListDataRequestCallback.this);
        }
    }

    /**
     * Registered once in the constructor; destroying the scene stops managing data, which cancels
     * pending requests and unregisters from EventBus.
     */
    public class CleanupLifeCycleObserver extends SceneNodeLifecycleObserver {

        @Override
        public void onDestroy() {
            super.onDestroy();
            stopManagingData();
        }
    }

    /**
     * Registered only between startManagingData and stopManagingData, so resume and pause toggle
     * EventBus registration only while data is managed.
     */
    class EventBusLifeCycleObserver extends SceneNodeLifecycleObserver {
        @Override
        public void onPause() {
            if (EventBus.getDefault().isRegistered(WatchlistDataController.this)) {
                EventBus.getDefault().unregister(WatchlistDataController.this);
            }
        }

        @Override
        public void onResume() {
            if (!EventBus.getDefault().isRegistered(WatchlistDataController.this)) {
                EventBus.getDefault().register(WatchlistDataController.this);
            }
        }
    }
}
