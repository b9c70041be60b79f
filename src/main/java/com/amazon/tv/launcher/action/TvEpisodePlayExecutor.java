/*
 * Handles a play request for a video item by asking the media-browse service controller for the
 * item's viewing options. When the content is playable, it hands off to the lazily resolved
 * buy-box-winner executor. Otherwise it plays a trailer if one exists and reports success. Results
 * arrive on a RedirectAwareCallback, and expired cache entries, failures and invalid results each
 * report onFailure to the optional caller callback after the base class has handled them. The
 * untyped execute overload casts its argument and forwards to the VideoItem one.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;

import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import dagger.Lazy;

import javax.inject.Inject;

public class TvEpisodePlayExecutor implements IExecutor {

    private final PlaybackManager mPlaybackManager;
    private final TvBrowseAnalyticsTracker mTvBrowseAnalyticsTracker;
    /**
     * Static, so each construction overwrites the Lazy that every instance reads; the Lazy defers
     * creating the buy-box-winner executor until a playable item first calls get.
     */
    private static Lazy<TvEpisodeBuyBoxWinnerExecutor> sTvEpisodeBuyBoxWinnerExecutor;

    @Inject
    public TvEpisodePlayExecutor(PlaybackManager playbackManager,
                                 Lazy<TvEpisodeBuyBoxWinnerExecutor> tvEpisodeBuyBoxWinnerExecutor,
                                 TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker) {
        mPlaybackManager = playbackManager;
        sTvEpisodeBuyBoxWinnerExecutor = tvEpisodeBuyBoxWinnerExecutor;
        mTvBrowseAnalyticsTracker = tvBrowseAnalyticsTracker;
    }

    public void execute(final Context context, final VideoItem item,
                        final IExecutorCallback callback, final MetricObjectsMap metricObjectsMap,
                        BaseMetadata metadata) {
        final ServiceController serviceController = Dependencies.get().getMediaBrowse();
        // The request is keyed by the item's viewing-options reference, and its outcome is
        // delivered through the callback methods below rather than returned by execute.
        serviceController.requestCacheableObject(item.getVORef(), new RedirectAwareCallback<ViewingOptions>(serviceController) {
            @Override
            protected void onReceiveSuccessResult(final String requestedVORef, final ViewingOptions viewingOptions) {
                // Playability is judged from the viewing options together with the manager fetched
                // from Dependencies; only TvEpisode items are tracked as episode playback before
                // the hand-off.
                if (ViewingOptionUtils.isContentPlayable(viewingOptions, Dependencies.get().getComradeManager())) {
                    if (item instanceof TvEpisode) {
                        mTvBrowseAnalyticsTracker.trackEpisodePlaybackFromRemote((TvEpisode) item, viewingOptions);
                    }
                    // The same caller callback is passed on, so on this path the buy-box-winner
                    // executor, not this class, reports success or failure; metadata is passed as
                    // null.
                    sTvEpisodeBuyBoxWinnerExecutor.get().execute(context, item, callback, metricObjectsMap, null);
                } else {
                    // Not playable: a trailer is played only when the playback manager reports
                    // one, but onSuccess is still reported either way.
                    if (mPlaybackManager.hasTrailer(item)) {
                        mTvBrowseAnalyticsTracker.trackTrailerPlaybackFromRemote(item);
                        ClickStreamContext clickstreamContext = metricObjectsMap != null ? metricObjectsMap.getClickstreamContext() : null;
                        // The ref marker is derived from the clickstream ref marker (null when the
                        // map or its clickstream context is absent) together with the "tr"
                        // argument.
                        String refMarker = ClickStreamUtils.generateRefMarker(clickstreamContext != null ? clickstreamContext.getRefMarker() : null, "tr");
                        mPlaybackManager.playTrailer(item, refMarker);
                    }
                    if (callback != null) {
                        callback.onSuccess(item);
                    }
                }
            }

            @Override
            protected boolean onReceiveExpiredItemFromCache(String requestedID, ViewingOptions expiredItem) {
                // The base class result is kept and returned unchanged; the caller is told of
                // failure whatever that result is.
                boolean retVal = super.onReceiveExpiredItemFromCache(requestedID, expiredItem);

                if(null != callback) {
                    callback.onFailure(item);
                }
                return retVal;
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String requestedID, String errorMessage) {
                super.onReceiveFailureResult(resultCode, requestedID, errorMessage);

                if(null != callback) {
                    callback.onFailure(item);
                }
            }

            @Override
            protected void onReceiveInvalidResult(Invalid invalidResult) {
                super.onReceiveInvalidResult(invalidResult);

                if(null != callback) {
                    callback.onFailure(item);
                }
            }
        });
    }

    @Override
    public void execute(Context context, Object object, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        // Unchecked cast, so an object that is not a VideoItem throws ClassCastException before
        // any request is made.
        execute(context, (VideoItem) object, callback, metricObjectsMap, metadata);
    }
}
