/*
 * Launches the primary action intent of a card item, and reports success only when the platform
 * resolves that intent to at least one activity.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;

/**
 * An executor that launches the primary action of a Rita input card.
 */
public class RitaInputCdaItemExecutor implements IExecutor<RitaInputCdaItem> {
    @Override
    public void execute(Context context, RitaInputCdaItem data, IExecutorCallback callback,
                        @Nullable MetricObjectsMap metricObjectsMap, @Nullable BaseMetadata metadata) {
        Intent intent = data.getItemCard().getPrimaryActionIntent();
        if (intent != null) {
            // NEW_TASK lets the intent be started from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PackageManager packageManager = context.getPackageManager();
        // A null intent, or one that no activity matches, reports failure instead of reaching
        // startActivity and ActivityNotFoundException. With a null callback, both outcomes are
        // silent.
        if (intent != null && packageManager.queryIntentActivities(intent, 0).size() > 0) {
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess(data);
            }
        } else if (callback != null){
            callback.onFailure(data);
        }
    }
}
