/*
 * Launches items while the device is in frozen mode. An ItemCard whose template is a
 * TvButtonItemTemplate is started directly through its primary action intent; if no activity
 * resolves that intent, onFailure is called instead. Every other item first enables the OOBE
 * package on a background executor, then starts the OOBE frozen-mode transition intent on the main
 * thread and reports success.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.OOBEActivityInformationProvider;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;

import java.util.List;

public class FrozenItemExecutor implements IExecutor {

    @Override
    public void execute(final Context context, final Object item, final IExecutorCallback callback,
                        MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        final PackageManager packageManager = context.getPackageManager();
        if (item instanceof ItemCard) {
            ItemCard itemCard = (ItemCard)item;
            if(itemCard.getTemplateData() instanceof TvButtonItemTemplate){
                Intent frozenIntent = itemCard.getPrimaryActionIntent();
                // NEW_TASK lets the activity start from a context that is not an Activity.
                frozenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Resolving first means startActivity is only called when at least one activity
                // matches. An empty list goes to onFailure and starts nothing.
                List<ResolveInfo> matchedApps = context.getPackageManager().queryIntentActivities(frozenIntent, 0);
                if (matchedApps.size() > 0) {
                    context.startActivity(frozenIntent);
                    if (callback != null) {
                        callback.onSuccess(itemCard);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(itemCard);
                    }
                }
                return;
            }
        }

        // Enable the OOBE package, then transition to OOBE frozen mode
        AsyncTask<Void, Void, Intent> task = new AsyncTask<Void, Void, Intent>() {
            @Override
            protected Intent doInBackground(Void... voids) {
                // The enable call runs in the background, and onPostExecute starts the transition
                // only after it returns. This order makes the OOBE package enabled before its
                // frozen-mode action is fired.
                packageManager.setApplicationEnabledSetting(
                        OOBEActivityInformationProvider.getOOBEPackageName(context),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        0);
                return new Intent().setAction("com.amazon.tv.oobe.action.TRANSITION_FROZEN_MODE");
            }

            @Override
            protected void onPostExecute(Intent intent) {
                context.startActivity(intent);
                if (callback != null) {
                    callback.onSuccess(item);
                }
            }
        };
        // Runs on the shared short-lived executor instead of AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED));
    }

}
