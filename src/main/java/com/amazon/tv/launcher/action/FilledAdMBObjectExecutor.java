/*
 * Opens the advertisement of a filled ad object through UrlLauncher, passing its URL, URL type,
 * tracking URL, any ref marker from the click stream context, and the injected network monitor,
 * then reports success to the optional callback.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.UrlLauncher;
import com.amazon.tv.mediabrowse.model.Advertisement;

import javax.inject.Inject;

/**
 * Executor for {@link FilledAdMBObject}
 */
public class FilledAdMBObjectExecutor implements IExecutor<FilledAdMBObject> {

    /**
     * Passed on to UrlLauncher with each launch.
     */
    private final NetworkMonitor mNetworkMonitor;

    @Inject
    public FilledAdMBObjectExecutor(NetworkMonitor networkMonitor) {
        mNetworkMonitor = networkMonitor;
    }

    @Override
    public void execute(Context context,
            FilledAdMBObject mbObject,
            IExecutorCallback callback,
            MetricObjectsMap metricObjectsMap,
            BaseMetadata metadata) {
        Advertisement ad = mbObject.getAdvertisement();

        String refMarker = null;
        // The ref marker stays null when no metrics map or click stream context is supplied.
        if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
            refMarker = metricObjectsMap.getClickstreamContext().getRefMarker();
        }
        UrlLauncher.launchUrl(context, ad.getUrl(), ad.getUrlType(), ad.getTrackingUrl(), refMarker, mNetworkMonitor);

        // This method has no failure path of its own, so success is reported whenever launchUrl
        // returns without throwing.
        if (callback != null) {
            callback.onSuccess(mbObject);
        }
    }
}
