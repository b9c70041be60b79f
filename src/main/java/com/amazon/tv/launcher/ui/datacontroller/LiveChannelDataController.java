/*
 * Turns a live channel's stations into rows of cards in two phases. On start, each
 * LiveProgramStation is wrapped in a placeholder LiveProgramStationData and the placeholders are
 * posted to the display controller through the handler. The same station list is then sent to the
 * data source. The callback answers each station with either an update that replaces its
 * placeholder or, on failure, a deletion. mStationDataMap links each station to its placeholder,
 * so both callback paths can name the exact object the display holds. mPendingCallbacks lets stop
 * cancel requests still in flight.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.util.LiveProgramStationController;
import com.amazon.tv.mediabrowse.model.LiveChannel;
import com.amazon.tv.mediabrowse.model.LiveProgramStation;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LiveChannelDataController is responsible for populating each row of itemcards with LiveProgramStations.
 */
class LiveChannelDataController implements IDataController {

    private static final String TAG = Utils.safeTag(LiveChannelDataController.class.getSimpleName());

    private final LiveChannel mLiveChannel;
    private final IDataSource mDataSource;
    private final IDisplayController mDisplayController;
    private final Handler mDcHandler;
    /**
     * Maps each station to the placeholder instance handed to the display controller. It is filled
     * before the request is sent and emptied on stop.
     */
    private final Map mStationDataMap;
    /**
     * Holds callbacks whose request has not yet called onFinished, so stopManagingData can cancel
     * each one.
     */
    private final ArrayList mPendingCallbacks = new ArrayList<>();
    private boolean mStarted;


    /**
     * Constructor.
     */
    LiveChannelDataController(LiveChannel channel,
                              IDataSource dataSource,
                              IDisplayController displayController,
                              Handler dcHandler) {
        mLiveChannel = channel;
        // Sizes the map so every station fits under the 0.75 load factor without a rehash; for
        // example, 6 stations give a capacity of 6 / 0.75 + 1 = 9.
        mStationDataMap = new HashMap<LiveProgramStation, LiveProgramStationData>(
                (int) ((channel.getProgramChannels().size() / 0.75f) + 1), 0.75f);
        mDisplayController = displayController;
        mDataSource = dataSource;
        mDcHandler = dcHandler;
    }

    @Override
    public void startManagingData() {
        // A second start without a stop does nothing, so items are never added twice.
        if (mStarted) {
            return;
        }
        mStarted = true;

        // 1. Transform each LiveProgramStation to a LiveProgramStationModel and pass them to the display controller
        List<LiveProgramStation> programChannels = mLiveChannel.getProgramChannels();
        final List itemsToAdd = new ArrayList<>(programChannels.size());
        for (LiveProgramStation liveChannel : programChannels) {
            // The second argument is null for the placeholder; this same instance is later looked
            // up as the old item to replace.
            final LiveProgramStationData liveProgramStationConversion = new LiveProgramStationData(
                    new LiveProgramStationController.LiveProgramStationModel(liveChannel), null);
            itemsToAdd.add(liveProgramStationConversion);
            mStationDataMap.put(liveChannel, liveProgramStationConversion);
        }
        // Posted rather than called directly, so the display controller receives the items on the
        // handler's thread after this method returns.
        mDcHandler.post(new Runnable() {

            @Override
            public void run() {
                mDisplayController.onItemsAdded(itemsToAdd);
            }
        });

        // 2. Request the station data from the data source
        WeakReference mDisplayControllerWeakRef = new WeakReference<>((IDisplayController) mDisplayController);
        IDataSource.IDataRequestCallback populateRowItemsCallback = new PopulateRowItemsCallback(mDisplayControllerWeakRef);
        // Registered before requestItems, so an onFinished delivered during the request still
        // finds the callback to remove.
        mPendingCallbacks.add(populateRowItemsCallback);
        mDataSource.requestItems(programChannels, populateRowItemsCallback);
    }

    @Override
    public void stopManagingData() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        // Cancels every in-flight request before clearing the list and the placeholder map; a
        // later start rebuilds both.
        for (IDataSource.IDataRequestCallback callback : (ArrayList<IDataSource.IDataRequestCallback>) mPendingCallbacks) {
            mDataSource.cancelRequestForCallback(callback);
        }
        mPendingCallbacks.clear();
        mStationDataMap.clear();
    }

    /**
     * Handles the callbacks from {@link #mDataSource}: finishes converting the results to final form, then forwards
     * upstream to {@link LiveChannelDataController#mDisplayController}.
     */
    private class PopulateRowItemsCallback implements IDataSource.IDataRequestCallback {
        private final WeakReference mDisplayControllerWeakRef;

        public PopulateRowItemsCallback(WeakReference displayControllerWeakRef) {
            mDisplayControllerWeakRef = displayControllerWeakRef;
        }

        @Override
        public void onFailure(List failedItems) {
            Log.w(TAG, "Failed to fetch Items for a Live Channel Row");
            // Maps each failed station back to its placeholder, because the display controller
            // holds placeholders, not stations.
            final List itemsToDelete = new ArrayList<>(failedItems.size());
            for (LiveProgramStation item : (List<LiveProgramStation>) failedItems) {
                itemsToDelete.add(mStationDataMap.get(item));
            }
            mDcHandler.post(new Runnable() {
                @Override
                public void run() {
                    IDisplayController displayController = (IDisplayController) mDisplayControllerWeakRef.get();
                    if (displayController != null) {
                        displayController.onItemsDeleted(itemsToDelete);
                    }
                }
            });
        }

        @Override
        public void onFinished() {
            // Once a request finishes, stop no longer needs to cancel it.
            mPendingCallbacks.remove(this);
        }

        @Override
        public void onSuccess(Map result) {
            for (Map.Entry<LiveProgramStation, List> entry : ((Map<LiveProgramStation, List>) result).entrySet()) {
                final LiveProgramStation oldItem = entry.getKey();
                final List payloads = entry.getValue();

                Preconditions.checkNotNull(oldItem);
                Preconditions.checkNotNull(payloads);
                // Each station must map to exactly one payload; any other count throws
                // IllegalArgumentException inside the callback.
                Preconditions.checkArgument(payloads.size() == 1,
                        "There must be exactly one LiveProgramStationData result per LiveProgramStation, but got "
                        + payloads.size());
                final LiveProgramStationData payload = (LiveProgramStationData) payloads.get(0);
                Preconditions.checkNotNull(payload, "Null LiveProgramStationData");
                // Retrieves the placeholder added at start; onSingleItemUpdated swaps it for the
                // payload, or deletes it if the payload fails the client filter.
                final LiveProgramStationData oldStationData = (LiveProgramStationData) mStationDataMap.get(oldItem);
                Preconditions.checkNotNull(oldStationData);

                // Posts one update per station, in the order the result map iterates.
                mDcHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IDisplayController displayController = (IDisplayController) mDisplayControllerWeakRef.get();
                        if (displayController != null) {
                            displayController.onSingleItemUpdated(oldStationData, payload);
                        }
                    }
                });
            }
        }
    }
}
