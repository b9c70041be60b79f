package com.amazon.tv.launcher.metrics.clickstream;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;

/**
 * DCM is not supported on API 33 and higher. Please migrate to Minerva instead.
 */
public class NoOpClickStreamReporter implements IClickStreamReporter {

    /**
     * Package-private, so only this package can create it.
     */
    NoOpClickStreamReporter() {}

    @Override
    public ClickStreamMetricsEvent createClickstreamEvent(String pageType, HitType hitType, String pageTypeId, String pageAction, String subPageType) {
        Log.i("NoOpClickStreamReporter", "DCM is not supported on SDK 33 and higher, Please migrate to Minerva");
        // Always returns null, so callers of any reporter must handle a missing event.
        return null;
    }
}
