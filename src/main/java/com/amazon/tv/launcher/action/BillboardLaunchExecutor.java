/*
 * Scans a billboard channel's action buttons and launches only when exactly one of them carries a
 * non-empty launch URL. That URL is parsed as an intent URI and started in a new task. Rows whose
 * data is not a BillboardChannel, or whose buttons give zero or several URLs, return without
 * calling the callback. Only a parse or resolve failure reports onFailure.
 */
package com.amazon.tv.launcher.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.mediabrowse.model.ActionButton;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.Utils;

import java.net.URISyntaxException;

/**
 * The BillboardLaunchExecutor class launches the single launch URL of a billboard channel row.
 */
public class BillboardLaunchExecutor implements IExecutor {

    private static final String TAG = Utils.safeTag(BillboardLaunchExecutor.class.getSimpleName());
    /*
     * Launch the channel from the Card flow row when exactly one action button has a launch URL
     */
    public void execute(Context context, ChannelListRow item, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        // Null data also fails the instanceof test below, so it is logged and ignored like any
        // other non-billboard data.
        CacheableObject data = item.getItemData().getData();
        if (!(data instanceof BillboardChannel)) {
            Log.e(TAG, "The object is not BillboardChannel");
            return;
        }

        String launchUrl = null;
        int count = 0;
        // count tallies the non-empty URLs while launchUrl keeps the last one seen. For buttons
        // [null, "", "u1"], count is 1 and launchUrl is "u1". For ["u1", "u2"], count is 2 and
        // nothing launches.
        for (ActionButton actionBtn : ((BillboardChannel) data).getActionButtons()) {
            String buttonUrl = actionBtn.getLaunchUrl();
            if (buttonUrl == null || buttonUrl.isEmpty()) {
                continue;
            }
            count++;
            launchUrl = buttonUrl;
        }

        // When count is zero, launchUrl is still null, so this check also keeps null away from
        // parseUri.
        if (count != 1) {
            Log.i(TAG, "There is no Launch Url or more than 1 launch Url, ignore launch the intent");
            return;
        }

        try {
            Intent newIntent = Intent.parseUri(launchUrl, 0);
            // NEW_TASK is needed because startActivity may be called from a context that is not an
            // Activity.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(newIntent);
            Log.i(TAG, "Launched Url: " + launchUrl);
        } catch (ActivityNotFoundException | URISyntaxException e) {
            // The stack trace is printed to standard error in addition to the tagged log lines
            // below.
            e.printStackTrace();
            if (e instanceof ActivityNotFoundException) {
                Log.e(TAG, "Unable to start activity, can't find Activity to launch the url.");
            }
            if (e instanceof URISyntaxException) {
                Log.e(TAG, "Unable to start activity, syntax Error on launchUrl: " + launchUrl);
            }
            if (callback != null) {
                callback.onFailure(item);
            }
            return;
        }

        // Success is reported only after startActivity returned without throwing.
        if (callback != null) {
            callback.onSuccess(item);
        }
    }

    @Override
    public void execute(Context context, Object object, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        execute(context, (ChannelListRow) object, callback, metricObjectsMap, metadata);
    }
}
