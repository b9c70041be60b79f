/*
 * Loads what a live program station needs for display. load() asks the ServiceController for the
 * station's viewing options, when the station names any, and for the live items of its current and
 * next programs. Each request gets its own callback, stored in a map keyed by station, so
 * removeCallback() can detach it and null its requester; a callback with no requester delivers
 * nothing. Viewing options reach the requester through onViewingOptionsReturned or onFatalError,
 * and live items through onModelReturned, so one load can produce two separate deliveries. After a
 * callback delivers a result or fails, it removes its own map entry.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;
import android.util.Pair;

import androidx.collection.SimpleArrayMap;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.LiveItem;
import com.amazon.tv.mediabrowse.model.LiveProgram;
import com.amazon.tv.mediabrowse.model.LiveProgramStation;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.ArrayList;

public class LiveProgramStationController {
    private static final String TAG;
    private final ServiceController mController;
    /**
     * Station to pending live-items callback. There is one entry per station, and a later load for
     * the same station overwrites the earlier one.
     */
    private final SimpleArrayMap mLiveItemsCallbackMap;
    /**
     * Station to pending viewing-options callback, keyed and replaced the same way as the
     * live-items map.
     */
    private final SimpleArrayMap mViewingOptionsCallbackMap;

    public LiveProgramStationController(final ServiceController controller) {
        this.mController = controller;
        this.mLiveItemsCallbackMap = new SimpleArrayMap();
        this.mViewingOptionsCallbackMap = new SimpleArrayMap();
    }

    /**
     * Collects the refs of the current and next programs' live items. If the station has neither
     * program, no request is made and the requester at once gets a model holding only the station.
     */
    private void loadLiveItems(final LiveProgramStation liveProgramStation, final ServiceControllerPriorityProvider serviceControllerPriorityProvider, final LiveProgramStationRequester liveProgramStationRequester, final boolean forceRefresh) {
        final Pair currentAndNextLivePrograms = Util.getCurrentAndNextLivePrograms(liveProgramStation);
        final LiveProgram currentProgram = (LiveProgram)currentAndNextLivePrograms.first;
        final LiveProgram nextProgram = (LiveProgram)currentAndNextLivePrograms.second;
        final ArrayList<String> liveItemRefs = new ArrayList<String>();
        if (currentProgram != null) {
            liveItemRefs.add(currentProgram.getLiveItem());
        }
        if (nextProgram != null) {
            liveItemRefs.add(nextProgram.getLiveItem());
        }
        if (!liveItemRefs.isEmpty()) {
            final LiveItemsCallback liveItemsCallback = new LiveItemsCallback(this.mController, liveProgramStation, liveProgramStationRequester, currentProgram, nextProgram);
            // Stored before the request is sent, so a callback that completes removes its own
            // entry rather than one not yet added.
            this.mLiveItemsCallbackMap.put(liveProgramStation, liveItemsCallback);
            this.mController.requestCacheableObjects(liveItemRefs, serviceControllerPriorityProvider.getPriority(), liveItemsCallback, forceRefresh);
            return;
        }
        liveProgramStationRequester.onModelReturned(new LiveProgramStationModel(liveProgramStation));
    }

    /**
     * Sends the viewing-options request first, then the live-items request. Neither request needs
     * the other's result, and each one reports to the requester on its own.
     */
    public void load(final LiveProgramStation liveProgramStation, final ServiceControllerPriorityProvider serviceControllerPriorityProvider, final LiveProgramStationRequester liveProgramStationRequester, final boolean forceRefresh) {
        final String viewingOptions = liveProgramStation.getViewingOptions();
        if (viewingOptions != null) {
            final ViewingOptionsCallback viewingOptionsCallback = new ViewingOptionsCallback(this.mController, liveProgramStation, liveProgramStationRequester);
            this.mViewingOptionsCallbackMap.put(liveProgramStation, viewingOptionsCallback);
            this.mController.requestCacheableObject(viewingOptions, serviceControllerPriorityProvider.getPriority(), viewingOptionsCallback, forceRefresh);
        }
        this.loadLiveItems(liveProgramStation, serviceControllerPriorityProvider, liveProgramStationRequester, forceRefresh);
    }

    /**
     * Detaches both callbacks for the station and clears their requesters, so any result still
     * arriving is dropped. The map entries are left in place until a later load for the station
     * overwrites them. If the station has no callbacks, this does nothing.
     */
    public void removeCallback(final LiveProgramStation liveProgramStation) {
        final LiveItemsCallback liveItemsCallback = (LiveItemsCallback)this.mLiveItemsCallbackMap.get(liveProgramStation);
        final ViewingOptionsCallback viewingOptionsCallback = (ViewingOptionsCallback)this.mViewingOptionsCallbackMap.get(liveProgramStation);
        if (liveItemsCallback != null) {
            this.mController.removeCallback(liveItemsCallback);
            // Clearing the requester keeps the callback silent even if it is still invoked.
            liveItemsCallback.clearRequester();
        }
        if (viewingOptionsCallback != null) {
            this.mController.removeCallback(viewingOptionsCallback);
            viewingOptionsCallback.clearRequester();
        }
    }

    static {
        TAG = LiveProgramStationController.class.getSimpleName();
    }

    /**
     * Result handed to the requester. The one-argument constructor leaves both programs and both
     * items null. A live item also stays null when no success result came back for it.
     */
    public static final class LiveProgramStationModel
    {
        private final LiveProgram mCurrentProgram;
        private final LiveProgram mNextProgram;
        private final LiveItem mCurrentLiveItem;
        private final LiveItem mNextLiveItem;
        private final LiveProgramStation mLiveProgramStation;

        public LiveProgramStationModel(final LiveProgramStation liveProgramStation, final LiveProgram currentProgram, final LiveProgram nextProgram, final LiveItem currentLiveItem, final LiveItem nextLiveItem) {
            this.mLiveProgramStation = liveProgramStation;
            this.mCurrentProgram = currentProgram;
            this.mNextProgram = nextProgram;
            this.mCurrentLiveItem = currentLiveItem;
            this.mNextLiveItem = nextLiveItem;
        }

        public LiveProgramStationModel(final LiveProgramStation liveProgramStation) {
            this(liveProgramStation, null, null, null, null);
        }

        public LiveProgram getCurrentProgram() {
            return this.mCurrentProgram;
        }

        public LiveItem getCurrentLiveItem() {
            return this.mCurrentLiveItem;
        }

        public LiveItem getNextLiveItem() {
            return this.mNextLiveItem;
        }

        public LiveProgramStation getLiveProgramStation() {
            return this.mLiveProgramStation;
        }
    }

    /**
     * Implemented by callers to receive results. The station is stored here for subclasses and is
     * not read by the controller.
     */
    public abstract static class LiveProgramStationRequester
    {
        protected LiveProgramStation mLiveProgramStation;

        public LiveProgramStationRequester(final LiveProgramStation liveProgramStation) {
            this.mLiveProgramStation = liveProgramStation;
        }

        public abstract void onModelReturned(final LiveProgramStationModel model);

        public abstract void onViewingOptionsReturned(final ViewingOptions viewingOptions);

        public abstract void onFatalError(final String errorMessage);
    }

    /**
     * Gathers the live items for one station's request. Each success result fills the current or
     * the next slot, and onFinish delivers both slots together as one model.
     */
    private class LiveItemsCallback extends RedirectAwareCallback
    {
        private final LiveProgram mCurrentProgram;
        private final LiveProgram mNextProgram;
        private final LiveProgramStation mLiveProgramStation;
        private LiveProgramStationRequester mRequester;
        private LiveItem mCurrentLiveItem;
        private LiveItem mNextLiveItem;

        public LiveItemsCallback(final ServiceController controller, final LiveProgramStation liveProgramStation, final LiveProgramStationRequester requester, final LiveProgram currentProgram, final LiveProgram nextProgram) {
            super(controller);
            this.mLiveProgramStation = liveProgramStation;
            this.mRequester = requester;
            this.mCurrentProgram = currentProgram;
            this.mNextProgram = nextProgram;
        }

        public void clearRequester() {
            this.mRequester = null;
        }

        @Override
        public void onFinish() {
            // With the requester cleared, nothing is delivered and the map entry is kept.
            if (this.mRequester != null) {
                this.mRequester.onModelReturned(new LiveProgramStationModel(this.mLiveProgramStation, this.mCurrentProgram, this.mNextProgram, this.mCurrentLiveItem, this.mNextLiveItem));
                LiveProgramStationController.this.mLiveItemsCallbackMap.remove(this.mLiveProgramStation);
            }
        }

        @Override
        protected void onReceiveFailureResult(final MediaBrowseResultCode mediaBrowseResultCode, final String originalRef, final String finalRef) {
            Log.w(LiveProgramStationController.TAG, "The live cacheable object with ref: " + originalRef + " failed to download - result code: " + mediaBrowseResultCode.getCodeName());
            // A failed item is only logged and its map entry dropped. The requester is not told,
            // and that item's slot stays null.
            LiveProgramStationController.this.mLiveItemsCallbackMap.remove(this.mLiveProgramStation);
        }

        /**
         * A result whose ref matches the current program's live item fills the current slot; any
         * other result fills the next slot. Example: with current ref A and next ref B, A fills
         * current and B fills next. If there is no current program, the single result goes to
         * next. If both programs share one ref, both results land in current.
         */
        protected void onReceiveSuccessResult(final String originalRef, final LiveItem liveItem) {
            if (this.mCurrentProgram != null && this.mCurrentProgram.getLiveItem().equals(originalRef)) {
                this.mCurrentLiveItem = liveItem;
            }
            else {
                this.mNextLiveItem = liveItem;
            }
        }

        @Override
        protected void onReceiveSuccessResult(final String originalRef, final CacheableObject cacheableObject) {
            // Routes to the LiveItem overload by cast; an object that is not a LiveItem throws
            // ClassCastException.
            this.onReceiveSuccessResult(originalRef, (LiveItem) cacheableObject);
        }
    }

    /**
     * Delivers one station's viewing options to its requester, or reports a fatal error when the
     * download fails.
     */
    private class ViewingOptionsCallback extends RedirectAwareCallback
    {
        private final LiveProgramStation mLiveProgramStation;
        private LiveProgramStationRequester mRequester;

        public ViewingOptionsCallback(final ServiceController controller, final LiveProgramStation liveProgramStation, final LiveProgramStationRequester requester) {
            super(controller);
            this.mRequester = requester;
            this.mLiveProgramStation = liveProgramStation;
        }

        public void clearRequester() {
            this.mRequester = null;
        }

        @Override
        protected void onReceiveFailureResult(final MediaBrowseResultCode mediaBrowseResultCode, final String originalRef, final String finalRef) {
            // Unlike a live-item failure, this one reaches the requester as fatal. With a cleared
            // requester it is dropped and the map entry is kept.
            if (this.mRequester != null) {
                this.mRequester.onFatalError("Failed to get ViewingOptions for " + originalRef + " Coral Ids: " + this.getDebugCoralIds());
                LiveProgramStationController.this.mViewingOptionsCallbackMap.remove(this.mLiveProgramStation);
            }
        }

        protected void onReceiveSuccessResult(final String originalRef, final ViewingOptions viewingOptions) {
            if (this.mRequester != null) {
                this.mRequester.onViewingOptionsReturned(viewingOptions);
                LiveProgramStationController.this.mViewingOptionsCallbackMap.remove(this.mLiveProgramStation);
            }
        }

        @Override
        protected void onReceiveSuccessResult(final String originalRef, final CacheableObject cacheableObject) {
            // Routes to the ViewingOptions overload by cast; any other type throws
            // ClassCastException.
            this.onReceiveSuccessResult(originalRef, (ViewingOptions) cacheableObject);
        }
    }
}
