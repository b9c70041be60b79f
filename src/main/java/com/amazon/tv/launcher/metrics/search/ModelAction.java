/*
 * Shared helpers for the search clickstream actions: they add key/value data points to a
 * ClickStreamMetricsEvent, build form-style strings and format the result position.
 */
package com.amazon.tv.launcher.metrics.search;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.MetricsException;

public abstract class ModelAction {

    protected static final String QID_KEY = "qid";
    protected static final String SR_KEY = "sr";
    protected static final String STATUS_CODE_KEY = "StatusCode";
    protected static final String STATUS_CODE_VALUE = "200";
    protected static final String QUERY_STRING_KEY = "QUERY_STRING";

    /**
     * Uses CK as the default data point type; every data point built here is added with a count of
     * 1.
     */
    protected static void constructKVP(final ClickStreamMetricsEvent metric,
                                       final String key, final String value) throws MetricsException {
        constructKVP(metric, key, value, DataPointType.CK);
    }

    protected static void constructKVP(final ClickStreamMetricsEvent metric,
                                       final String key, final String value,
                                       final DataPointType type) throws MetricsException {
        DataPoint dp = new DataPoint(key, value, 1, type);
        metric.addDataPoint(dp);
    }

    /**
     * Adds "&" only when the builder already holds text, so an empty builder given qid/123 then
     * sr/0-2 ends up as "qid=123&sr=0-2". Keys and values are appended as given.
     */
    protected static void constructFormKVP(final StringBuilder sb, final String key, final String value) {
        if (sb.length() > 0) {
            sb.append("&");
        }
        sb.append(key).append("=").append(value);
    }

    protected static void constructCommonFields(ClickStreamMetricsEvent usageInfo, String qid, int itemPosition) throws MetricsException {
        constructKVP(usageInfo, QID_KEY, qid);
        constructKVP(usageInfo, SR_KEY, constructSrField(itemPosition));
        constructKVP(usageInfo, STATUS_CODE_KEY, STATUS_CODE_VALUE, DataPointType.DV);
    }

    /**
     * Puts "0-" in front of the position, so position 4 becomes "0-4"; callers reject negative
     * positions before calling this.
     */
    protected static String constructSrField(int itemPosition) {
        return "0-" + String.valueOf(itemPosition);
    }
}
