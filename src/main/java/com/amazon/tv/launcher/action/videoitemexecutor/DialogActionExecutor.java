/*
 * Opens a dialog activity for the selected action on a video item. The typed execute takes the
 * video item and the action from the ViewingOptionAction and requires both to be non-null. It then
 * signals a within-launcher transition, starts the dialog through showDialogForRef and reports
 * success. The Object overload only casts and delegates.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class DialogActionExecutor implements IExecutor {

    /**
     * May be null, in which case execute skips the within-launcher transition call.
     */
    private final ContentCachingManager mContentCachingManager;

    @Inject
    public DialogActionExecutor(ContentCachingManager contentCachingManager) {
        mContentCachingManager = contentCachingManager;
    }

    public void execute(Context context, ViewingOptionAction viewingOptionAction, IExecutorCallback executorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        CacheableObject videoItem = viewingOptionAction.getVideoItem();
        Action action = viewingOptionAction.getAction();
        // Guava's checkNotNull throws NullPointerException before any side effect, so a missing
        // item or action ends the call with no dialog and no callback.
        Preconditions.checkNotNull(videoItem);
        Preconditions.checkNotNull(action);

        if (mContentCachingManager != null) {
            mContentCachingManager.transitionWithinLauncher();
        }
        // The FF flag is fixed to false on this path, and baseMetadata is not read.
        showDialogForRef(videoItem.getRef(), context, action, false, metricObjectsMap);
        // Success is reported as soon as startActivity returns, and a null callback is skipped.
        if (executorCallback != null) {
            executorCallback.onSuccess(viewingOptionAction);
        }

    }

    @Override
    public void execute(Context context, Object action, IExecutorCallback executorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        // An argument that is not a ViewingOptionAction throws ClassCastException here.
        execute(context, (ViewingOptionAction) action, executorCallback, metricObjectsMap, baseMetadata);
    }

    public void showDialogForRef(String ref, Context context, Action action, boolean isFF, MetricObjectsMap metricObjectsMap) {
        Intent intent = new Intent(context, VideoActionDialogActivityDI.class);
        intent.putExtra("ref", ref);
        intent.putExtra("isFF", isFF);
        // A null action leaves the selectedActionExtra extra out of the intent rather than storing
        // null.
        if (action != null) {
            intent.putExtra("selectedActionExtra", action);
        }
        // metricObjectsMap is accepted but not read in this method.
        context.startActivity(intent);
    }
}
