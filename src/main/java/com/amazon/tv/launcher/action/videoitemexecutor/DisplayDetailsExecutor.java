/*
 * Handles a display-details directive by choosing a target from its JSON payload. A non-empty ASIN
 * starts an intent built by AppstoreIntentBuilder. A non-empty media-browse id is resolved
 * asynchronously through the ServiceController, and anything else reports failure. A resolved
 * music video item triggers a second request for its viewing options and plays the primary one,
 * while any other object opens the launcher details page. All outcomes reach the optional callback
 * through the static informSuccess and informFailure helpers, which the anonymous result callbacks
 * also use.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.csm.directives.DisplayDetailsDirective;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.util.AppstoreIntentBuilder;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.databind.JsonNode;

import org.apache.commons.lang3.StringUtils;

public class DisplayDetailsExecutor implements IExecutor {

    /**
     * This is the log tag used by the anonymous result callbacks below.
     */
    static final String TAG = Utils.safeTag(DisplayDetailsExecutor.class.getSimpleName());

    /**
     * May be null, and only the within-launcher transition call depends on it.
     */
    private final ContentCachingManager mCachingManager;
    /**
     * For a music video it is asked twice, first for the ref and then for the item's VO ref, and
     * each RedirectAwareCallback is built with it.
     */
    final ServiceController mServiceController;
    /**
     * Used only on the music-video path, to build the playback intent.
     */
    final AutoPlaybackUtils mAutoPlaybackUtils;


    public DisplayDetailsExecutor(ServiceController serviceController, AutoPlaybackUtils autoPlaybackUtils, ContentCachingManager contentCachingManager) {
        mServiceController = serviceController;
        mAutoPlaybackUtils = autoPlaybackUtils;
        mCachingManager = contentCachingManager;
    }

    public void execute(Context context, DisplayDetailsDirective displayDetailsDirective, IExecutorCallback executorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        // Runs before the payload is examined, so the transition is signalled even when the
        // directive ends in failure.
        if (mCachingManager != null) {
            mCachingManager.transitionWithinLauncher();
        }

        String ref = null;
        // A null node skips both id checks and goes straight to failure.
        JsonNode payloadValidator = payloadValidator(displayDetailsDirective);
        // Captured now because the details intent built later in the async callback needs it. It
        // is null when no metric map was passed.
        ClickStreamContext clickstreamContext = metricObjectsMap != null ? metricObjectsMap.getClickstreamContext() : null;
        if (payloadValidator != null) {
            // ASIN takes priority because of the else-if. For example, a payload with an empty
            // ASIN and a non-empty media-browse id still fails, because the media-browse id is
            // never read.
            if (payloadValidator.has(LocalVoiceUiIdType.ASIN.toString())) {
                String asin = payloadValidator.get(LocalVoiceUiIdType.ASIN.toString()).asText();
                if (!StringUtils.isEmpty(asin)) {
                    // An empty ref marker is passed to the builder.
                    Intent intent = new AppstoreIntentBuilder().withAsin(asin).withRefMarker("").build();
                    // NEW_TASK lets the launch work from a Context that is not an Activity, which
                    // Android otherwise rejects.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Reports success synchronously with the directive itself, unlike the async
                    // paths below, which pass null.
                    informSuccess(displayDetailsDirective, executorCallback);
                    return;
                }
            } else if (payloadValidator.has(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString())) {
                String mediaBrowseId = payloadValidator.get(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString()).asText();
                if (!StringUtils.isEmpty(mediaBrowseId)) {
                    ref = mediaBrowseId;
                }
            }
            // ref stays null when the media-browse id is missing or empty, and the method then
            // falls through to failure.
            if (ref != null) {
                // The outcome is reported later from the service callbacks, so execute returns
                // here without informing.
                checkRefTypeAndLaunchDetails(context, displayDetailsDirective, ref, clickstreamContext, executorCallback);
                return;
            }
        }
        // Reached when the payload node is null, has neither key, or the id it chose is empty.
        informFailure(displayDetailsDirective, executorCallback);
    }

    @Override
    public void execute(Context context, Object directive, IExecutorCallback executorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        // Throws ClassCastException for any non-null argument
        if (directive != null) {
            throw new ClassCastException();
        }
        execute(context, (DisplayDetailsDirective) null, executorCallback, metricObjectsMap, baseMetadata);
    }

    private JsonNode payloadValidator(DisplayDetailsDirective displayDetailsDirective) {
        throw null;
    }

    private void checkRefTypeAndLaunchDetails(Context context, DisplayDetailsDirective displayDetailsDirective, String ref, ClickStreamContext clickStreamContext, IExecutorCallback executorCallback) {
        this.mServiceController.requestCacheableObject(ref, new RedirectAwareCallback(this.mServiceController) {
            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode mediaBrowseResultCode, String originalRef, String finalRef) {
                Log.e(DisplayDetailsExecutor.TAG, "Invalid ref received for displaying details. ResultCode = " + mediaBrowseResultCode);
                // On this path and on every other asynchronous outcome, the callback receives null
                // rather than the directive.
                DisplayDetailsExecutor.informFailure(null, executorCallback);
            }

            @Override
            protected void onReceiveSuccessResult(String originalRef, CacheableObject cacheableObject) {
                // A music video is played directly instead of getting a details page, and its VO
                // ref is fetched so a viewing option can be picked.
                if (cacheableObject instanceof MusicVideoItem) {
                    final MusicVideoItem musicVideoItem = (MusicVideoItem) cacheableObject;
                    DisplayDetailsExecutor.this.mServiceController.requestCacheableObject(musicVideoItem.getVORef(), new RedirectAwareCallback(DisplayDetailsExecutor.this.mServiceController) {
                        @Override
                        protected void onReceiveFailureResult(MediaBrowseResultCode mediaBrowseResultCode, String originalRef, String finalRef) {
                            Log.e(DisplayDetailsExecutor.TAG, "Music video item as invalid VO ref. ResultCode = " + mediaBrowseResultCode);
                            DisplayDetailsExecutor.informFailure(null, executorCallback);
                        }

                        // This overload has no @Override and is reached only through the cast in
                        // the CacheableObject override below.
                        protected void onReceiveSuccessResult(String originalRef, ViewingOptions viewingOptions) {
                            // Plays the primary viewing option, passing the literal
                            // "ftv_viz_auto_playback" and false for both boolean flags.
                            Intent playbackIntent = DisplayDetailsExecutor.this.mAutoPlaybackUtils.getPlaybackIntent(context, musicVideoItem, ViewingOptionUtils.getPrimaryViewingOption(viewingOptions), "ftv_viz_auto_playback", false, false);
                            context.startActivity(playbackIntent);
                            DisplayDetailsExecutor.informSuccess(null, executorCallback);
                        }

                        @Override
                        protected void onReceiveSuccessResult(String originalRef, CacheableObject resultObject) {
                            // The result is cast to ViewingOptions, so any other CacheableObject
                            // type throws ClassCastException here.
                            onReceiveSuccessResult(originalRef, (ViewingOptions) resultObject);
                        }
                    });
                    // Returning here keeps the details page from also being opened for a music
                    // video.
                    return;
                }

                // The ref given to this method, not the finalRef of a redirect, goes into the
                // details intent along with the clickstream context captured in execute.
                Intent detailsIntent = Util.createLauncherDetailsIntent(ref, clickStreamContext);
                // setFlags replaces any flags the helper put on the intent with just NEW_TASK.
                detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detailsIntent);
                DisplayDetailsExecutor.informSuccess(null, executorCallback);
            }
        });
    }


    /**
     * Static and null-safe: when the callback is null, the outcome is dropped.
     */
    static void informFailure(DisplayDetailsDirective directive, IExecutorCallback executorCallback) {
        if (executorCallback != null) {
            executorCallback.onFailure(directive);
        }
    }


    /**
     * Success counterpart of informFailure, with the same handling of a null callback.
     */
    static void informSuccess(DisplayDetailsDirective directive, IExecutorCallback executorCallback) {
        if (executorCallback != null) {
            executorCallback.onSuccess(directive);
        }
    }
}
