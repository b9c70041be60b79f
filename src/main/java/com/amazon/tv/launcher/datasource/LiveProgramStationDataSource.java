/*
 * Fetches data for live program stations. requestItems wraps the station list in a
 * StationListRequestHandler, which asks a fresh LiveProgramStationController to load each station
 * and tracks the stations still waiting for results. Each station's callback waits for both its
 * model and its viewing options, then reports one LiveProgramStationData through the caller's
 * callback; a fatal error reports that station as failed instead. When no station is left pending,
 * the handler leaves mPendingRequests and sends onFinished once. cancelRequestForCallback finds
 * handlers by their callback, detaches them from their controller and drops them, so later results
 * are ignored.
 */
package com.amazon.tv.launcher.datasource;

import android.util.ArrayMap;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.launcher.util.LiveProgramStationController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.LiveProgramStation;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LiveProgramStationDataSource implements IDataSource {

    private static final String TAG = Utils.safeTag(LiveProgramStationDataSource.class.getSimpleName());

    private final ServiceController mServiceController;

    /**
     * Holds the handlers created by requestItems. A handler leaves this list when
     * cancelRequestForCallback matches its callback, or once none of its stations is still
     * pending.
     */
    private final List mPendingRequests = new ArrayList();
    /**
     * Tracks one requestItems call: the controller used for its loads, the caller's callback, and
     * the stations with no result yet. mDataCallback becomes null after cancel or finish, and
     * every report path checks it first.
     */
    private class StationListRequestHandler {
        private final LiveProgramStationController mLiveController;
        private final ArrayList mStationsPendingResults;

        private boolean mRequestsStarted = false;
        private IDataSource.IDataRequestCallback mDataCallback;

        public StationListRequestHandler(LiveProgramStationController liveController, List stationRefs, IDataSource.IDataRequestCallback callback) {
            mLiveController = liveController;
            mDataCallback = callback;
            // Copies the refs, so removals on success or failure leave the caller's list
            // unchanged.
            mStationsPendingResults = new ArrayList<>(stationRefs);
        }

        public void cancelRequestForCallback() {
            // Cancel is only valid after startRequests. requestItems starts each handler right
            // after adding it to mPendingRequests, so every handler found there meets this check.
            Preconditions.checkArgument(mRequestsStarted);
            // Clearing the callback first means any result that still arrives is dropped by the
            // null checks in LiveProgramStationCallback.
            mDataCallback = null;
            for (int i = 0, count = mStationsPendingResults.size(); i < count; i++) {
                LiveProgramStation station = (LiveProgramStation) mStationsPendingResults.get(i);
                mLiveController.removeCallback(station);
            }
            mStationsPendingResults.clear();
        }

        public IDataSource.IDataRequestCallback getDataCallback() {
            return mDataCallback;
        }

        public void startRequests() {
            Preconditions.checkArgument(mRequestsStarted == false);
            mRequestsStarted = true;
            // The raw list holds the refs given to requestItems, so each element must be a
            // LiveProgramStation; any other element type throws ClassCastException in this loop.
            for (LiveProgramStation liveProgramStation : (ArrayList<LiveProgramStation>) mStationsPendingResults) {
                // Each station gets its own callback and its own IncrementingPriorityProvider,
                // which starts from HIGH priority.
                mLiveController.load(liveProgramStation,
                        new IncrementingPriorityProvider(mServiceController, ServiceRequestPriority.HIGH),
                        new LiveProgramStationCallback(liveProgramStation),
                        true);
            }
        }

        private class LiveProgramStationCallback extends LiveProgramStationController.LiveProgramStationRequester {

            private LiveProgramStationController.LiveProgramStationModel mLiveProgramStationModel;
            private ViewingOptions mViewingOptions;

            private LiveProgramStationCallback(LiveProgramStation liveProgramStation) {
                super(liveProgramStation);
            }

            /**
             * Success needs both halves. Whichever of onModelReturned and onViewingOptionsReturned
             * arrives second builds the data, delivers a one-entry map keyed by the station, and
             * removes the station from pending. Returns false while one half is missing, or once
             * the handler is cancelled or finished.
             */
            private boolean attemptProvideSuccessResult() {
                if (mDataCallback == null) {
                    return false;
                }
                if ((mViewingOptions == null) || (mLiveProgramStationModel == null)) {
                    return false;
                }
                LiveProgramStationData data = new LiveProgramStationData(mLiveProgramStationModel, mViewingOptions);
                List dataList = new ArrayList(1);
                dataList.add(data);
                Map<Object, List> map = new ArrayMap<>();
                map.put(mLiveProgramStation, dataList);
                mDataCallback.onSuccess(map);
                mStationsPendingResults.remove(mLiveProgramStation);
                return true;
            }

            /**
             * The handler is removed from mPendingRequests when no station is pending. onFinished
             * is sent only when no station is pending. It is sent at most once, because the
             * callback is then cleared.
             */
            private void attemptReportFinished() {
                if (mDataCallback == null) {
                    return;
                }
                // Example: with stations A and B, a fatal error on A sends onFailure([A]) and
                // leaves B pending. When B's model and viewing options both arrive, onSuccess({B})
                // empties the list and this branch sends onFinished.
                if (mStationsPendingResults.size() == 0) {
                    mPendingRequests.remove(StationListRequestHandler.this);
                    mDataCallback.onFinished();
                    mDataCallback = null;
                }
            }

            private void provideFailureResult(LiveProgramStation liveProgramStation) {
                if (mDataCallback == null) {
                    return;
                }
                List failedRefs = new ArrayList(1);
                failedRefs.add(liveProgramStation);
                mDataCallback.onFailure(failedRefs);
                // A failure removes the station from the pending list.
                mStationsPendingResults.remove(liveProgramStation);
            }

            @Override
            public void onFatalError(String details) {
                Log.e(TAG, details);
                provideFailureResult(mLiveProgramStation);
                attemptReportFinished();
            }

            @Override
            public void onModelReturned(LiveProgramStationController.LiveProgramStationModel model) {
                mLiveProgramStationModel = model;
                if (attemptProvideSuccessResult() == true) {
                    attemptReportFinished();
                }
            }

            @Override
            public void onViewingOptionsReturned(ViewingOptions viewingOptions) {
                mViewingOptions = viewingOptions;
                if (attemptProvideSuccessResult() == true) {
                    attemptReportFinished();
                }
            }

        }
    }

    @Inject
    public LiveProgramStationDataSource(ServiceController serviceController) {
        // A null controller throws NullPointerException with this message.
        Preconditions.checkNotNull(serviceController, "serviceController must not be null");
        mServiceController = serviceController;
    }

    /**
     * Cancels any pending requests with this data callback.
     *
     * @param callback
     */
    @Override
    public void cancelRequestForCallback(final IDataRequestCallback callback) {
        // A null callback is reported through UnhandledException and ignored rather than thrown.
        if (callback == null) {
            UnhandledException.onException(TAG, new IllegalArgumentException("IDataRequestCallback must not be null"));
            return;
        }
        // Matching handlers are collected and removed after the loop. Removing them inside this
        // index loop, with its cached count, would skip entries and read past the end.
        ArrayList handlersNeedingCancelRequest = new ArrayList();
        for (int i = 0, count = mPendingRequests.size(); i < count; i++) {
            StationListRequestHandler handler = (StationListRequestHandler) mPendingRequests.get(i);
            IDataSource.IDataRequestCallback handlerCallback = handler.getDataCallback();
            if (callback.equals(handlerCallback)) {
                handler.cancelRequestForCallback();
                handlersNeedingCancelRequest.add(handler);
            }
        }
        mPendingRequests.removeAll(handlersNeedingCancelRequest);
    }

    /**
     * Issues an asynchronous request for a collection of items from a data source.
     * @param stationRefs Station references to fetch data for
     * @param callback Callback called when request succeeds or fails
     */
    @Override
    public void requestItems(final List stationRefs, final IDataRequestCallback callback) {
        // The callback is required. A null or empty station list is reported through
        // UnhandledException and answered with onFailure on an empty list, with no onFinished.
        Preconditions.checkNotNull(callback);
        if (stationRefs == null) {
            UnhandledException.onException(TAG, new IllegalArgumentException("stationRefs parameter is null"));
            callback.onFailure(new ArrayList());
            return;
        }
        if (stationRefs.size() == 0) {
            UnhandledException.onException(TAG, new IllegalArgumentException("stationRefs parameter is empty"));
            callback.onFailure(new ArrayList());
            return;
        }
        // Each request gets its own controller, so cancelling one handler removes callbacks only
        // from that handler's controller.
        LiveProgramStationController liveController = new LiveProgramStationController(mServiceController);
        StationListRequestHandler handler = new StationListRequestHandler(liveController, stationRefs, callback);
        // The handler is added before startRequests. If results arrive during the load calls, the
        // finish step then finds the handler in the list and can remove it.
        mPendingRequests.add(handler);
        handler.startRequests();
    }

    /**
     * startUpdate and stopUpdate do nothing; this source only answers one-shot requestItems calls.
     */
    @Override
    public void startUpdate(final List stationRefs, final IDataRequestCallback callback) {
        // no-op
    }

    @Override
    public void stopUpdate(final List stationRefs) {
        // no-op
    }
}
