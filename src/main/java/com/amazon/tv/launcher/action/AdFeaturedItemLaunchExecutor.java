/*
 * Launches an ad-featured item by parsing its URL into an Intent and starting it as a new task.
 * Before starting it, clickstream data and featured-row metadata are attached as extras. The typed
 * execute does the work, and the Object overload casts and delegates to it. Counter metrics record
 * whether the item had a video clip, and a separate metric records each parse or resolve failure.
 * The callback, when non-null, receives onSuccess or onFailure.
 */
package com.amazon.tv.launcher.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.action.metadata.FeaturedItemLaunchExecutorMetadata;
import com.amazon.tv.launcher.metrics.LauncherMetrics.ExecutorErrors;
import com.amazon.tv.launcher.metrics.LauncherMetrics.FeaturedItems;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.mediabrowse.model.FeaturedItem;

import java.net.URISyntaxException;
import java.util.Map;

import timber.log.Timber;

public class AdFeaturedItemLaunchExecutor implements IExecutor {
    private final IMetricsReporter mMetricsReporter;

    AdFeaturedItemLaunchExecutor(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    public void execute(Context context, AdFeaturedItem item, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        // Only URISyntaxException and ActivityNotFoundException are caught. Any other exception
        // from the item getters, the metrics reporter or the clickstream helpers propagates, and
        // the callback is not called.
        try {
            FeaturedItem featuredItem = item.getFeaturedItem();
            String launchVideoClip = featuredItem.getVideoClip();
            String launchUrl = featuredItem.getUrl();
            // The click metric is recorded before the URL is parsed, so it is counted even when
            // the launch later fails.
            mMetricsReporter.recordCounterMetric(launchVideoClip == null
                    ? FeaturedItems.ClickedNoVideo
                    : FeaturedItems.ClickedHasVideo);
            // The URL is read as an intent URI string with no flags. A malformed string throws
            // URISyntaxException, which routes to the InvalidIntent counter below.
            Intent intent = Intent.parseUri(launchUrl, 0);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity, and the caller's context type is not known here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
                ClickStreamContext clickStreamContext = metricObjectsMap.getClickstreamContext();
                if (clickStreamContext.getRefMarker() != null) {
                    // Ref markers are added only when the context carries one. The clickstream
                    // data below is still copied even without a marker.
                    ClickStreamUtils.addRefMarkersForUnknownRecipient(context, intent, clickStreamContext);
                }

                final Map<String, String> csData = clickStreamContext.getClickStreamData();
                if (csData != null) {
                    // Each clickstream entry is copied into a nested Bundle under "CS_ITEM_DATA".
                    // An empty map still attaches an empty bundle, while a null map attaches
                    // nothing.
                    final Bundle args = new Bundle();
                    for (Map.Entry<String, String> csDataEntry : csData.entrySet()) {
                        args.putString(csDataEntry.getKey(), csDataEntry.getValue());
                    }
                    intent.putExtra("CS_ITEM_DATA", args);
                }
            }
            // The instanceof test is also false for null metadata, so the source and clicked-index
            // extras appear only with featured-item metadata.
            if(metadata instanceof FeaturedItemLaunchExecutorMetadata) {
                FeaturedItemLaunchExecutorMetadata launchExecutorMetadata =
                        (FeaturedItemLaunchExecutorMetadata) metadata;

                intent.putExtra("source", "AdFeaturedItem");
                intent.putExtra("GlobalFRClickedIndex", launchExecutorMetadata.getGlobalFRClickedIndex());
            }
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess(item);
            }
        } catch (URISyntaxException | ActivityNotFoundException e) {
            Timber.e("Unable to start activity", e);
            // Each caught exception type increments its own error counter, both tagged
            // "FeaturedItemAd", before the failure callback runs.
            if (e instanceof ActivityNotFoundException) {
                mMetricsReporter.recordCounterMetric(ExecutorErrors.ActivityNotFound.get("FeaturedItemAd"));
            }
            if (e instanceof URISyntaxException) {
                mMetricsReporter.recordCounterMetric(ExecutorErrors.InvalidIntent.get("FeaturedItemAd"));
            }
            if (callback != null) {
                callback.onFailure(item);
            }
        }
    }

    @Override
    public void execute(Context context, Object object, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        // Any object that is not an AdFeaturedItem fails here with ClassCastException before any
        // metric is recorded.
        execute(context, (AdFeaturedItem) object, callback, metricObjectsMap, metadata);
    }
}
