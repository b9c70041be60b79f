package com.amazon.tv.mediabrowse;

import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.LauncherCache;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Factory class that creates a CacheBustingNotification object from json
 */
public class CacheBustingNotificationFactory {
    private final String TAG = CacheBustingNotificationFactory.class.getSimpleName();
    private final Gson   gson = new Gson();

    @Inject
    IMetricsReporter     mMetricsReporter;

    @Inject
    public CacheBustingNotificationFactory() {
    }

    /**
     * This method creates a CacheBustingNotification object with values derived from
     * the byte array argument passed in
     *
     * @param  notificationPayload Payload from a cache busting event.
     *
     * @return                     CacheBustingNotification object if the payload represents a valid cache
     *         notification message. Returns null if the payload cannot be converted
     *         into a CacheBustingNotification object
     */
    public CacheBustingNotification createNotification(byte[] notificationPayload) {

        // A null payload skips parsing and goes straight to the metric and the null return.
        if (notificationPayload != null) {
            String payloadString = new String(notificationPayload, StandardCharsets.UTF_8);
            CacheBustingNotification notification = null;
            // Parse errors are caught and logged with the full payload text, leaving notification
            // null.
            try {
                notification = gson.fromJson(payloadString, CacheBustingNotification.class);
            } catch (Exception e) {
                Log.e(TAG, String.format("Failed to parse json CacheBustingNotification from string %s, error: %s", payloadString, e.getMessage()));
            }

            // Only the exact, case-sensitive operationType "expire" is accepted. An empty or blank
            // payload parses to null and is rejected here too.
            if (notification != null && notification.operationType != null && notification.operationType.equals("expire")) {
                return notification;
            }

            Log.e(TAG, "Received an invalid CacheBustingNotification operationType");
        }
        // Every null return records this metric, whether the payload was null, unparsable, or had
        // another operationType.
        mMetricsReporter.recordCounterMetric(LauncherCache.CacheBustingNullPayload);
        return null;
    }
}
