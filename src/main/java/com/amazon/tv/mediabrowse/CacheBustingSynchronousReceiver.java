/*
 * Answers cache busting messages delivered through a cloud messaging callback. messageReceived
 * hands the raw payload to the notification manager, which parses it and clears matching cache
 * entries. It then sends the same payload back under the request id. A success flag feeds a
 * removal rate metric of 1 or 0.
 */
package com.amazon.tv.mediabrowse;

import android.util.Log;

import com.amazon.device.messaging.CloudMessagingClient;
import com.amazon.device.messaging.CloudMessagingException;
import com.amazon.device.messaging.InboundMessageCallback;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.LauncherCache;

/**
 * Receives cache busting notifications synchronously and responds to them.
 */
public class CacheBustingSynchronousReceiver implements InboundMessageCallback {
    private static final String                  TAG = CacheBustingSynchronousReceiver.class.getSimpleName();

    private CacheBustingNotificationManager mCacheBustingNotificationManager;
    private IMetricsReporter                mMetricsReporter;
    private CloudMessagingClient            mCloudMessagingClient;

    public CacheBustingSynchronousReceiver(CloudMessagingClient cloudMessagingClient, IMetricsReporter mMetricsReporter, CacheBustingNotificationManager cacheBustingNotificationManager) {
        mCloudMessagingClient = cloudMessagingClient;
        this.mMetricsReporter = mMetricsReporter;
        mCacheBustingNotificationManager = cacheBustingNotificationManager;
    }

    @Override
    public void messageReceived(String requestId, String topic, byte[] payload) {
        Log.i(TAG, String.format("Received a cache busting notification synchronously\n\trequestID: %s\n\ttopic: %s", requestId, topic));

        // Stays false unless both removal and response return normally; for example, if
        // sendResponse throws a CloudMessagingException, the failure counter is bumped and the
        // rate records 0.
        boolean success = false;
        try {
            mCacheBustingNotificationManager.removeFromCache(payload);
            // Sent only after removal returns; an unparsable or non-expire payload makes the
            // manager return quietly, so a response still goes out in that case.
            mCloudMessagingClient.sendResponse(requestId, payload);
            success = true;
        } catch (CloudMessagingException ex) {
            mMetricsReporter.recordCounterMetric(LauncherCache.CacheBustingSubscriptionResponseFail);
            Log.e(TAG, "received CloudMessagingException when trying to synchronously remove from cache & respond", ex);
        } finally {
            // the removal rate is recorded on every path, including unexpected exceptions
            mMetricsReporter.recordCounterMetric(LauncherCache.CacheBustingSyncRemovalRate, success ? 1 : 0);
        }
    }
}
