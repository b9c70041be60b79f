/*
 * Launches a button item card's primary action intent as an activity, reporting success through
 * the optional callback when some installed activity can handle the intent and failure otherwise.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;

import java.util.List;

public class DirectionItemCardLaunchAppExecutor implements IExecutor<TvButtonItemCardWrapper> {

    @Override
    public void execute(Context context, TvButtonItemCardWrapper buttonCardItemWrapper,
            IExecutorCallback callback, MetricObjectsMap map, BaseMetadata metadata) {
        Intent primaryIntent = buttonCardItemWrapper.getPrimaryActionIntent();
        // The flag is added to the wrapper's own intent object, so startActivity works even when
        // the context passed in is not an Activity.
        primaryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // First check that the app exists and that the intent can be resolved
        List<ResolveInfo> primaryResolveInfo = context.getPackageManager().queryIntentActivities(primaryIntent, 0);
        // An empty result means nothing can handle the intent, so startActivity is skipped rather
        // than left to throw ActivityNotFoundException.
        if (primaryResolveInfo.size() > 0) {
            context.startActivity(primaryIntent);
            if (callback != null) {
                callback.onSuccess(buttonCardItemWrapper);
            }
        } else {
            if (callback != null) {
                callback.onFailure(buttonCardItemWrapper);
            }
        }
    }
}
