/*
 * Helpers that attach a single name/value data point to a clickstream event. The three-argument
 * form defaults the type to DataPointType.CK and delegates to the four-argument form.
 */
package com.amazon.tv.launcher.metrics.search;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.MetricsException;

class SearchAnalyticsUtils {
    void constructKVP(ClickStreamMetricsEvent metricsEvent, String type, String value) throws MetricsException {
        constructKVP(metricsEvent, type, value, DataPointType.CK);
    }

    void constructKVP(ClickStreamMetricsEvent metricsEvent, String type, String value,
                              DataPointType dataPointType) throws MetricsException {
        // The sample count is fixed at 1, and any MetricsException from addDataPoint propagates to
        // the caller.
        metricsEvent.addDataPoint(new DataPoint(type, value, 1, dataPointType));
    }
}
