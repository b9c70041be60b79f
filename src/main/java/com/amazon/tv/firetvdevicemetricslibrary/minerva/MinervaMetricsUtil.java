/*
 * Builds metric events for Minerva and decides whether they are aggregated. On first use it asks
 * the platform whether the Minerva aggregation feature is present at version 8 or higher, and it
 * reads this package's versionCode. Every event gets the device type, the marketplace id, and the
 * version code under a column chosen by the source string.
 */
package com.amazon.tv.firetvdevicemetricslibrary.minerva;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.minerva.client.api.AggregatedMetricEvent;
import com.amazon.minerva.client.api.MetricEvent;
import com.amazon.minerva.client.api.Predefined;

/**
 * Utility to access Minerva Metrics, based on the Amazon Minerva Client Library.
 */

public class MinervaMetricsUtil {
    /**
     * Set only after the package lookup succeeds, so a failed lookup is retried on the next call.
     */
    boolean mInitialized = false;
    boolean mSupportAggregatedMetric = false;
    Long mOtaVersionCode = -1L;

    private void initialize(Context context) {
        if (mInitialized) {
            return;
        }
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // Assigned before the lookup, so the feature answer applies even if the lookup fails.
        mSupportAggregatedMetric = pm.hasSystemFeature("com.fireos.sdk.minerva", 8);
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            mOtaVersionCode = new Long((long)packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.wtf("MinervaMetricsUtil", "Cant find self in package manager", e);
            // On failure mOtaVersionCode stays -1, and events still carry that value.
            return;
        }

        mInitialized = true;
    }

    AggregatedMetricEvent createAggregateMetricEvent(String schema, String version) {
        Log.d("MinervaMetricsUtil", "Create AggregatedMetricEvent");
        return new AggregatedMetricEvent(schema, version);
    }

    MetricEvent createMetricEvent(String schema, String version) {
        Log.d("MinervaMetricsUtil", "Create MetricEvent");
        return new MetricEvent(schema, version);
    }

    /**
     * The first two arguments are passed on as the event's schema and version. source must be
     * non-null, since equals is called on it.
     */
    public MetricEvent createMinervaMetricEvent(String schema, String version, Context context, final String source) {
        initialize(context);
        MetricEvent metricEvent;
        // The event class follows the feature check, so callers that add aggregated values must
        // check supportAggregatedMetric first.
        if (mSupportAggregatedMetric) {
            metricEvent = createAggregateMetricEvent(schema, version);
        } else {
            metricEvent = createMetricEvent(schema, version);
        }

        // Device type and marketplace id are added to all metrics.
        metricEvent.addPredefined(Predefined.DEVICE_TYPE);
        metricEvent.addPredefined(Predefined.MARKETPLACE_ID);
        if (source.equals("FireTvAIVProxy")) {
            metricEvent.addLong("aivProxyOtaVersion", mOtaVersionCode);
        } else {
            metricEvent.addLong("launcherOtaVersion", mOtaVersionCode);
        }
        return metricEvent;
    }

    public boolean supportAggregatedMetric(Context context) {
        initialize(context);
        return mSupportAggregatedMetric;
    }
}
