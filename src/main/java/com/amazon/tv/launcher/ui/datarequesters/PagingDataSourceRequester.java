package com.amazon.tv.launcher.ui.datarequesters;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.IPaginatorDataBinder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manages linking a particular Adapter and {@link IDataSource}.
 * This class will manage the set of data referenced in the provided item list.
 * Each entry will correspond to some Object which can be retrieved from the {@link IDataSource},
 * and this requester will manage loading this data and inserting it into the associated adapter.
 */
abstract class PagingDataSourceRequester extends BaseDataSourceRequester implements IPagingDataSourceRequester {

    private static final String TAG = PagingDataSourceRequester.class.getSimpleName();

    private final Paginator mPaginator;

    private final ArrayObjectAdapter mAdapter;
    private final List mItemRefs;
    private final Handler mHandler;

    private int mNextIndex;
    private boolean mHasLoadedBefore = false;

    PagingDataSourceRequester(IDataSource dataSource,
                              List refs,
                              SceneNodeLifecycleObservable lifecycleObservable,
                              ArrayObjectAdapter adapter,
                              Handler handler) {
        super(dataSource, lifecycleObservable);
        // The refs are copied because this class rewrites and removes entries as items load or
        // fail.
        mItemRefs = new ArrayList(refs);
        mAdapter = adapter;
        mHandler = handler;
        // The paginator range is fixed here from the initial ref count; an empty list would give a
        // max index of -1, which requestDataForRoi never passes on.
        mPaginator = new Paginator.BuilderFactory()
                .setMinListIndex(0)
                .setMaxListIndex(mItemRefs.size() - 1)
                .build(new DataBinder());
    }

    /**
     * @return The class which all positions are expected to extend.
     */
    protected abstract Class getRequestTypeClass();

    /**
     * @param item An object contained in the {@link #mAdapter} member's list.
     * @return Whether the object is considered a loaded item.
     */
    protected abstract boolean isLoadedItem(Object item);


    protected abstract Object onItemLoaded(Object position, Object result);

    /**
     * @param item A loaded item contained in the adapter.
     * @param ref A ref from the list of refs.
     * @return If the provided item spawned from the provided ref, e.g. the data underlying the
     * item matches the ref.
     */
    protected abstract boolean representsSameData(Object item, Object ref);

    /**
     * Binds the data for currently visible indices.
     */
    private class DataBinder implements IPaginatorDataBinder {
        @Override
        public void bindData(final int startIndex, final int endIndex, final int direction) {
            // Binding is posted, so adapter changes happen later on the handler's thread rather
            // than inside the paginator call.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PagingDataSourceRequester.this.bindDataForIndices(startIndex, endIndex, direction);
                }
            });
        }

        @Override
        public void unbindData(int startIndex, int endIndex) {
        }
    }

    private class RequestCallback extends DataRequestCallback {
        /**
         * Creating a callback overwrites the shared next index, so all outstanding callbacks use
         * the one from the latest bind.
         */
        RequestCallback(int nextIndex) {
            mNextIndex = nextIndex;
        }

        @Override
        protected void itemAvailable(Object position, Object item) {
            // We iterate along the length of the available results, and replace where applicable.
            int len = mAdapter.size();
            for (int i = 0; i < len; i++) {
                // Every adapter slot still holding this ref placeholder is replaced, including
                // duplicates.
                if (position.equals(mAdapter.get(i))) {
                    mAdapter.replace(i, item);
                }
            }

            Object newPosition = onItemLoaded(position, item);
            // The ref list is rewritten when the loaded item reports a different ref, so later
            // rebinds recognise it via representsSameData.
            if (!position.equals(newPosition)) {
                int refsLen = mItemRefs.size();
                for (int i = 0; i < refsLen; i++) {
                    if (position.equals(mItemRefs.get(i))) {
                        mItemRefs.set(i, newPosition);
                    }
                }
            }
        }

        @Override
        protected void itemNotAvailable(Object position) {
            // Remove every occurrence of the unavailable position from the adapter.
            while (true) {
                // Loops until no placeholder for this position remains in the adapter.
                int nullIndex = mAdapter.indexOf(position);
                if (nullIndex < 0) {
                    break;
                }

                int refIndex = mItemRefs.indexOf(position);
                int refLen = mItemRefs.size();

                // Pull in the ref at the next index, if any, to take the place of the removed one.
                Object newPosition = null;
                // The ref at the next index moves into the adapter as a placeholder, appended when
                // that index is past the adapter's end.
                if (mNextIndex >= 0 && mNextIndex < refLen) {
                    newPosition = mItemRefs.get(mNextIndex);

                    if (mNextIndex >= mAdapter.size()) {
                        mAdapter.add(newPosition);
                    } else {
                        mAdapter.replace(mNextIndex, newPosition);
                    }
                }
                mItemRefs.remove(refIndex);

                mAdapter.removeItems(nullIndex, 1);
                mPaginator.notifyDataRemoved();

                // Adjust the next index after the removal.
                if (mNextIndex < refIndex) {
                    mNextIndex--;
                }

                if (newPosition != null) {
                    // The same callback is reused for the follow-up request and is added to the
                    // pending list again.
                    performDataSourceRequest(Collections.<Object>singletonList(newPosition), this);
                } else {
                    // We have run out of refs in our list, so there's nothing further we can request.
                    Log.i(TAG, "No more data can be requested after failure");
                }
            }
        }
    }

    /**
     * Iterates between the start and end indexes, and sets the contents of the adapter to the IDs
     * corresponding to those data, using an {@link BaseDataSourceRequester.DataRequestCallback}
     * to insert the item into the adapter after it has been retrieved from the datasource.
     */
    private void bindDataForIndices(int startIndex, int endIndex, int direction) {
        List<Object> itemsToLoad = new ArrayList<Object>(endIndex - startIndex);

        Object item;
        Object newPosition;
        int adapterFirstInvalidIndex = -1;
        int listSize = mAdapter.size();
        // On the first bind the adapter's old content is treated as invalid: e.g. five stale
        // entries and a window of 0..2 insert three refs at 0, then removeItems(3, 5) drops the
        // stale five.
        int adapterLastInvalidIndex = mHasLoadedBefore ? 0 : listSize;
        if (!mHasLoadedBefore) {
            // Mark that we've populated the adapter so we don't clear again.
            mHasLoadedBefore = true;
            listSize = 0;
        }
        for (int i = startIndex; i <= endIndex; i++) {
            newPosition = mItemRefs.get(i);
            itemsToLoad.add(newPosition);

            if (i < listSize) {
                item = mAdapter.get(i);
            } else {
                item = null;
            }

            if (item != null) {
                if (isLoadedItem(item)) {
                    if (representsSameData(item, newPosition)) {
                        // this is a previously loaded item--replace it in the adapter directly.
                        mAdapter.replace(i, newPosition);
                    } else if (adapterFirstInvalidIndex < 0) {
                        adapterFirstInvalidIndex = i;
                    }
                } else if (!getRequestTypeClass().isAssignableFrom(item.getClass())) {
                    // An unexpected type is reported without throwing, and the loop carries on
                    // with the remaining indices.
                    IllegalStateException exception = new IllegalStateException(
                            "Attempting to bind object with unexpected type " +
                                    item.getClass().getSimpleName());
                    UnhandledException.onException(TAG, exception);
                }
            } else if (adapterFirstInvalidIndex < 0) {
                adapterFirstInvalidIndex = listSize;
            }
        }

        // If this if condition is true, then we are certain that the entire adapter at and beyond
        // adapterFirstInvalidIndex is tainted, so we can add the new items from that point onwards.
        if (adapterFirstInvalidIndex >= 0) {
            // All refs in the window are inserted at the first invalid slot.
            mAdapter.addAll(adapterFirstInvalidIndex, itemsToLoad);
        }
        if (adapterLastInvalidIndex > 0) {
            mAdapter.removeItems(itemsToLoad.size(), adapterLastInvalidIndex);
        }

        // we want to load data in the direction we are scrolling
        int searchIndex = direction < 0 ? startIndex - 1 : endIndex + 1;

        if (!itemsToLoad.isEmpty()) {
            performDataSourceRequest(itemsToLoad, new RequestCallback(searchIndex));
        }
    }

    /**
     * Points the data source request to the current visible screen set.  A set of items
     * will be loaded based on the provided indexes.
     *
     * @param startIndex The first visible item.
     * @param endIndex   The last visible item.
     */
    public void requestDataForRoi(final int startIndex, final int endIndex) {
        // An empty ref list never reaches the paginator; the empty state is posted to the adapter
        // only once.
        if (mItemRefs.isEmpty()) {
            if (!mHasLoadedBefore) {
                mHasLoadedBefore = true;
                // Post a modification of the adapter so that the empty state is delivered to it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.clear();
                        mAdapter.notifyArrayItemRangeChanged(0, 0);
                    }
                });
            }
        } else {
            mPaginator.bindDataForRoi(startIndex, endIndex);
        }
    }

    @Override
    public void requestInitialData() {
        // Initial data is the one-item window at index 0; the paginator decides how far binding
        // extends.
        requestDataForIndex(0);
    }

    @Override
    public void requestDataForIndex(int index) {
        requestDataForRoi(index, index);
    }
}
