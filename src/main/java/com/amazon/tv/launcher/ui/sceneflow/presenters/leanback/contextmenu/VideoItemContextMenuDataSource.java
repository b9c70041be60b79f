/*
 * Collects a video item's viewing options and its watchlist identifier from two loaders, and
 * reports both together through one callback. requestData stores the callback, reads any viewing
 * options that are already available, and starts the watchlist lookup. If no options are available
 * yet, a listener reads them again each time the options loader signals. Each completion path
 * calls attemptProvideResults, which fires the callback only once options are non-null and the
 * watchlist lookup has reported. So the callback can run inside requestData when both values are
 * already at hand. requestData may be called only once per instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.ObjectCallback;
import com.google.common.base.Preconditions;

/**
 * Aggregates the data needed to populate a context menu for a VideoItem: its viewing options
 * and its watchlist identifier. The callback is invoked once both have been loaded.
 */
public class VideoItemContextMenuDataSource {

    private final VideoItemDataLoader mViewingOptsLoader;
    private final WatchListIdLoader mWatchIdLoader;

    private ViewingOptions mViewingOptions = null;
    /**
     * This may still be null after the watchlist lookup has reported, because readiness is tracked
     * by the loader's flag and not by this field.
     */
    private SmartlistIdentifier mWatchListId = null;
    private IRequestDataCallback mDataCallback;

    public VideoItemContextMenuDataSource(VideoItem videoItem, ServiceController mediaBrowseSvc,
                                          VideoItemActions videoItemActions) {
        Preconditions.checkNotNull(videoItem, "videoItem must not be null");
        Preconditions.checkNotNull(mediaBrowseSvc, "controller must not be null");
        Preconditions.checkNotNull(videoItemActions, "videoItemActions must not be null");

        mViewingOptsLoader = new VideoItemDataLoader(videoItem, mediaBrowseSvc);
        mWatchIdLoader = new WatchListIdLoader(videoItemActions, videoItem, mediaBrowseSvc);
    }

    private void attemptProvideResults() {
        // Readiness is judged by the loader's flag rather than a non-null mWatchListId, so a null
        // identifier still counts as loaded and is passed on to the callback.
        if (mViewingOptions != null && mWatchIdLoader.hasWatchlistIdLoaded()) {
            mDataCallback.onSuccess(mViewingOptions, mWatchListId);
        }
    }

    /**
     * Requests the data required for the context menu. If the data is already available, then a
     * call to this method may end up calling {@link IRequestDataCallback#onSuccess} before it
     * returns. May only be called once.
     *
     * @param callback What to end up doing with the requested data.
     */
    public void requestData(IRequestDataCallback callback) {
        Preconditions.checkNotNull(callback, "callback must not be null");
        // A second call fails with IllegalArgumentException, because the callback from the first
        // call is still set.
        Preconditions.checkArgument(mDataCallback == null);

        mDataCallback = callback;

        // Options are read before the watchlist request starts, so a watchlist callback that
        // arrives during requestData already sees any options that were available.
        mViewingOptions = mViewingOptsLoader.getViewingOptions();
        WatchListIdLoader.IWatchlistCallback watchlistCallback = new WatchListIdLoader.IWatchlistCallback() {
            @Override
            public void onSuccess(SmartlistIdentifier watchListId) {
                mWatchListId = watchListId;
                attemptProvideResults();
            }
        };
        // If the watchlist callback runs before this returns, attemptProvideResults fires only
        // when the options read above were non-null.
        mWatchIdLoader.requestData(watchlistCallback);

        //In case we don't have viewing options yet
        if (mViewingOptions == null) {
            mViewingOptsLoader.setListener(new VideoItemDataLoader.Listener() {
                @Override
                public void onDataLoaded() {
                    mViewingOptions = mViewingOptsLoader.getViewingOptions();
                    // onDataLoaded may fire while options are still null, so the listener stays
                    // attached until a non-null value arrives. It then detaches, so later loads do
                    // not deliver the results a second time.
                    if (mViewingOptions != null) {
                        mViewingOptsLoader.setListener(null);
                        attemptProvideResults();
                    }
                }
            });

            // Make a request to the backend service
            mViewingOptsLoader.getViewingOptions();
        }
    }

    /**
     * Loads the watchlist identifier of a VideoItem.
     */
    private static class WatchListIdLoader {

        /**
         * Becomes true only when the service callback arrives, and hasWatchlistIdLoaded reports
         * it.
         */
        boolean mWatchlistIdLoaded = false;
        final VideoItem mVideoItem;
        final ServiceController mController;
        final VideoItemActions mVideoItemActions;
        /**
         * Guards requestData so that each loader instance runs it only once.
         */
        boolean mRequestStarted = false;

        public WatchListIdLoader(VideoItemActions videoItemActions, VideoItem videoItem,
                                 ServiceController controller) {
            mVideoItemActions = videoItemActions;
            mVideoItem = videoItem;
            mController = controller;
        }

        public boolean hasWatchlistIdLoaded() {
            return mWatchlistIdLoaded;
        }

        public interface IWatchlistCallback {
            void onSuccess(SmartlistIdentifier watchListId);
        }

        public void requestData(final IWatchlistCallback watchlistCallback) {
            Preconditions.checkArgument(!mRequestStarted,
                    "requestData() may not be called more than once on a WatchListIdLoader object");
            mRequestStarted = true;
            mWatchlistIdLoaded = false;
            ObjectCallback<SmartlistIdentifier> callback = new ObjectCallback<SmartlistIdentifier>() {
                @Override
                public void onCallback(SmartlistIdentifier testObject) {
                    // The flag is set before the callback is forwarded, so attemptProvideResults,
                    // which runs inside that callback, sees the lookup as complete.
                    mWatchlistIdLoaded = true;
                    watchlistCallback.onSuccess(testObject);
                }
            };
            VideoItemActions.getWatchlistIdentifier(mVideoItem, mController, callback);
        }
    }

    public interface IRequestDataCallback {
        /**
         * Both values are delivered together. watchListId is whatever the watchlist lookup
         * returned, including null.
         */
        void onSuccess(ViewingOptions viewingOptions, SmartlistIdentifier watchListId);
    }
}
