/*
 * Base carousel fragment that loads a screen object listing content-strip refs, then requests
 * every strip and shows one carousel row per strip in screen order. loadData asks for the screen;
 * onNewScreenResponse requests the strips; each strip result, whether fresh, expired from cache or
 * failed, goes through onChannelReturned. onChannelReturned buffers results by screen index and
 * hands them to ScreenChannelFirstLoadCallback only in unbroken order, so rows are built or
 * updated in sequence. RowListener removes rows that become empty and puts them back in their
 * ordered place when items return. onActivityCreated must run before loadData, because it creates
 * the shared arrays and callbacks.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter2D;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.carousel.adapter.CarouselRow2D;
import com.amazon.tv.carousel.fragment.CarouselFragment2D;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.ui.carousel.view.MediaCarouselRow2D;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.PausableCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.MultiChannelScreen;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.util.IDataLoadedListener;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MediaFragment2D<ListableMediabrowseItem extends CacheableObject, CarouselRowType extends CarouselRow2D> extends CarouselFragment2D {
    /**
     * Strip ref for each adapter row, indexed by adapter position rather than screen position;
     * read through getRef.
     */
    private ArrayList<String> mAdapterRowIndexToChannelId;
    /**
     * Last screen received; its content-strip refs define the screen index used as the key in
     * every SparseArray here.
     */
    private MultiChannelScreen mCachedScreen;
    private ScreenChannelUpdateCallback<ListableMediabrowseItem> mChannelReceivedCallback;
    /**
     * Strip results keyed by screen index, kept until they can be handed out in order. A failed
     * strip is stored as null, which reads the same as one that has not arrived yet.
     */
    private SparseArray<ListableMediabrowseItem> mChannelablesInOrder;
    private IDataLoadedListener mDataLoadedListener;
    /**
     * Strips first served as expired cache copies, keyed by screen index, so that a later fresh
     * copy is handed out again.
     */
    private SparseArray<ListableMediabrowseItem> mExpiredChannelables;
    private PausableCallback<ListableMediabrowseItem> mItemListsCallback;
    /**
     * Highest screen index already handed to mChannelReceivedCallback; -1 means none.
     * onChannelReturned only hands out the index right after this one.
     */
    private int mLastIndexAdded;
    /**
     * Rows keyed by screen index. A row that is removed keeps its key with a null value, so the
     * screen order of the remaining rows is not lost.
     */
    private SparseArray<CarouselRowType> mRowsInOrder;
    private PausableCallback<MultiChannelScreen> mScreenCallback;
    private final ServiceController mServiceController;
    /**
     * Set from saved state in onActivityCreated. onFinishUnpaused only checks it for >= 0 and then
     * clears it to -1.
     */
    private int mSavedSelectionIndex;

    /**
     * Listens to one row's adapter and takes the row out of the carousel when it becomes empty,
     * then puts it back when items arrive again.
     */
    protected class RowListener extends CarouselListener {
        /**
         * True after an empty row has been scheduled for removal, so only the first add afterwards
         * schedules a reinsertion.
         */
        private boolean mRemoved;
        private final CarouselRowType mRow;
        /**
         * Screen index the row held before removal, or -1 if it was not found in mRowsInOrder.
         */
        private int mPosition;

        class ReinsertRowTask implements Runnable {
            ReinsertRowTask() {
            }

            /**
             * Finds the adapter index by counting rows with a lower screen index that are still in
             * the adapter. Example: keys 0 and 1 hold rows but only row 0 is shown, so a row at
             * screen index 2 is inserted at adapter index 1.
             */
            public void run() {
                // A row that had no screen index when it was removed is not reinserted.
                if (RowListener.this.mPosition < 0) {
                    return;
                }
                CarouselAdapter2D adapter = (CarouselAdapter2D) MediaFragment2D.this.getCarousel().getAdapter();
                int adapterIndex = 0;
                for (int i = 0; i < MediaFragment2D.this.mRowsInOrder.size(); i++) {
                    CarouselRowType other = MediaFragment2D.this.mRowsInOrder.valueAt(i);
                    if (MediaFragment2D.this.mRowsInOrder.keyAt(i) < RowListener.this.mPosition && other != null && adapter.indexOf(other) >= 0) {
                        adapterIndex++;
                    }
                }
                MediaFragment2D.this.mRowsInOrder.put(RowListener.this.mPosition, RowListener.this.mRow);
                adapter.insert(adapterIndex, RowListener.this.mRow);
            }
        }

        class RemoveRowTask implements Runnable {
            RemoveRowTask() {
            }

            /**
             * Removes the row and nulls its slot in mRowsInOrder but keeps the key. It records the
             * key in mPosition for ReinsertRowTask. If no rows are left, the whole list is
             * reported as failed.
             */
            public void run() {
                CarouselAdapter2D adapter = (CarouselAdapter2D) MediaFragment2D.this.getCarousel().getAdapter();
                adapter.remove(RowListener.this.mRow);
                int rowSlot = MediaFragment2D.this.mRowsInOrder.indexOfValue(RowListener.this.mRow);
                RowListener.this.mPosition = rowSlot >= 0 ? MediaFragment2D.this.mRowsInOrder.keyAt(rowSlot) : -1;
                if (RowListener.this.mPosition >= 0) {
                    MediaFragment2D.this.mRowsInOrder.put(RowListener.this.mPosition, null);
                }
                if (adapter.getCount() == 0) {
                    MediaFragment2D.this.onListLoadFailed();
                }
            }
        }

        public RowListener(CarouselRowType carouselRowType) {
            this.mRemoved = false;
            this.mRow = carouselRowType;
            this.mPosition = -1;
        }

        public void onCarouselItemAdded(int adapterIndex) {
            if (this.mRemoved) {
                this.mRemoved = false;
                // Posted to the view's message queue so the carousel adapter is not changed during
                // the row adapter's own notification.
                MediaFragment2D.this.getCarousel().post(new ReinsertRowTask());
            }
            super.onCarouselItemAdded(adapterIndex);
        }

        /**
         * Only a row whose adapter has just become empty is removed, and the removal is deferred
         * with post in the same way as reinsertion.
         */
        public void onCarouselItemRemoved(int adapterIndex) {
            super.onCarouselItemRemoved(adapterIndex);
            if (this.mRow.getAdapter().getCount() == 0) {
                this.mRemoved = true;
                MediaFragment2D.this.getCarousel().post(new RemoveRowTask());
            }
        }
    }

    private interface ScreenChannelUpdateCallback<ListableMediabrowseItem extends com.amazon.tv.mediabrowse.model.CacheableObject> {
        void onAllListableItemsLoaded();

        void onNextListableItemReady(int channelIndex, ListableMediabrowseItem listableItem);
    }

    /**
     * Builds rows the first time strips arrive and updates rows that already exist. It is called
     * in screen order by onChannelReturned, and in a final pass by onAllListableItemsLoaded.
     */
    private class ScreenChannelFirstLoadCallback implements ScreenChannelUpdateCallback<ListableMediabrowseItem> {
        private ScreenChannelFirstLoadCallback() {
        }

        public void onNextListableItemReady(int itemPosition, ListableMediabrowseItem listableItem) {
            if (!MediaFragment2D.this.isFinishing()) {
                CarouselAdapter2D adapter = (CarouselAdapter2D) MediaFragment2D.this.getCarousel().getAdapter();
                // A failed (null) or empty strip drops its row from the adapter, from mRowsInOrder
                // and from the ref list. The ref is removed by adapter index, and only when that
                // index lies within the list.
                if (listableItem == null || MediaFragment2D.this.isEmpty(listableItem)) {
                    CarouselRowType erroredRow = MediaFragment2D.this.mRowsInOrder.get(itemPosition);
                    if (erroredRow != null) {
                        int errorRowIndex = adapter.indexOf(erroredRow);
                        adapter.remove((CarouselRow2D) erroredRow);
                        MediaFragment2D.this.mRowsInOrder.put(itemPosition, null);
                        if (errorRowIndex >= 0 && errorRowIndex < MediaFragment2D.this.mAdapterRowIndexToChannelId.size()) {
                            MediaFragment2D.this.mAdapterRowIndexToChannelId.remove(errorRowIndex);
                        }
                    }
                    if (listableItem != null) {
                        MediaFragment2D.this.onListableMediabrowseItemNotPopulated(listableItem);
                        return;
                    }
                    return;
                }
                Log.i(MediaFragment2D.this.TAG, "listable item ready: " + listableItem.getText());
                CarouselRowType row = MediaFragment2D.this.mRowsInOrder.get(itemPosition);
                String tag;
                StringBuilder message;
                // A row already exists at this screen index, for example after loadData ran again
                // or after a fresh copy followed a cached one. It is updated in place from index 0
                // with the remote page size.
                if (row != null) {
                    boolean workDone = MediaFragment2D.this.updateRow(row, listableItem, RemoteSettings.ITEM_CAROUSEL_PAGE_SIZE.getValue(), 0);
                    tag = MediaFragment2D.this.TAG;
                    message = new StringBuilder().append("onNextChannelReady: updated row ").append(listableItem.getText()).append(" at position ").append(itemPosition);
                    String changesSuffix = workDone ? " with changes " : "";
                    Log.i(tag, message.append(changesSuffix).toString());
                } else {
                    CarouselRowType newRow = MediaFragment2D.this.createRow(listableItem, true, RemoteSettings.ITEM_CAROUSEL_PAGE_SIZE.getValue(), 0);
                    MediaFragment2D.this.mRowsInOrder.put(itemPosition, newRow);
                    int indexToAdd;
                    // Dropped strips leave fewer adapter rows than screen indexes. Example: screen
                    // index 3 with only 2 rows shown is appended at adapter index 2 instead of
                    // being inserted past the end.
                    if (itemPosition > adapter.getCount()) {
                        indexToAdd = adapter.getCount();
                        MediaFragment2D.this.mAdapterRowIndexToChannelId.add(indexToAdd, listableItem.getRef());
                        adapter.add((CarouselRow2D) newRow);
                        tag = MediaFragment2D.this.TAG;
                        message = new StringBuilder().append("onNextChannelReady: created and added row ").append(listableItem.getText()).append(" at position ");
                        Log.i(tag, message.append(indexToAdd).toString());
                    } else {
                        indexToAdd = itemPosition;
                        MediaFragment2D.this.mAdapterRowIndexToChannelId.add(indexToAdd, listableItem.getRef());
                        adapter.insert(indexToAdd, (CarouselRow2D) newRow);
                        tag = MediaFragment2D.this.TAG;
                        message = new StringBuilder().append("onNextChannelReady: created and inserted row ").append(listableItem.getText()).append(" at position ");
                        Log.i(tag, message.append(indexToAdd).toString());
                    }
                }
                MediaFragment2D.this.onSingleListLoaded();
            }
        }

        /**
         * Called when the strip requests finish, or at once for a screen with no strips. It forces
         * out buffered strips past mLastIndexAdded that were stuck behind a gap that never filled.
         * It then reports failure if no row is shown, and success otherwise.
         */
        public void onAllListableItemsLoaded() {
            Log.i(MediaFragment2D.this.TAG, "All Channels loaded");
            if (!MediaFragment2D.this.isFinishing()) {
                int start = MediaFragment2D.this.mLastIndexAdded + 1;
                // Stops at the strip count, so a buffered entry outside the screen's refs is never
                // forced out.
                int finish = MediaFragment2D.this.mCachedScreen.getContentStripRefs().size();
                int currentPosition = start;
                // Push any channels that arrived but were held back waiting on an earlier one
                while (currentPosition < finish) {
                    ListableMediabrowseItem listableItem = (ListableMediabrowseItem) MediaFragment2D.this.mChannelablesInOrder.get(currentPosition);
                    if (listableItem != null) {
                        Log.i(MediaFragment2D.this.TAG, "Force Loading channel " + listableItem.getText() + " at index: " + currentPosition);
                        onNextListableItemReady(currentPosition, listableItem);
                    }
                    currentPosition++;
                }
                CarouselAdapter2D adapter = (CarouselAdapter2D) MediaFragment2D.this.getCarousel().getAdapter();
                if (adapter.getCount() == 0) {
                    MediaFragment2D.this.onListLoadFailed();
                    Log.e(MediaFragment2D.this.TAG, "Finished loaded screen data, but no results are shown!");
                    return;
                }
                MediaFragment2D.this.onListLoaded(null);
            }
        }
    }

    protected abstract CarouselRowType createRow(ListableMediabrowseItem listableItem, boolean isFirstLoad, int pageSize, int startIndex);

    protected abstract String getMediaBrowseRef();

    protected abstract boolean isEmpty(ListableMediabrowseItem listableItem);

    protected abstract boolean updateRow(CarouselRowType row, ListableMediabrowseItem listableItem, int pageSize, int startIndex);

    public MediaFragment2D() {
        this.mServiceController = BuellerApplication.getApplication().getServiceController();
        this.mSavedSelectionIndex = -1;
    }

    /**
     * Creates the screen and strip callbacks. Both depend on mCachedScreen and the SparseArrays,
     * and all of their handlers do nothing once the fragment is finishing.
     */
    private void createCallbacks(ServiceController serviceController) {
        this.mScreenCallback = new PausableCallback<MultiChannelScreen>(serviceController) {
            protected void onReceiveSuccessResultUnpaused(String originalRef, MultiChannelScreen responseObject) {
                if (!MediaFragment2D.this.isFinishing()) {
                    MediaFragment2D.this.onNewScreenResponse(responseObject);
                }
            }

            // A stale screen from the cache is shown at once through the normal success path, and
            // true is returned. It is refused with false while paused or finishing.
            public boolean onReceiveExpiredItemFromCache(MultiChannelScreen resultObject) {
                if (Utils.isSafeLoggable(MediaFragment2D.this.TAG, Log.DEBUG)) {
                    Log.d(MediaFragment2D.this.TAG, "onReceiveExpiredItemFromCache(MultiChannelScreen) " + resultObject);
                }
                if (MediaFragment2D.this.isFinishing() || isPaused()) {
                    return false;
                }
                onReceiveSuccessResult(resultObject.getRef(), resultObject);
                return true;
            }

            // A screen that fails to load fails the whole list, because without it no strips can
            // be requested.
            protected void onReceiveFailureResultUnpaused(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
                Log.e(MediaFragment2D.this.TAG, "Screen with ref: " + finalRef + " failed to download. resultCode=" + resultCode);
                if (!MediaFragment2D.this.isFinishing()) {
                    MediaFragment2D.this.onListLoadFailed();
                }
            }
        };
        this.mItemListsCallback = new PausableCallback<ListableMediabrowseItem>(serviceController) {
            // Strips are matched to screen positions by the ref they were requested with. A ref
            // that is not in the current screen is only logged.
            public void onReceiveSuccessResultUnpaused(String originalRef, ListableMediabrowseItem resultObject) {
                if (!MediaFragment2D.this.isFinishing()) {
                    if (MediaFragment2D.this.isEmpty(resultObject)) {
                        Log.w(MediaFragment2D.this.TAG, "Got an empty response from services");
                        return;
                    }
                    int channelIdx = MediaFragment2D.this.mCachedScreen.getContentStripRefs().indexOf(originalRef);
                    if (channelIdx >= 0) {
                        // A fresh copy of a channel already shown from the cache must be handed out again
                        if (MediaFragment2D.this.mExpiredChannelables.get(channelIdx) != null) {
                            // Moves the hand-out point back so this fresh copy, and the buffered
                            // strips after it, are handed out again and update their rows.
                            // Example: expired strip at index 2 and mLastIndexAdded 4 gives 1, so
                            // indexes 2, 3 and 4 are handed out again.
                            MediaFragment2D.this.mLastIndexAdded = Math.min(MediaFragment2D.this.mLastIndexAdded, channelIdx - 1);
                        }
                        MediaFragment2D.this.onChannelReturned(originalRef, channelIdx, resultObject, MediaFragment2D.this.mChannelReceivedCallback);
                        return;
                    }
                    Log.w(MediaFragment2D.this.TAG, "Got an unexpected ref from the service with title: " + resultObject.getText());
                }
            }

            // Shows an expired cached strip right away and records it in mExpiredChannelables. If
            // a fresh copy has already arrived, that copy is used instead and true is returned at
            // once. In every other case, including empty or unknown items, the object is also
            // passed on to onReceiveSuccessResult.
            public boolean onReceiveExpiredItemFromCache(ListableMediabrowseItem resultObject) {
                if (MediaFragment2D.this.isFinishing() || isPaused()) {
                    return false;
                }
                if (MediaFragment2D.this.isEmpty(resultObject)) {
                    Log.w(MediaFragment2D.this.TAG, "Got an empty response from cache");
                } else {
                    int channelIdx = MediaFragment2D.this.mCachedScreen.getContentStripRefs().indexOf(resultObject.getRef());
                    if (channelIdx >= 0) {
                        Log.i(MediaFragment2D.this.TAG, "We got an expired item from the cache: " + resultObject.getText() + " at index: " + channelIdx);
                        MediaFragment2D.this.mExpiredChannelables.put(channelIdx, resultObject);
                        ListableMediabrowseItem channelableToUse = resultObject;
                        ListableMediabrowseItem successfulChannel = (ListableMediabrowseItem) MediaFragment2D.this.mChannelablesInOrder.get(channelIdx);
                        if (successfulChannel != null) {
                            channelableToUse = successfulChannel;
                        }
                        MediaFragment2D.this.onChannelReturned(channelableToUse.getRef(), channelIdx, channelableToUse, MediaFragment2D.this.mChannelReceivedCallback);
                        if (successfulChannel != null) {
                            return true;
                        }
                    } else {
                        Log.w(MediaFragment2D.this.TAG, "Got an unexpected ref from the cache");
                    }
                }
                onReceiveSuccessResult(resultObject.getRef(), resultObject);
                return true;
            }

            // A failed strip is still reported by its position with a null item. onChannelReturned
            // can then drop it rather than leave a gap that holds back the strips after it.
            protected void onReceiveFailureResultUnpaused(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
                Log.e(MediaFragment2D.this.TAG, "Got Failure For Channel:" + originalRef);
                if (!MediaFragment2D.this.isFinishing()) {
                    int channelIdx = MediaFragment2D.this.mCachedScreen.getContentStripRefs().indexOf(originalRef);
                    if (channelIdx >= 0) {
                        MediaFragment2D.this.onChannelReturned(originalRef, channelIdx, null, MediaFragment2D.this.mChannelReceivedCallback);
                    } else {
                        Log.w(MediaFragment2D.this.TAG, "Got an unexpected failed ID from the service");
                    }
                }
            }

            // After all strip requests end, the buffered strips are flushed. If a selection was
            // saved, the carousel moves to the default selection index.
            public void onFinishUnpaused() {
                if (!MediaFragment2D.this.isFinishing()) {
                    MediaFragment2D.this.mChannelReceivedCallback.onAllListableItemsLoaded();
                    if (MediaFragment2D.this.mSavedSelectionIndex >= 0) {
                        MediaFragment2D.this.getCarousel().setSelection(MediaFragment2D.this.getDefaultSelectionIndex());
                        MediaFragment2D.this.mSavedSelectionIndex = -1;
                    }
                }
            }
        };
    }

    /**
     * Records a page-view click-stream event for the opened row. The page type comes from the
     * screen and the id from the row, and nothing is sent if either is null. Channel parameters
     * are added only when the row's item is a ChannelableObject.
     */
    protected void onFragment1DLoaded(CarouselRow2D row) {
        super.onFragment1DLoaded(row);
        String csPageType = getClickStreamId();
        MediaCarouselRow2D mediaCarouselRow2D = (MediaCarouselRow2D) row;
        String clickStreamId = mediaCarouselRow2D.getClickStreamId();
        if (csPageType != null && clickStreamId != null) {
            ClickStreamMetricsEvent event = ClickStreamReporter.getInstance().createUsageInfo(clickStreamId, ClickStreamReporter.HitType.PAGE, null, null, null, UserAccountManager.getInstance().getAmazonAccount());
            if (mediaCarouselRow2D.getListableItem() instanceof ChannelableObject) {
                Map<String, String> userVisibleParams = ((ChannelableObject) mediaCarouselRow2D.getListableItem()).getCsChannel();
                ClickStreamReporter.getInstance().addArbitraryData(event, userVisibleParams);
            }
            ClickStreamReporter.getInstance().recordClickStreamEvent(event, csPageType);
        }
    }

    // Hands channels to the callback in screen order, stopping at the first one still pending.
    private void onChannelReturned(String originalRef, int position, ListableMediabrowseItem listableItem, ScreenChannelUpdateCallback<ListableMediabrowseItem> callback) {
        String tag = this.TAG;
        StringBuilder message = new StringBuilder().append("adding channel ").append(position).append(", ");
        String ref = listableItem == null ? "<null>" : listableItem.getRef();
        Log.i(tag, message.append(ref).toString());
        if (!isFinishing()) {
            this.mChannelablesInOrder.put(position, listableItem);
            // Loops while an index after mLastIndexAdded is still inside the screen's strip list.
            while (this.mLastIndexAdded < this.mCachedScreen.getContentStripRefs().size() - 1) {
                int indexToAdd = this.mLastIndexAdded + 1;
                String tentativeChannelRef = (String) this.mCachedScreen.getContentStripRefs().get(indexToAdd);
                ListableMediabrowseItem tentativeChannel = (ListableMediabrowseItem) this.mChannelablesInOrder.get(indexToAdd);
                if (tentativeChannel != null) {
                    callback.onNextListableItemReady(indexToAdd, tentativeChannel);
                    Log.i(this.TAG, "channel " + indexToAdd + " added, title: " + tentativeChannel.getText());
                    this.mLastIndexAdded = indexToAdd;
                } else if (tentativeChannelRef.equals(originalRef)) {
                    Log.e(this.TAG, "Dropping Failed Channel From UI: " + originalRef);
                    callback.onNextListableItemReady(indexToAdd, null);
                    this.mLastIndexAdded = indexToAdd;
                } else {
                    Log.i(this.TAG, "skipping channel " + indexToAdd);
                    return;
                }
            }
        }
    }

    private void onNewScreenResponse(MultiChannelScreen responseObject) {
        // Detaches the strip callback before anything else, so results from an earlier strip
        // request stop arriving while the screen is replaced.
        this.mServiceController.removeCallback(this.mItemListsCallback);
        if (!isFinishing()) {
            if (responseObject != null) {
                Log.i(this.TAG, "got a screen " + responseObject.getText() + ", with " + responseObject.getContentStripRefs().size() + " content strips");
            }
            // When the new screen lists different strips, screen indexes no longer match existing
            // rows, so all rows and ordering state are reset. When the strips are the same, rows
            // stay and are updated in place.
            if (!(this.mCachedScreen == null || this.mCachedScreen.getContentStripRefs().equals(responseObject.getContentStripRefs()))) {
                Log.i(this.TAG, "response and cached ContentStripRefs differ; clearing adapter and mRowsInOrder array");
                ((CarouselAdapter2D) getCarousel().getAdapter()).clear();
                this.mRowsInOrder.clear();
                this.mLastIndexAdded = -1;
                this.mChannelablesInOrder.clear();
                this.mExpiredChannelables.clear();
                initAdapterRowIndexToChannelId(responseObject.getContentStripRefs().size());
            }
            if (this.mCachedScreen == null) {
                initAdapterRowIndexToChannelId(responseObject.getContentStripRefs().size());
            }
            this.mCachedScreen = responseObject;
            List<String> channelsToRefresh = this.mCachedScreen.getContentStripRefs();
            // With no strips there is nothing to wait for, so completion runs directly. It then
            // reports failure unless rows are still shown.
            if (channelsToRefresh.isEmpty()) {
                Log.i(this.TAG, "No channels available.");
                this.mChannelReceivedCallback.onAllListableItemsLoaded();
            } else {
                Log.i(this.TAG, "Need to fetch " + channelsToRefresh.size() + " Channels.");
                this.mServiceController.requestCacheableObjects(channelsToRefresh, this.mItemListsCallback, true);
            }
            // The activity is told that primary data arrived once the screen is processed, before
            // any strip loads.
            if (this.mDataLoadedListener != null) {
                this.mDataLoadedListener.primaryDataLoaded();
            }
        }
    }

    /**
     * Creates the ordering arrays and both callbacks. loadData and the callbacks use them, so this
     * must run first. A saved selection index only marks that selection should be restored later.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mChannelablesInOrder = new SparseArray();
        this.mRowsInOrder = new SparseArray();
        this.mExpiredChannelables = new SparseArray();
        this.mChannelReceivedCallback = new ScreenChannelFirstLoadCallback();
        createCallbacks(this.mServiceController);
        if (savedInstanceState != null) {
            this.mSavedSelectionIndex = savedInstanceState.getInt(SAVE_SELECTION_ITEM_INDEX, -1);
        } else {
            this.mSavedSelectionIndex = -1;
        }
    }

    /**
     * The host activity is used as the data-loaded listener only when it implements
     * IDataLoadedListener.
     */
    public void onAttach(Activity activity) {
        Log.i(this.TAG, "attached to activity");
        super.onAttach(activity);
        if (activity instanceof IDataLoadedListener) {
            this.mDataLoadedListener = (IDataLoadedListener) activity;
        }
    }

    /**
     * Drops the listener and both callbacks so no result reaches a detached fragment.
     */
    public void onDetach() {
        Log.i(this.TAG, "detached from activity");
        super.onDetach();
        this.mDataLoadedListener = null;
        this.mServiceController.removeCallback(this.mScreenCallback);
        this.mServiceController.removeCallback(this.mItemListsCallback);
    }

    /**
     * Pre-fills with nulls so getRef returns null for a position that has no ref yet.
     */
    private void initAdapterRowIndexToChannelId(int size) {
        this.mAdapterRowIndexToChannelId = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            this.mAdapterRowIndexToChannelId.add(i, null);
        }
    }

    /**
     * Returns null for a negative or out-of-range position, or for a slot whose ref was never set.
     */
    public String getRef(int position) {
        if (position < 0 || position >= this.mAdapterRowIndexToChannelId.size()) {
            return null;
        }
        return (String) this.mAdapterRowIndexToChannelId.get(position);
    }

    /**
     * The null checks cover pause or resume before onActivityCreated has created the callbacks.
     */
    public void onPause() {
        super.onPause();
        if (this.mScreenCallback != null) {
            this.mScreenCallback.pause();
        }
        if (this.mItemListsCallback != null) {
            this.mItemListsCallback.pause();
        }
    }

    public void onResume() {
        super.onResume();
        if (this.mScreenCallback != null) {
            this.mScreenCallback.resume();
        }
        if (this.mItemListsCallback != null) {
            this.mItemListsCallback.resume();
        }
    }

    public void onFragmentEntered() {
        super.onFragmentEntered();
        if (getCarousel() != null) {
            getCarousel().requestFocus();
        }
    }

    /**
     * Null until the first screen response has been stored.
     */
    public String getClickStreamId() {
        if (this.mCachedScreen != null) {
            return this.mCachedScreen.getClickStreamId();
        }
        Log.e(this.TAG, "Calling getClickStreamId before Screen is loaded");
        return null;
    }

    /**
     * Cancels outstanding requests and resets the hand-out order before asking for the screen
     * again. Rows and mRowsInOrder are kept, so rows that return at the same screen index are
     * updated rather than duplicated.
     */
    protected void loadData() {
        this.mServiceController.removeCallback(this.mScreenCallback);
        this.mServiceController.removeCallback(this.mItemListsCallback);
        this.mLastIndexAdded = -1;
        this.mChannelablesInOrder.clear();
        this.mExpiredChannelables.clear();
        onListLoadStarted();
        Log.i(this.TAG, "requesting data for " + getMediaBrowseRef());
        this.mServiceController.requestCacheableObject(getMediaBrowseRef(), this.mScreenCallback);
    }

    /**
     * Hook for a strip that arrived empty; this default only logs it.
     */
    protected void onListableMediabrowseItemNotPopulated(ListableMediabrowseItem listableItem) {
        if (listableItem != null) {
            Log.w(this.TAG, "unable to populate " + listableItem.getText());
        }
    }
}
