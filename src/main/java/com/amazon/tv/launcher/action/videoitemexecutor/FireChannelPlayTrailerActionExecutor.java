/*
 * Starts a fire-channel trailer for the video item of a PlayTrailerAction. It uses the
 * FIRE_CHANNEL_TRAILER_INTENT metadata entry as the base URI and DETAIL_PAGE as the fallback
 * ingress type. The Object overload casts and delegates.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.Context;

import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PlayTrailerAction;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.Utils;

public class FireChannelPlayTrailerActionExecutor implements IExecutor {
    private static final String TAG = Utils.safeTag(FireChannelVideoActionExecutor.class.getSimpleName());

    public void execute(Context context, PlayTrailerAction action, IExecutorCallback executorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        CacheableObject videoItem = action.getVideoItem();
        // When the item, its metadata or the trailer entry is missing, the method returns without
        // calling the callback at all, for neither success nor failure.
        if (videoItem == null || videoItem.getMetaData() == null || videoItem.getMetaData().get("FIRE_CHANNEL_TRAILER_INTENT") == null) {
            return;
        }
        // DETAIL_PAGE is used only when metricObjectsMap is null or has no clickstream context.
        FireChannelExecutorUtils.startActivity(context, metricObjectsMap, (String) videoItem.getMetaData().get("FIRE_CHANNEL_TRAILER_INTENT"), "DETAIL_PAGE");
        if (executorCallback != null) {
            executorCallback.onSuccess(action);
        }
    }

    @Override
    public void execute(Context context, Object action, IExecutorCallback executorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        // An argument that is not a PlayTrailerAction throws ClassCastException here.
        execute(context, (PlayTrailerAction) action, executorCallback, metricObjectsMap, baseMetadata);
    }
}
