/*
 * Launches a featured item by parsing its URL into an intent, adding source, click index, ref
 * marker and click stream data extras. It then either starts the skill connection service, when
 * the data URI host matches, or starts an activity. Click metrics are recorded first. A malformed
 * URL or a missing activity records an error metric and reports failure through the optional
 * callback; otherwise success is reported.
 */
package com.amazon.tv.launcher.action;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.action.metadata.FeaturedItemLaunchExecutorMetadata;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.util.ServiceCompatUtil;
import com.amazon.tv.mediabrowse.model.FeaturedItem;

import java.net.URISyntaxException;
import java.util.Map;

import timber.log.Timber;

/**
 * Executor for {@link FeaturedItem}
 */
public class FeaturedItemLaunchExecutor implements IExecutor<FeaturedItem> {

    /**
     * Matched against the host of the intent's data URI, not its scheme.
     */
    private static final String SKILL_CONNECTION_SCHEME = "com.amazon.tv.skillconnection";
    /**
     * Fully qualified class name of the service that receives skill connection intents, resolved
     * in the caller's own package.
     */
    private static final String SKILL_CONNECTION_SERVICE_FQCN = "com.amazon.tv.launcher.content.SkillConnectionService";

    private final IMetricsReporter mMetricsReporter;

    /**
     * Package-private; instances are built by FeaturedItemLaunchExecutorSelector.
     */
    FeaturedItemLaunchExecutor(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    @Override
    public void execute(Context context,
            FeaturedItem item,
            IExecutorCallback callback,
            MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        try {
            // The click counter is chosen by whether the item has a video clip, and it is recorded
            // before parsing, so a click is counted even when the launch then fails.
            mMetricsReporter.recordCounterMetric(item.getVideoClip() == null ? LauncherMetrics.FeaturedItems.ClickedNoVideo : LauncherMetrics.FeaturedItems.ClickedHasVideo);

            // A malformed URL throws URISyntaxException, which is handled in the catch below.
            Intent intent = Intent.parseUri(item.getUrl(), 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("source", "FeaturedItem");
            // instanceof is false for null, so null or other metadata types simply leave out the
            // index extra.
            if (metadata instanceof FeaturedItemLaunchExecutorMetadata) {
                intent.putExtra("GlobalFRClickedIndex", ((FeaturedItemLaunchExecutorMetadata) metadata).getGlobalFRClickedIndex());
            }

            // Click stream extras are added only when a metrics map with a context is present; ref
            // markers are added only if one is set.
            if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
                ClickStreamContext clickStreamContext = metricObjectsMap.getClickstreamContext();
                if (clickStreamContext.getRefMarker() != null) {
                    ClickStreamUtils.addRefMarkersForUnknownRecipient(context, intent, clickStreamContext);
                }
                Map clickStreamData = clickStreamContext.getClickStreamData();
                if (clickStreamData != null) {
                    Bundle endData = new Bundle();

                    // The raw map's keys and values are cast to String, so entries must be String
                    // to String; any other type throws ClassCastException, which the catch below
                    // does not handle.
                    for (Object o : clickStreamData.entrySet()) {
                        Map.Entry entry = (Map.Entry) o;
                        endData.putString((String) entry.getKey(), (String) entry.getValue());
                    }
                    intent.putExtra("CS_ITEM_DATA", endData);
                }
            }

            // Detect if this is a skill connection. Skill connections are handled by the launcher when started.
            Uri dataUri = intent.getData();
            // For a skill connection the intent is copied, so all extras added above travel with
            // it, and redirected to the service by an explicit component instead of starting an
            // activity.
            if (dataUri != null &&
                    SKILL_CONNECTION_SCHEME.equals(dataUri.getHost())) {
                Intent serviceIntent = new Intent(intent);
                serviceIntent.setComponent(new ComponentName(context.getPackageName(), SKILL_CONNECTION_SERVICE_FQCN));
                ServiceCompatUtil.startService(context, serviceIntent);
            } else {
                context.startActivity(intent);
            }

            // Success is reported only after the start call returns without throwing.
            if (callback != null) {
                callback.onSuccess(item);
            }
        } catch (URISyntaxException | ActivityNotFoundException e) {
            Timber.e("Unable to start activity", e);
            // The error metric depends on the exception type, and each type is counted under the
            // "FeaturedItem" key.
            if (e instanceof ActivityNotFoundException) {
                mMetricsReporter.recordCounterMetric(LauncherMetrics.ExecutorErrors.ActivityNotFound.get("FeaturedItem"));
            }
            if (e instanceof URISyntaxException) {
                mMetricsReporter.recordCounterMetric(LauncherMetrics.ExecutorErrors.InvalidIntent.get("FeaturedItem"));
            }
            if (callback != null) {
                callback.onFailure(item);
            }
        }
    }
}
