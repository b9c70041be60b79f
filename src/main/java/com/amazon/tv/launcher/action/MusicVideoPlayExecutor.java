/*
 * Plays a music video in two asynchronous steps. execute asks the service controller for the
 * CacheableObject behind the item's viewing-options ref, and a redirect-aware callback receives
 * the answer. On success, playMusicVideo picks the primary viewing option and builds a
 * PlaybackContext marked as a search-results, search-discovery launch. It copies in clickstream
 * details when they exist and hands the context to the playback manager. A failed fetch or a
 * missing primary option each end in onFailure on the optional executor callback. Both injected
 * collaborators are final and shared by every call on this executor.
 */
package com.amazon.tv.launcher.action;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics.MetricLocation;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class MusicVideoPlayExecutor implements IExecutor<MusicVideoItem> {
    private static final String TAG = Utils.safeTag(MusicVideoPlayExecutor.class.getSimpleName());

    /**
     * Resolves the item's viewing-options ref in execute. The callback also receives it, so
     * redirects can be handled.
     */
    @NonNull private final ServiceController mServiceController;
    /**
     * Receives the finished PlaybackContext once a primary viewing option is found.
     */
    @NonNull private final PlaybackManager mPlaybackManager;

    @Inject
    public MusicVideoPlayExecutor(@NonNull final ServiceController serviceController,
                                  @NonNull final PlaybackManager playbackManager) {
        // Both checks throw NullPointerException with the given message at construction. Later
        // code therefore uses the fields without null checks.
        Preconditions.checkNotNull(serviceController,
                "Must have a ServiceController to create a MusicVideoPlayExecutor.");
        Preconditions.checkNotNull(playbackManager,
                "Must have a PlaybackManager to create a MusicVideoPlayExecutor.");

        mServiceController = serviceController;
        mPlaybackManager = playbackManager;
    }

    /**
     * Runs only after the viewing options were fetched. The context is cast to Activity below, so
     * a non-Activity context throws ClassCastException here rather than starting playback.
     */
    private void playMusicVideo(final @NonNull Context context,
                                final @NonNull MusicVideoItem musicVideoItem,
                                final @Nullable IExecutorCallback callback,
                                final @NonNull ViewingOptions viewingOptions,
                                final @Nullable MetricObjectsMap metricObjectsMap) {
        // A null result means the options hold no primary entry. That case skips playback and
        // reports failure in the else branch.
        final ViewingOption viewingOption =
                ViewingOptionUtils.getPrimaryViewingOption(viewingOptions);
        if (viewingOption != null) {
            PlaybackContext playbackContext;
            // Ref marker and caller page types are copied only when both the map and its
            // clickstream context exist. Otherwise the same context is built with those three
            // arguments null. Every other argument is identical in both branches.
            if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
                ClickStreamContext clickstreamContext = metricObjectsMap.getClickstreamContext();
                // The (Activity) cast is why callers must pass an Activity context to execute.
                playbackContext =
                        new PlaybackContext((Activity) context,
                                musicVideoItem,
                                null,
                                MetricLocation.SEARCH_RESULTS,
                                clickstreamContext.getRefMarker(),
                                clickstreamContext.getCallerPageType(),
                                clickstreamContext.getCallerSubPageType(),
                                viewingOption,
                                false,
                                VideoActionContext.ContentDiscoveryType.SEARCH);
            } else {
                playbackContext =
                        new PlaybackContext((Activity) context,
                                musicVideoItem,
                                null,
                                MetricLocation.SEARCH_RESULTS,
                                null,
                                null,
                                null,
                                viewingOption,
                                false,
                                VideoActionContext.ContentDiscoveryType.SEARCH);
            }

            // onSuccess follows the playItem call directly. No playback result is awaited, so
            // success here means playback was requested.
            mPlaybackManager.playItem(playbackContext);
            if (callback != null) {
                callback.onSuccess(musicVideoItem);
            }
        } else {
            // getText is used only to identify the item in the log. The item is then reported as
            // failed.
            Log.w(TAG, "No primary viewing option found for MusicVideoItem: " +
                    musicVideoItem.getText());
            if (callback != null) {
                callback.onFailure(musicVideoItem);
            }
        }
    }

    @Override
    public void execute(final @NonNull Context context,
                        final @NonNull MusicVideoItem musicVideoItem,
                        final @Nullable IExecutorCallback callback,
                        final @Nullable MetricObjectsMap metricObjectsMap,
                        final @Nullable BaseMetadata metadata) {
        // execute returns as soon as the request is issued. Context, item, callback and metric map
        // are captured by the anonymous callback and used when the result arrives, possibly later.
        // The metadata argument is not read here.
        final String viewingOptionsRef = musicVideoItem.getVORef();
        mServiceController.requestCacheableObject(viewingOptionsRef,
                new RedirectAwareCallback(mServiceController) {
                    @Override
                    protected void onReceiveSuccessResult(final @NonNull String ref,
                                                          final @NonNull CacheableObject cacheableObject) {
                        // The cast assumes the ref resolves to ViewingOptions. Any other
                        // CacheableObject type throws ClassCastException inside this callback, and
                        // the executor callback is not notified.
                        playMusicVideo(context, musicVideoItem, callback,
                                (ViewingOptions)cacheableObject, metricObjectsMap);
                    }

                    @Override
                    protected void onReceiveFailureResult(final @NonNull MediaBrowseResultCode resultCode,
                                                          final @NonNull String ref,
                                                          final @Nullable String serviceErrorResponse) {
                        // The result code and service error response are only logged through this
                        // message. Callers see nothing beyond onFailure.
                        Log.w(TAG, "Failed to fetch ViewingOptions ref: " +
                                musicVideoItem.getVORef() + " for MusicVideoItem: " +
                                musicVideoItem.getText());
                        if (callback != null) {
                            callback.onFailure(musicVideoItem);
                        }
                    }
                });
    }
}
