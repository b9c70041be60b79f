/*
 * Keeps an ordered list of item refs, loads the items for whatever range the paginator asks to
 * show, and reports placeholders, loaded items, updates and deletions to a display controller. The
 * Paginator calls back into bindData (this class is the binder passed to build), which posts
 * not-yet-shown refs as placeholders and requests their data with a RequestCallback. Results reach
 * addItem, and RequestCallback.onFinished replaces failed or held-back refs with the next refs and
 * reissues the request until nothing is left. Three structures are shared throughout: mItemRefs
 * gives order, mRefsCommunicated records what the display controller holds per ref, and
 * mBoundItems maps loaded items back to refs for sorting. A visibility window coordinator can hold
 * back or drop loaded items according to a TimeWindowState, and held-back items widen later bind
 * ranges.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.common.TimeWindowState;
import com.amazon.tv.launcher.common.coroutine.CoroutineScopeUtil;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.IPaginatorDataBinder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.launcher.util.IndexedHashMap;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class PagingDataSourceDataController extends DataSourceDataController implements IRoiDataController, IPaginatorDataBinder {

    private static final String TAG = Utils.safeTag(PagingDataSourceDataController.class.getSimpleName());

    /**
     * Maps a loaded item back to the ref it was stored under; the sort comparator uses it to place
     * loaded items, and removeItemByRef compares its size with mItemRefs to decide whether to bind
     * one more ref.
     */
    private final HashMap mBoundItems;
    private final Handler mHandler;
    private final Paginator.BuilderFactory mPaginatorBuilder;
    /**
     * Ordered refs; a ref's index is both its display position and its pagination index. Most
     * inserts and removals here are followed by refreshIndexMap so that indexOf reports the new
     * positions.
     */
    private IndexedHashMap mItemRefs;
    private ILoadingListener mLoadingListener;
    /**
     * Rebuilt by initPaginator at construction and in setRefreshedItems, each time sized to the
     * current ref count.
     */
    private Paginator mPaginator;
    private IMetricsReporter mMetricsReporter;
    /**
     * When true, initPaginator sets the page size to the whole data set, so a single page covers
     * every ref.
     */
    private boolean mIsRemovalSupported;
    /**
     * Ref to the object the display controller currently holds for it: a ref mapped to itself
     * means only the placeholder was sent, while any other value is a loaded item. Both callbacks
     * test for the self-mapping before consulting the coordinator.
     */
    private final HashMap mRefsCommunicated;
    private final IDisplayController mDisplayController;
    private final ImageLoader mImageLoader;
    /**
     * Given the controller's maps and display controller; the callbacks submit loaded items that
     * are still placeholders to it and act on the returned TimeWindowState.
     */
    private VisibilityWindowCoordinator visibilityWindowCoordinator;
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    /**
     * Runs on the main dispatcher; the constructor registers it for cancellation when the scene
     * node is destroyed, not when data management stops.
     */
    private CoroutineScope dataSourceScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    /**
     * Count of loaded items held back by the coordinator, added to every bind's end index so the
     * shown range still fills. Example: a bind for 0..9 with 2 held back covers refs 0..11.
     */
    private final AtomicInteger mWindowedHiddenItemCount = new AtomicInteger(0);

    // Keeps track of the previous base index which will be used to determine
    // the base index for the next request
    private int mNextIndex;

    /**
     * Delegates with removal support off, so the paginator keeps the builder's own page size.
     */
    PagingDataSourceDataController(IDataSource dataSource, Collection itemRefs, SceneNodeLifecycleObservable lifecycleObservable, IDisplayController displayController, Handler handler, Paginator.BuilderFactory paginatorBuilder, IMetricsReporter metricsReporter, ImageLoader imageLoader, Context context) {
        this(dataSource, itemRefs, lifecycleObservable, displayController, handler, paginatorBuilder, false, metricsReporter, imageLoader, context);
    }

    /**
     * Duplicate refs are dropped, keeping first-occurrence order, and reported once as a metric.
     * Example: refs [a, b, a, c] give a total of 4 and a unique count of 3, so the metric is
     * recorded and mItemRefs becomes [a, b, c]. The maps are sized to the unique count.
     */
    PagingDataSourceDataController(IDataSource dataSource, Collection itemRefs, SceneNodeLifecycleObservable lifecycleObservable, IDisplayController displayController, Handler handler, Paginator.BuilderFactory paginatorBuilder, boolean isRemovalSupported, IMetricsReporter metricsReporter, ImageLoader imageLoader, Context context) {
        super(dataSource, lifecycleObservable);

        mLifecycleObservable = lifecycleObservable;
        mImageLoader = imageLoader;
        CoroutineScopeUtil.cleanupScopeOnDestroy(dataSourceScope, lifecycleObservable);
        mMetricsReporter = metricsReporter;
        final Set itemRefsAsSet = new LinkedHashSet(itemRefs);
        final int totalRefCount = itemRefs.size();
        final int uniqueRefCount = itemRefsAsSet.size();
        if (totalRefCount != uniqueRefCount) {
            Log.i(TAG, "Received duplicated refs. Total ref size : " + totalRefCount + " Unique ref size : " + uniqueRefCount);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.DuplicatedRefsReceived);
        }
        mItemRefs = new IndexedHashMap(itemRefsAsSet);
        mRefsCommunicated = new HashMap(uniqueRefCount);
        mBoundItems = new HashMap(uniqueRefCount);
        mHandler = handler;
        mDisplayController = displayController;
        mPaginatorBuilder = paginatorBuilder;
        mIsRemovalSupported = isRemovalSupported;
        // The display controller sorts with this comparator, so every shown object must resolve to
        // a ref in mItemRefs: loaded items resolve through mBoundItems, and placeholders are refs
        // already.
        displayController.sortBy(new Comparator<Object>() {

            // Orders items by the position of their refs in mItemRefs
            @Override
            public int compare(Object lhs, Object rhs) {
                /* order by ref or custom ref */
                final Object lCompObj = mBoundItems.containsKey(lhs) ? mBoundItems.get(lhs) : lhs;
                final Object rCompObj = mBoundItems.containsKey(rhs) ? mBoundItems.get(rhs) : rhs;

                // indexOf yields -1 for an object not in mItemRefs, so such objects sort ahead of
                // every known ref.
                final int left = mItemRefs.indexOf(lCompObj);
                final int right = mItemRefs.indexOf(rCompObj);
                if ((left == -1 || right == -1) && Utils.isSafeLoggable(PagingDataSourceDataController.TAG, Log.DEBUG)) {
                    Log.e(PagingDataSourceDataController.TAG, "Searching for refs that aren't in callback");
                }

                return Integer.compare(left, right);
            }
        });

        // mItemRefs must be filled before this call because the paginator's maximum index is
        // derived from its size.
        initPaginator(mItemRefs.size());

        // The default config has a null window mapper and a constant image URL extractor;
        // getConfig is public and can be overridden, and it runs here during construction.
        PDSDCVisibilityWindowCoordinatorConfig config = getConfig();

        visibilityWindowCoordinator = PagingDataSourceDataControllerKt.getWindowedVisibilityCoordinator(
                dataSourceScope,
                config.getWindowMapper(),
                config.getImageUrlExtractor(),
                mRefsCommunicated,
                mBoundItems,
                mItemRefs,
                mDisplayController,
                mImageLoader,
                context,
                lifecycleObservable
        );

    }

    /**
     * Collects refs from startIndex up to the end index widened by the held-back count, clamped to
     * the last ref. It marks unseen refs as placeholders, posts them, and requests data for the
     * whole range. Example: start 10, end 19, two held back, 15 refs: the widened end is 21, the
     * loop covers 10..14, and the next base index is 22 when scrolling down or 9 when scrolling
     * up.
     */
    private void bindDataForIndices(int startIndex, int endIndex, int direction) {
        final int increasedEndIndex = endIndex + mWindowedHiddenItemCount.get();
        // Need request callback to always remember the index of the next associated item.
        // For scrolling down, this will be the next item after lastIndex.
        // For scrolling up this will be the previous item before firstIndex.
        final ArrayList<Object> refs = new ArrayList<>(increasedEndIndex - startIndex);
        final ArrayList<Object> newRefsToCommunicate = new ArrayList<>();

        // Without the clamp, a widened end past the list would index beyond the last ref.
        for (int i = startIndex; i <= Math.min(increasedEndIndex, mItemRefs.size() - 1); i++) {
            final Object itemRef = mItemRefs.get(i);
            refs.add(itemRef);

            // The ref is marked before the post, so a later bind or add in the same turn sees it
            // as communicated and does not post it again.
            if (!mRefsCommunicated.containsKey(itemRef)) {
                newRefsToCommunicate.add(itemRef);
                mRefsCommunicated.put(itemRef, itemRef);
            }
        }

        if (!newRefsToCommunicate.isEmpty()) {
            // Display controller calls go through mHandler, so they run after this method returns,
            // in posting order.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDisplayController.onItemsAdded(newRefsToCommunicate);
                }
            });
        }

        int nextBaseIndex = direction < 0 ? startIndex - 1 : increasedEndIndex + 1;

        // An empty range creates no RequestCallback, and because that constructor writes
        // mNextIndex, the shared next index is left unchanged.
        if (!refs.isEmpty()) {
            requestData(refs, new RequestCallback(nextBaseIndex));
        }
    }

    /**
     * The list index range is 0..size-1, so an empty list gives a maximum of -1. Example: 25 refs
     * give a maximum of 24, plus a page size of 25 when removal is supported.
     */
    private void initPaginator(int dataSetSize) {
        mPaginator = (mIsRemovalSupported
                ? mPaginatorBuilder.setMinListIndex(0).setMaxListIndex(dataSetSize - 1).setPageSize(dataSetSize)
                : mPaginatorBuilder.setMinListIndex(0).setMaxListIndex(dataSetSize - 1)).build(this);
    }

    /**
     * Creating the callback overwrites the shared mNextIndex with nextBaseIndex.
     */
    private void requestOnAdd(List refs, int nextBaseIndex) {
        requestData(refs, new RequestCallback(nextBaseIndex));
    }

    /**
     * A known ref is requested only if it has not been communicated yet, with its next base one
     * past its index. An unknown ref is inserted at index 0 with next base 1. Neither path posts
     * onItemsAdded.
     */
    public void add(Object itemRef) {
        final int nextBaseIndex;
        if (mItemRefs.contains(itemRef)) {

            // we have already received this item, maybe we are processing both the add and onItemsChanged api
            if (mRefsCommunicated.containsKey(itemRef)) {
                return;
            } else {
                mRefsCommunicated.put(itemRef, itemRef);
            }

            nextBaseIndex = mItemRefs.indexOf(itemRef) + 1;
            requestOnAdd(Collections.singletonList(itemRef), nextBaseIndex); // add the item in it's right place
            Log.i(TAG, "add item at index " + mItemRefs.indexOf(itemRef));

        } else {
            mItemRefs.add(0, itemRef);
            // Inserting at the front shifts every other ref by one, so the index map must be
            // rebuilt before the next indexOf.
            mItemRefs.refreshIndexMap();

            mRefsCommunicated.put(itemRef, itemRef); // keep track of what we have notified Display Controller about
            nextBaseIndex = 1; // add this item in the front
            requestOnAdd(Collections.singletonList(itemRef), nextBaseIndex);
            Log.i(TAG, "added ref to the front");
        }
    }

    /**
     * Called for each loaded result, where previousItem is the placeholder ref or an earlier item.
     * An equal item changes nothing. Otherwise the new item is first deleted from the display if
     * another ref already holds it, then the previous object is replaced, and the maps are
     * updated. Example refresh: ref r at index 3 loads an item whose getRef is r2, so r leaves
     * index 3, r2 takes it, and the maps record r2 with the item.
     */
    protected void addItem(Object itemRef, Object item, final boolean isRefresh) {
        final Object previousItem = mRefsCommunicated.get(itemRef);
        // A null value means the ref was never marked communicated; after logging, the non-null
        // check below skips all handling.
        if (previousItem == null) {
            Log.e(TAG, "Original ref was " + itemRef);
            Log.wtf(TAG, "Not expecting previousItem to be null.  Added for debugging issue");
        }

        // When equals holds, no display call is made and both maps keep their current entries.
        if (previousItem != null && !previousItem.equals(item)) {
            // if we receive the same refID with a different object
            // we have to make sure Display Controller compares these 2 objects
            // if item has already been communicated, delete it first
            if (mRefsCommunicated.containsValue(item)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "deleting the earlier object");

                        if (Utils.isSafeLoggable(PagingDataSourceDataController.TAG, Log.DEBUG)) {
                            Log.d(TAG, "deleting " + item);
                        }

                        mDisplayController.onItemsDeleted(Collections.singletonList(item));
                    }
                });
            }

            // This is posted after the possible delete on the same handler, so the delete runs
            // first.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "Replacing previous item with updated item");

                    if (Utils.isSafeLoggable(PagingDataSourceDataController.TAG, Log.DEBUG)) {
                        Log.d(TAG, "updating " + previousItem + " with " + item);
                    }

                    // update the item now
                    if (isRefresh && mDisplayController instanceof IRefreshableDisplayController) {
                        ((IRefreshableDisplayController) mDisplayController).onActiveAwareSingleItemUpdated(previousItem, item);
                    } else {
                        mDisplayController.onSingleItemUpdated(previousItem, item);
                    }
                }
            });

            if (isRefresh) {

                // replace the original ref and object with the refreshed ones
                // at the same position in the window
                mRefsCommunicated.remove(itemRef); // delete the old object from communicated refs
                // The index is read before removal so the updated ref can go back into the same
                // slot.
                final int previousIndex = mItemRefs.indexOf(itemRef);
                mItemRefs.remove(previousIndex);
                mBoundItems.remove(previousItem);

                // Item should implement CacheableObject so that its ref can take the old ref's place
                if (item instanceof CacheableObject) {
                    final Object updatedItemRef = ((CacheableObject) item).getRef();
                    mItemRefs.add(previousIndex, updatedItemRef); // insert at corresponding index
                    mItemRefs.refreshIndexMap();
                    itemRef = updatedItemRef;
                } else {
                    Log.w(TAG, "Refreshed item was not of type CacheableObject " + itemRef);
                    return;
                }
            }

            // Stores the item as what the display holds for the ref, and the reverse mapping the
            // comparator uses.
            mRefsCommunicated.put(itemRef, item); // replace this item in the map and the roi
            mBoundItems.put(item, itemRef);

        }

    }

    /**
     * Each ref goes through add on its own, so new refs are pushed to the front one at a time:
     * adding [x, y] leaves y before x.
     */
    public void addItems(List itemRefs) {
        for (Object itemRef : itemRefs) {
            add(itemRef);
        }
    }

    /**
     * The paginator's bind hook marks loading as started; the matching onLoadingFinished comes
     * from RequestCallback.onFinished once nothing remains to request.
     */
    @Override
    public void bindData(int firstIndex, int lastIndex, int direction) {
        if (mLoadingListener != null) {
            mLoadingListener.onLoadingInProgress();
        }
        bindDataForIndices(firstIndex, lastIndex, direction);
    }

    /**
     * With the map cleared, the next bind treats every ref as unseen and posts it again as a
     * placeholder; mBoundItems is left as is.
     */
    protected void clearNotifiedData() {
        mRefsCommunicated.clear();
        mDisplayController.onItemsReplaced(Collections.emptyList());
    }

    /**
     * Keeps only the first retainSize refs; a larger retainSize keeps all of them. Each
     * communicated ref that was dropped has its object deleted from the display directly, not
     * posted, and removed from mBoundItems. Example: 30 refs with retainSize 10 drop refs 10..29.
     */
    public void dehydrate(int retainSize) {
        mItemRefs = new IndexedHashMap(mItemRefs.subList(0, Math.min(mItemRefs.size() , retainSize)));
        mItemRefs.refreshIndexMap();

        mRefsCommunicated.entrySet().removeIf(entry -> {
            if (!mItemRefs.contains(((Map.Entry) entry).getKey())) {
                mDisplayController.onItemsDeleted(Collections.singletonList(((Map.Entry) entry).getValue()));
                mBoundItems.remove(((Map.Entry) entry).getValue());

                return true;
            } else {
                return false;
            }
        });
    }

    public PDSDCVisibilityWindowCoordinatorConfig getConfig() {
        return new PDSDCVisibilityWindowCoordinatorConfig(
                null,
                (obj) -> ""
        );
    }

    /**
     * Returns the controller's own map, so changes made by callers affect ordering and paging.
     */
    protected IndexedHashMap getItemRefs() {
        return mItemRefs;
    }

    /**
     * Every requestData call in this class ends here, passing the callback straight to the data
     * source.
     */
    @Override
    protected void onDataRequest(List itemRefs, IDataSource.IDataRequestCallback callback) {
        getDataSource().requestItems(itemRefs, callback);
    }

    /**
     * An empty list is skipped because the paginator's range would run from 0 to -1.
     */
    @Override
    public void onRegionOfInterestChanged(int firstIndex, int lastIndex) {
        if (!mItemRefs.isEmpty()) {
            mPaginator.bindDataForRoi(firstIndex, lastIndex);
        }
    }

    /**
     * Holds a single listener; a new registration replaces the previous one.
     */
    public void registerLoadingListener(ILoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Removes the ref from the order. If something was shown for it, that object is deleted from
     * the display directly and the ref is forgotten.
     */
    public void removeItemByRef(Object itemRef) {
        if (mItemRefs.contains(itemRef)) {
            mItemRefs.remove(itemRef);
            mItemRefs.refreshIndexMap();
        }

        if (mRefsCommunicated.containsKey(itemRef)) {
            final Object itemFromDetailPage = mRefsCommunicated.get(itemRef);
            Log.i(TAG, "Remove item that is already bound");
            mBoundItems.remove(itemFromDetailPage);
            mDisplayController.onItemsDeleted(Collections.singletonList(itemFromDetailPage));
            mRefsCommunicated.remove(itemRef);

            // Bind the next unbound ref to fill the freed slot
            if (mBoundItems.size() < mItemRefs.size()) {
                // The bound count is used as the index of the next ref to bind. Example: 12 refs
                // with 10 bound; removing a bound ref leaves 11 refs and 9 bound, so index 9 is
                // bound.
                bindDataForIndices(mBoundItems.size(), mBoundItems.size(), 1);
            }
        }
    }

    public void removeItemByRefs(List itemRefs) {
        for (Object itemRef : itemRefs) {
            removeItemByRef(itemRef);
        }
    }

    /**
     * Mutates the existing map instead of assigning a new one, so the mItemRefs field keeps the
     * same object; mRefsCommunicated and mBoundItems are not touched.
     */
    public void resetItemRefs(Collection newItemRefs) {
        mItemRefs.clear();
        mItemRefs.addAll(newItemRefs);
        mItemRefs.refreshIndexMap();
    }

    // changes itemRef clearing and resets datacontroller's itemRefs and uses pagination resetWindow
    // functionality to trigger bind data & onItemsAdded to display controller
    public void setRefreshedItems(final List<Pair<Object, Object>> updatedItems) {

        // The row's new order is the order of the given pairs.
        final List newItemRefs = updatedItems
                .stream()
                .map(item -> item.first)
                .collect(Collectors.toList());

        resetItemRefs(newItemRefs);

        // Only pairs with a loaded item get a reverse mapping; refs paired with null stay
        // placeholders until bound again.
        updatedItems.forEach(ele -> {
            if (ele.second != null) {
                mBoundItems.put(ele.second, ele.first);
            }
        });

        // Rebuilt because the ref count may have changed.
        initPaginator(mItemRefs.size());

        PDSDCVisibilityWindowCoordinatorConfig config = getConfig();

        // Built with the application context, because the constructor's context is not kept in a
        // field.
        visibilityWindowCoordinator = PagingDataSourceDataControllerKt.getWindowedVisibilityCoordinator(
                dataSourceScope,
                config.getWindowMapper(),
                config.getImageUrlExtractor(),
                mRefsCommunicated,
                mBoundItems,
                mItemRefs,
                mDisplayController,
                mImageLoader,
                BuellerApplication.getApplication().getApplicationContext(),
                mLifecycleObservable
        );

        final List<Object> newRefs = updatedItems
                .stream()
                .filter(item -> item.second != null)
                .map(ele -> ele.second)
                .collect(Collectors.toList());

        // Receives only the loaded items, in pair order.
        mDisplayController.onRefreshItems(newRefs);

        // Re-init pagination
        mPaginator.resetWindowBounds();
        // Binding restarts at the top: refs not in mRefsCommunicated are posted as placeholders
        // and requested.
        onRegionOfInterestChanged(0, mPaginator.getPageSize());

    }

    /**
     * Calling this twice has no extra effect. The parent starts first, then the paginator window
     * is reset and the first page is bound.
     */
    @Override
    public void startManagingData() {
        if (isManagingData()) {
            return;
        }

        super.startManagingData();
        mPaginator.resetWindowBounds();
        onRegionOfInterestChanged(0, mPaginator.getPageSize());
    }

    @Override
    public void stopManagingData() {
        if (!isManagingData()) {
            return;
        }

        // dataSourceScope is not cancelled here but on destroy (see the constructor), so windowed
        // items held back by the coordinator are still revealed after a restart.
        super.stopManagingData();
    }

    @Override
    public void unbindData(int firstIndex, int lastIndex) {

    }

    public void unregisterLoadingListener() {
        mLoadingListener = null;
    }

    /**
     * Uses a RefreshCallback, whose onFinished rebuilds the whole row via setRefreshedItems; that
     * callback does not write mNextIndex.
     */
    public void updateRowData(List refs) {
        requestData(refs, new RefreshCallback(refs));
    }

    /**
     * Collects (ref, item) pairs for the refreshed row, keeping only CacheableObject results, then
     * sorts them into requested order and hands them to setRefreshedItems. Only refs that added a
     * pair here remain in mItemRefs afterwards.
     */
    protected class RefreshCallback implements IDataSource.IDataRequestCallback {

        private final List mRefs;
        private List<Pair<Object, Object>> mRefreshedRowData = new ArrayList<>();
        /**
         * Records refs held back by the coordinator during this callback, so each ref is counted
         * only once.
         */
        private final ConcurrentHashMap windowedHiddenRefs = new ConcurrentHashMap();

        public RefreshCallback(List refs) {
            mRefs = refs;
        }

        @Override
        public void onSuccess(Map itemsToSet) {
            for (Object ref : itemsToSet.keySet()) {
                final List updatedResults = (List) itemsToSet.get(ref);
                if (updatedResults.size() > 1) {
                    // This is an exception case and should never happen, alarm if it does. If the server side returns
                    // > 1 result, we will only treat it as the first one.
                    UnhandledException.onException(TAG, new IllegalStateException("Got multiple results for a single ref."));
                }

                final Object updatedResult = updatedResults.get(0);
                final CacheableObject updatedCacheableObj;

                // Only refs still shown as placeholders go through the coordinator; refs that
                // already hold a loaded item bypass it.
                if (visibilityWindowCoordinator != null && ref.equals(mRefsCommunicated.get(ref))) {
                    TimeWindowState windowState = visibilityWindowCoordinator.submit(new kotlin.Pair<>(updatedResult, ref));

                    if (windowState instanceof TimeWindowState.Before) {
                        Log.i(TAG,"Windowed tile received. Adding " + ref.toString() + "to row in " + windowState.getDurationUntilTransition() + "ms");
                        // A held-back item is recorded as communicated and counted as hidden, but
                        // it is not added to the refreshed row data; an After result is skipped
                        // outright.
                        mRefsCommunicated.put(ref, updatedResult);

                        if (!windowedHiddenRefs.containsKey(ref)) {
                            mWindowedHiddenItemCount.incrementAndGet();
                        }
                        windowedHiddenRefs.put(ref, updatedResult);

                        continue;
                    } else if (windowState instanceof TimeWindowState.After) {
                        continue;
                    }
                }

                // Results that are not CacheableObject are left out of the refreshed row.
                if (updatedResult instanceof CacheableObject) {
                    mRefsCommunicated.put(ref, updatedResult);
                    updatedCacheableObj = (CacheableObject) updatedResult;
                    mRefreshedRowData.add(new Pair<>(ref, updatedCacheableObj));
                }

            }
        }

        @Override
        public void onFailure(List failedRefs) {

        }

        /**
         * Sorts by position in the requested list. Example: refs requested as [c, a, b] with
         * results arriving a, b, c sort back to c, a, b.
         */
        @Override
        public void onFinished() {
            final List refsToQuery = mRefs;

            // sort the list to the correct order using the comparator
            Collections.sort(mRefreshedRowData, new Comparator<Pair<Object, Object>>() {
                @Override
                public int compare(Pair<Object, Object> o1, Pair<Object, Object> o2) {
                    final int o1Index = refsToQuery.indexOf(o1.first);
                    final int o2Index = refsToQuery.indexOf(o2.first);

                    return Integer.compare(o1Index, o2Index);
                }
            });

            setRefreshedItems(mRefreshedRowData);
        }
    }

    /**
     * Created for each bind or add, and its constructor sets the shared mNextIndex. onSuccess
     * shows or holds back results, onFailure gathers failures, and onFinished requests
     * replacements using this same callback, so one chain keeps running until nothing is left to
     * request.
     */
    protected class RequestCallback implements IDataSource.IDataRequestCallback {

        /**
         * Filled by onFailure and by After results, then cleared in onFinished before the callback
         * is reused for the follow-up request.
         */
        private final List failedRefs = Collections.synchronizedList(new ArrayList());
        private final ConcurrentHashMap windowedHiddenRefs = new ConcurrentHashMap();

        /**
         * When true, loaded items take addItem's refresh path and onFinished does nothing.
         */
        final boolean mIsRefreshing;

        RequestCallback(int nextBaseIndex) {
            this(nextBaseIndex, false);
        }

        RequestCallback(int nextBaseIndex, boolean refresh) {
            mNextIndex = nextBaseIndex;
            mIsRefreshing = refresh;
        }

        @Override
        public void onSuccess(Map itemsToSet) {
            for (Object ref : itemsToSet.keySet()) {
                final List updatedResults = (List) itemsToSet.get(ref);
                if (updatedResults.size() > 1) {
                    // This is an exception case and should never happen, alarm if it does. If the server side returns
                    // > 1 result, we will only treat it as the first one.
                    UnhandledException.onException(TAG, new IllegalStateException("Got multiple results for a single ref."));
                }

                final Object updatedResult = updatedResults.get(0);

                if (visibilityWindowCoordinator != null && ref.equals(mRefsCommunicated.get(ref))) {
                    TimeWindowState windowState = visibilityWindowCoordinator.submit(new kotlin.Pair<>(updatedResult, ref));

                    if (windowState instanceof TimeWindowState.Before) {
                        Logger.i(TAG, "Windowed tile received. Adding " + ref.toString() + "to row in " + windowState.getDurationUntilTransition() + "ms");
                        mRefsCommunicated.put(ref, updatedResult);

                        windowedHiddenRefs.put(ref, updatedResult);
                        // Unlike RefreshCallback, the hidden count is incremented for every Before
                        // result, even if the ref was held already.
                        mWindowedHiddenItemCount.incrementAndGet();

                        continue;
                    } else if (windowState instanceof TimeWindowState.After) {
                        // After the window has elapsed, this item is treated as failed and removed from the row.
                        failedRefs.add(ref);

                        // Skip this item, do not add it.
                        continue;
                    }
                }

                // Results outside any time window, or already holding a loaded item, are shown
                // through addItem.
                addItem(ref, updatedResult, mIsRefreshing);
            }
        }

        @Override
        public void onFailure(List failedRefs) {
            // Accumulates across onFailure calls until onFinished drains the list.
            this.failedRefs.addAll(failedRefs);
        }

        @Override
        public void onFinished() {
            // When refreshing do not clean up any items.
            if (mIsRefreshing) {
                return;
            }

            // Every occurrence of a failed ref is removed, and each removal pulls in the ref at
            // mNextIndex. Example: mNextIndex 10 and failed ref 3: ref 10 is requested and ref 3
            // is removed, so the old ref 11 shifts to index 10 for the next failure. With
            // mNextIndex 4 and failed ref 8, mNextIndex drops to 3 and keeps walking up.
            final List refsToRequest = new ArrayList(failedRefs.size());
            final List refsToNotifyDisplayController = new ArrayList();
            final List refsToDelete = new ArrayList();

            for (Object ref : failedRefs) {

                // Make sure this failedRef is still in mItemRefs and not deleted already
                int indexOfRef = mItemRefs.indexOf(ref);
                while (indexOfRef >= 0) {
                    // Check if we need to make the next request
                    if (mNextIndex >= 0 && mNextIndex < mItemRefs.size()) {
                        Object refRequestedNext = mItemRefs.get(mNextIndex);
                        refsToRequest.add(refRequestedNext);

                        // Notify the UI
                        if (!mRefsCommunicated.containsKey(refRequestedNext)) {
                            refsToNotifyDisplayController.add(refRequestedNext);
                            mRefsCommunicated.put(refRequestedNext, refRequestedNext);
                        }
                    }

                    // Remove the failed Ref off the list
                    mItemRefs.remove(ref);
                    mItemRefs.refreshIndexMap();
                    refsToDelete.add(ref);

                    mRefsCommunicated.remove(ref); // delete failed items from the cache and notify display controller

                    // The paginator is told about each removed occurrence separately.
                    mPaginator.notifyDataRemoved();
                    if (mNextIndex < indexOfRef) {
                        mNextIndex -= 1;
                    }

                    indexOfRef = mItemRefs.indexOf(ref); // find the next instance of the failed ref
                }
            }

            // Each held-back ref pulls in the ref at mNextIndex and advances it, then is posted
            // for deletion from the row. Example: mNextIndex 10 with two held back requests refs
            // 10 and 11 and leaves mNextIndex at 12.
            for (Object windowedRef : windowedHiddenRefs.keySet()) {
                if (mNextIndex >= 0 && mNextIndex < mItemRefs.size()) {
                    Object refRequestedNext = mItemRefs.get(mNextIndex++);
                    refsToRequest.add(refRequestedNext);

                    // Notify the UI
                    if (!mRefsCommunicated.containsKey(refRequestedNext)) {
                        refsToNotifyDisplayController.add(refRequestedNext);
                        mRefsCommunicated.put(refRequestedNext, refRequestedNext);
                    }
                }

                refsToDelete.add(windowedRef);
            }

            // Additions are posted before deletions, so the handler runs them in that order.
            if (!refsToNotifyDisplayController.isEmpty()){
                Runnable run = () -> mDisplayController.onItemsAdded(refsToNotifyDisplayController);
                mHandler.post(run);
            }

            // Cleared before the reuse below, so the follow-up request starts with empty state.
            failedRefs.clear();
            windowedHiddenRefs.clear();

            if (!refsToDelete.isEmpty()) {
                Runnable run = () -> mDisplayController.onItemsDeleted(refsToDelete);
                mHandler.post(run);
            }
            if (!refsToRequest.isEmpty()) {
                // The constructor is not rerun, so mNextIndex continues from where this pass left
                // it.
                requestData(refsToRequest, this);
            } else if (mLoadingListener != null) {
                mLoadingListener.onLoadingFinished();
            }

        }

    }

    /**
     * onLoadingInProgress fires on each bindData; onLoadingFinished fires when a non-refreshing
     * RequestCallback chain ends with nothing left to request.
     */
    public interface ILoadingListener {
        void onLoadingFinished();

        void onLoadingInProgress();
    }
}
