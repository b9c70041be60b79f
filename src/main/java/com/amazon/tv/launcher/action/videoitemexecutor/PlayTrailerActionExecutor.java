/*
 * Plays a video item's trailer through PlaybackManager, tagging the playback with a clickstream
 * ref marker built from the caller's marker plus a trailer suffix. When no metric map or
 * clickstream context is supplied, the trailer still plays with a null ref marker. The executor
 * callback, if given, is told of success as soon as playback is requested.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.Context;

import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PlayTrailerAction;
import com.amazon.tv.mediabrowse.model.VideoItem;

public class PlayTrailerActionExecutor implements IExecutor {

    private final PlaybackManager mPlaybackManager;

    public PlayTrailerActionExecutor(final PlaybackManager playbackManager) {
        this.mPlaybackManager = playbackManager;
    }

    /**
     * @param context current context
     * @param action PlayTrailer action
     * @param executorCallback callback for Action execution results
     * @param metricObjectsMap clickstream object
     * @param actionMetadata unused metadata
     */
    public void execute(final Context context,
                        final PlayTrailerAction action,
                        final IExecutorCallback executorCallback,
                        final MetricObjectsMap metricObjectsMap,
                        final BaseMetadata actionMetadata) {

        final VideoItem videoItem = action.getVideoItem();
        // Fixed suffix passed to ClickStreamUtils.generateRefMarker together with the caller's
        // marker to tag this as a trailer play.
        final String refMarkerSuffix = "tr";
        final String refMarker;
        // Both the map and its clickstream context are checked; if either is null, refMarker stays
        // null instead of being generated.
        if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
            String currentRefMarker = metricObjectsMap.getClickstreamContext().getRefMarker();
            refMarker = ClickStreamUtils.generateRefMarker(currentRefMarker, refMarkerSuffix);
        } else {
            refMarker = null;
        }

        // Called whatever the ref marker turned out to be, so missing metrics never stop the
        // trailer from playing.
        mPlaybackManager.playTrailer(videoItem, refMarker);
        if (executorCallback != null) {
            executorCallback.onSuccess(action);
        }
    }

    @Override
    public void execute(final Context context, final Object action,
                        final IExecutorCallback executorCallback,
                        final MetricObjectsMap metricObjectsMap,
                        final BaseMetadata actionMetadata) {
        // Narrows the untyped argument; anything other than a PlayTrailerAction throws
        // ClassCastException.
        this.execute(context, (PlayTrailerAction) action, executorCallback, metricObjectsMap, actionMetadata);
    }

}
