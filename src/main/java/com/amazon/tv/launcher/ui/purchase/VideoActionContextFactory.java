/*
 * Builds VideoActionContext objects by handing every argument to its constructor. It keeps no
 * state, so one instance can serve any number of calls.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.app.Activity;

import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.mediabrowse.model.VideoItem;

/**
 * Utility class to create VideoActionContext instances.
 */
public class VideoActionContextFactory {

    /**
     * Create a VideoActionContext from an Activity plus additional args.
     */
    public VideoActionContext createFrom(Activity activity, VideoItem videoItem,
                                         IUserVideoActionHandler userVideoActionHandler,
                                         LauncherMetrics.MetricLocation fromLocation,
                                         String refMarker,
                                         String pageType,
                                         String subPageType,
                                         VideoActionContext.ContentDiscoveryType contentDiscoveryType) {

        // Each call returns a new context. Nothing is checked or defaulted, so null arguments
        // reach the constructor as given, in the same order.
        return new VideoActionContext(activity, videoItem, userVideoActionHandler,
                fromLocation, refMarker, pageType, subPageType, contentDiscoveryType);
    }
}
