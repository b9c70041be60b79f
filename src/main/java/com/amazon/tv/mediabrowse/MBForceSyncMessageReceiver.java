/*
 * Handles a broadcast asking for a forced sync of the media browse cache. Each delivery fills the
 * three collaborators through the injected setters and counts the notification. It stops early if
 * the device lacks the messaging system feature or the intent yields no message. Otherwise it
 * hands the context and message to the force-sync manager.
 */
package com.amazon.tv.mediabrowse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.dcp.messaging.Message;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.util.IMessageConstructor;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class MBForceSyncMessageReceiver extends BroadcastReceiver {
    private static final String TAG = Utils.safeTag(MBForceSyncMessageReceiver.class.getSimpleName());

    private IMBForceSyncManager mForceSyncManager;

    private IMessageConstructor mMessageConstructor;

    private IMetricsReporter mMetricsReporter;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection has to run first: all three fields stay null until these setters are called,
        // and every later step uses them.
        AndroidInjection.inject(MBForceSyncMessageReceiver.this, context);

        // Counted before any check, so the metric also includes deliveries that are dropped below.
        mMetricsReporter.recordCounterMetric(MBMetrics.ForceSync.NotificationReceivedCount);

        if (!context.getPackageManager().hasSystemFeature("com.fireos.sdk.messaging")) {
            Log.e(TAG, "Force entitlement sync message received but the messaging feature is not available!");
            mMetricsReporter.recordCounterMetric(MBMetrics.ForceSync.MessagingFeatureUnavailable);
            return;
        }

        Message message = mMessageConstructor.constructMessageFromIntent(intent);
        // A null message ends handling with only a log line; no sync runs and no metric is
        // recorded for this case.
        if (message == null) {
            Log.e(TAG, "Received null message from intent");
            return;
        }

        mForceSyncManager.forceSyncCache(context, message);
    }

    @Inject
    void setForceSyncManager(IMBForceSyncManager forceSyncManager) {
        mForceSyncManager = forceSyncManager;
    }

    @Inject
    void setMessageConstructor(IMessageConstructor messageConstructor) {
        mMessageConstructor = messageConstructor;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }
}
