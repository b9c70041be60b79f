/*
 * Builds and starts VIEW intents for fire-channel URIs by appending an ingressType query parameter
 * to a base URI taken from item metadata. The ingress type is the clickstream caller page type
 * when a clickstream context exists, and the caller's value otherwise. getTrailerProvider returns
 * one of two provider strings, depending on whether trailer metadata exists.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.Utils;

public final class FireChannelExecutorUtils {

    private static final String TAG = Utils.safeTag(FireChannelExecutorUtils.class.getSimpleName());
    /**
     * Expands to "&ingressType=", and the leading '&' assumes the base already has a query part.
     */
    private static final String INGRESS_TYPE_PARAM_STR = String.format("&%s=", "ingressType");

    private FireChannelExecutorUtils() {
    }

    static Intent buildFireChannelIntent(String base, String ingressType) {
        String uriWithParams = new StringBuilder(base).append(INGRESS_TYPE_PARAM_STR).append(Uri.encode(ingressType)).toString();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriWithParams));
        // NEW_TASK lets callers start the intent from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    public static String getTrailerProvider(VideoItem videoItem) {
        if (videoItem.getMetaData() == null || videoItem.getMetaData().get("FIRE_CHANNEL_TRAILER_INTENT") == null) {
            return "aiv";
        }
        return "lahey";
    }


    static void startActivity(Context context, MetricObjectsMap metricObjectsMap, String base, String ingressType) {
        String userSelectedTrailerIngressType;
        // The caller page type overrides the passed ingress type whenever the map holds a
        // clickstream context.
        if (metricObjectsMap == null || metricObjectsMap.getClickstreamContext() == null) {
            Log.d(TAG, "Setting ingress type using Executor type.");
            userSelectedTrailerIngressType = ingressType;
        } else {
            Log.d(TAG, "Setting ingress type using ClickstreamContext.");
            userSelectedTrailerIngressType = metricObjectsMap.getClickstreamContext().getCallerPageType();
        }
        context.startActivity(buildFireChannelIntent(base, userSelectedTrailerIngressType));
    }

    public static void startActivity(Context context, VideoItem videoItem, String userSelectedTrailerIngressType) {
        // Passing null metrics means the given ingress type is always used. Unlike
        // getTrailerProvider, this requires the metadata map to be non-null.
        startActivity(context, null, (String) videoItem.getMetaData().get("FIRE_CHANNEL_TRAILER_INTENT"), userSelectedTrailerIngressType);
    }
}
