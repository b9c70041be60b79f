/*
 * Opens a guide activity in another package through an explicit component intent, and reports
 * through the optional callback whether it started. launchChannelGuide builds the intent and
 * checks that the package manager resolves it. Only after that check does it start the activity.
 */
package com.amazon.tv.launcher.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.Nullable;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

public class ShowChannelGuideActionExecutor implements IExecutor<Action> {

    @Inject
    public ShowChannelGuideActionExecutor() {
    }

    /**
     * Package and class are both fixed, so only that one activity can answer. No extras or flags
     * are set.
     */
    private Intent buildChannelGuideIntent() {
        Intent guideIntent = new Intent();
        ComponentName componentName = new ComponentName("com.amazon.tv.livetv",
                "com.amazon.tv.livetv.guide.GuideActivity");
        guideIntent.setComponent(componentName);

        return guideIntent;
    }

    private boolean launchChannelGuide(Context context) {
        Intent guideIntent = buildChannelGuideIntent();
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> intentActivities =
                packageManager.queryIntentActivities(guideIntent, 0);
        // Resolving first turns a missing target app into a false result rather than an
        // ActivityNotFoundException.
        if (intentActivities.size() > 0) {
            context.startActivity(guideIntent);
            return true;
        }
        return false;
    }

    @Override
    public void execute(Context context, Action data, IExecutorCallback callback,
                        @Nullable MetricObjectsMap metricObjectsMap, @Nullable BaseMetadata metadata) {
        // A null context or action throws NullPointerException before any lookup; a null callback
        // is allowed.
        Preconditions.checkNotNull(context, "context must not be null");
        Preconditions.checkNotNull(data, "action must not be null");
        boolean isExecuted = launchChannelGuide(context);
        if (callback != null) {
            if (isExecuted) {
                callback.onSuccess(data);
            } else {
                callback.onFailure(data);
            }
        }
    }
}
