/*
 * Starts playback for a live or recorded media-browse item through the comrade that matches the
 * item's provider. execute builds a PlaybackContext tagged with the search-results metric
 * location. When a clickstream context is present, it copies the ref marker, caller page types and
 * discovery type from it. It then dispatches on DVRItem, LiveAiringItem or LiveStationItem. Any
 * other item type is reported as an unhandled IllegalArgumentException and goes to the callback's
 * onFailure.
 */
package com.amazon.tv.launcher.action;

import android.app.Activity;
import android.content.Context;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;

public class LiveMbItemExecutor implements IExecutor {
    private static final String TAG = Util.safeTag(LiveMbItemExecutor.class.getSimpleName());


    public void execute(Context context, Item item, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        boolean success = true;
        // Fetched from the global Dependencies holder on every call.
        ComradeManager comradeManager = Dependencies.get().getComradeManager();
        PlaybackContext playbackContext;

        if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
             ClickStreamContext clickStreamContext = metricObjectsMap.getClickstreamContext();
            // The context is cast to Activity, so a non-Activity context throws ClassCastException
            // before any dispatch.
            playbackContext = new PlaybackContext((Activity) context, item, null, LauncherMetrics.MetricLocation.SEARCH_RESULTS,
                    clickStreamContext.getRefMarker(), clickStreamContext.getCallerPageType(), clickStreamContext.getCallerSubPageType(),
                    null, false, clickStreamContext.getContentDiscoveryType());
        } else {
            // Without a clickstream context, every tracking field is null and the discovery type
            // is null too.
            playbackContext = new PlaybackContext((Activity) context, item, null, LauncherMetrics.MetricLocation.SEARCH_RESULTS,
                    null, null, null, null, false, null);
        }

        // The three branches differ only in the cast needed to reach getProvider.
        if (item instanceof DVRItem) {
            DVRItem dvrItem = (DVRItem) item;
            comradeManager.getComrade(dvrItem.getProvider()).playContent(playbackContext);
        } else if (item instanceof LiveAiringItem) {
            LiveAiringItem liveAiringItem = (LiveAiringItem) item;
            comradeManager.getComrade(liveAiringItem.getProvider()).playContent(playbackContext);
        } else if (item instanceof LiveStationItem) {
            LiveStationItem stationItem = (LiveStationItem) item;
            comradeManager.getComrade(stationItem.getProvider()).playContent(playbackContext);
        } else {
            UnhandledException.onException(TAG,
                            new IllegalArgumentException(
                                    String.format("Tried to execute a %s with a LiveMbItemExecutor!",
                                                    item.getClass().getSimpleName())));
            success = false;
        }

        // Success is reported as soon as playContent returns, and failure only for an unrecognised
        // item type.
        if (callback != null) {
            if (success) {
                callback.onSuccess(item);
            } else {
                callback.onFailure(item);
            }
        }
    }

    @Override
    public void execute(Context context, Object item, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        // Untyped IExecutor entry point; a non-Item object throws ClassCastException at this cast.
        execute(context, (Item) item, callback, metricObjectsMap, metadata);
    }
}
