/*
 * Opens the detail page for the action's video item. It logs the item's identifier, builds a
 * details intent from the item and starts that activity on the given context.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.NavigateToDetailPageAction;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.Utils;

public class NavigateToDetailPageActionExecutor implements IExecutor {

    private static final String TAG = Utils.safeTag(NavigateToDetailPageActionExecutor.class.getSimpleName());

    public void execute(final Context context, final NavigateToDetailPageAction action,
            final IExecutorCallback executorCallback, final MetricObjectsMap metricObjectsMap,
            final BaseMetadata actionMetadata) {
        final VideoItem videoItem = action.getVideoItem();
        // The action must carry a non-null video item; a null one fails here with
        // NullPointerException before any intent is built.
        Log.i(TAG, "Showing detail page for " + videoItem.getAivGti());
        final Intent intentToSend = Util.createLauncherDetailsIntent(action.getVideoItem(), null, null, null);
        // The caller's context is used as given and no task flag is added here.
        context.startActivity(intentToSend);
    }

    @Override
    public void execute(final Context context, final Object action, final IExecutorCallback executorCallback, final MetricObjectsMap metricObjectsMap,
            final BaseMetadata actionMetadata) {
        // Narrows the untyped argument; anything other than a NavigateToDetailPageAction throws
        // ClassCastException.
        this.execute(context, (NavigateToDetailPageAction) action, executorCallback, metricObjectsMap, actionMetadata);
    }

}
