/*
 * Plays a video item with its primary viewing option, which is fetched asynchronously from the
 * media-browse service using the item's viewing-options ref. execute only issues the request. The
 * redirect-aware callback then builds the action and playback contexts from the options and the
 * optional clickstream data, and hands them to the playback manager. Each non-success path the
 * callback overrides runs the base handling first, then reports failure to the caller's callback,
 * which is optional throughout.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;

import androidx.annotation.Nullable;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import javax.inject.Inject;

public class TvEpisodeBuyBoxWinnerExecutor implements IExecutor<VideoItem> {
    /**
     * Every playback this executor starts goes through this one injected manager, shared by all
     * its requests.
     */
    private final PlaybackManager mPlaybackManager;

    @Inject
    public TvEpisodeBuyBoxWinnerExecutor(PlaybackManager playbackManager) {
        mPlaybackManager = playbackManager;
    }

    @Override
    public void execute(Context context, VideoItem videoItem, final IExecutorCallback callback,
                        @Nullable final MetricObjectsMap metricObjectsMap, @Nullable BaseMetadata metadata) {
        // The controller is looked up on each call and is also handed to the callback's base
        // class.
        final ServiceController serviceController = Dependencies.get().getMediaBrowse();
        serviceController.requestCacheableObject(videoItem.getVORef(),
                new RedirectAwareCallback<ViewingOptions>(serviceController) {
                    @Override
                    protected void onReceiveSuccessResult(String result,
                                                          ViewingOptions viewingOptions) {
                        // Only this single primary option is played; the rest of the returned set
                        // is ignored.
                        final ViewingOption viewingOption = ViewingOptionUtils.
                                getPrimaryViewingOption(viewingOptions);
                        final VideoActionContext videoActionContext;
                        // Clickstream fields are copied only when both the map and its clickstream
                        // context exist; otherwise all four are null. The first, third and fourth
                        // arguments are null in both branches.
                        if (metricObjectsMap != null
                                && metricObjectsMap.getClickstreamContext() != null) {
                            ClickStreamContext clickstreamContext =
                                    metricObjectsMap.getClickstreamContext();
                            videoActionContext =
                                    new VideoActionContext(null, videoItem, null, null,
                                            clickstreamContext.getRefMarker(),
                                            clickstreamContext.getCallerPageType(),
                                            clickstreamContext.getCallerSubPageType(),
                                            clickstreamContext.getContentDiscoveryType());
                        } else {
                            videoActionContext =
                                    new VideoActionContext(null, videoItem, null, null,
                                            null, null, null, null);
                        }
                        final PlaybackContext playbackContext =
                                new PlaybackContext(videoActionContext, videoItem,
                                        viewingOption, false);
                        // Playback is requested before onSuccess, so the caller hears of success
                        // only after playItem returns. If playItem throws, the callback is
                        // skipped.
                        mPlaybackManager.playItem(playbackContext);
                        if (callback != null) {
                            callback.onSuccess(videoItem);
                        }
                    }

                    @Override
                    protected boolean onReceiveExpiredItemFromCache(String key,
                                                                    ViewingOptions cachedVOFromMediaBrowse) {
                        // The base result is returned unchanged, so its decision about the expired
                        // entry stands, while the caller still receives onFailure for this
                        // attempt.
                        final boolean res =
                                super.onReceiveExpiredItemFromCache(key, cachedVOFromMediaBrowse);
                        if (callback != null) {
                            callback.onFailure(videoItem);
                        }

                        return res;
                    }

                    @Override
                    protected void onReceiveFailureResult(MediaBrowseResultCode
                                                                  resultCode, String message,
                                                          String clientToken) {
                        // Base handling runs before the caller is notified, so anything the base
                        // class does happens ahead of onFailure.
                        super.onReceiveFailureResult(resultCode, message, clientToken);

                        if (callback != null) {
                            callback.onFailure(videoItem);
                        }
                    }

                    @Override
                    protected void onReceiveInvalidResult(Invalid invalid) {
                        // Same order as the failure path: base handling first, then onFailure if a
                        // callback was given.
                        super.onReceiveInvalidResult(invalid);

                        if (callback != null) {
                            callback.onFailure(videoItem);
                        }
                    }
                });

    }
}
