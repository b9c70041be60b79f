/*
 * Follows the same flow as the trailer executor, but for a VideoItem passed directly: it reads
 * FIRE_CHANNEL_VIDEO_INTENT and falls back to SEARCH_PAGE as the ingress type.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.Context;

import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.Utils;

public class FireChannelVideoActionExecutor implements IExecutor {
    private static final String TAG = Utils.safeTag(FireChannelVideoActionExecutor.class.getSimpleName());

    public void execute(Context context, VideoItem videoItem, IExecutorCallback executorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        // A missing item, metadata map or video entry returns silently, with no callback.
        if (videoItem == null || videoItem.getMetaData() == null || videoItem.getMetaData().get("FIRE_CHANNEL_VIDEO_INTENT") == null) {
            return;
        }
        FireChannelExecutorUtils.startActivity(context, metricObjectsMap, (String) videoItem.getMetaData().get("FIRE_CHANNEL_VIDEO_INTENT"), "SEARCH_PAGE");
        // Success is reported with the video item itself as the argument.
        if (executorCallback != null) {
            executorCallback.onSuccess(videoItem);
        }
    }

    @Override
    public void execute(Context context, Object item, IExecutorCallback executorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        // An argument that is not a VideoItem throws ClassCastException here.
        execute(context, (VideoItem) item, executorCallback, metricObjectsMap, baseMetadata);
    }
}
