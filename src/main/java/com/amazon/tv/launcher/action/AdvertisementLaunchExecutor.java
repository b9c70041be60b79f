/*
 * Launches an Advertisement by passing its URL, URL type and tracking URL to UrlLauncher, together
 * with the clickstream ref marker as referrer and the injected NetworkMonitor. Once launchUrl
 * returns, the non-null callback always receives onSuccess, because no failure path exists here.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.UrlLauncher;
import com.amazon.tv.mediabrowse.model.Advertisement;

public class AdvertisementLaunchExecutor implements IExecutor {
    private final NetworkMonitor mNetworkMonitor;

    public AdvertisementLaunchExecutor(NetworkMonitor networkMonitor) {
        mNetworkMonitor = networkMonitor;
    }

    public void execute(Context context, Advertisement advertisement, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        // The referrer stays null when no metric map or clickstream context is supplied.
        String referrer = null;
        if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
            ClickStreamContext clickStreamContext = metricObjectsMap.getClickstreamContext();
            referrer = clickStreamContext.getRefMarker();
        }
        UrlLauncher.launchUrl(context, advertisement.getUrl(), advertisement.getUrlType(),
                advertisement.getTrackingUrl(), referrer, mNetworkMonitor);
        if (callback != null) {
            callback.onSuccess(advertisement);
        }
    }

    @Override
    public void execute(Context context, Object object, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        // The cast throws ClassCastException for anything other than an Advertisement.
        execute(context, (Advertisement) object, callback, metricObjectsMap, metadata);
    }
}
