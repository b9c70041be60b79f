/*
 * Records a clickstream event for a click on a search result, typed as a Detail page with a Glance
 * sub page. Unlike the add and purchase actions, it packs the query id and result position into
 * one form-encoded QUERY_STRING data point instead of adding them as separate keys.
 */
package com.amazon.tv.launcher.metrics.search;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.MetricsException;
import com.amazon.tv.metrics.ClickStreamReporter;

public class ClickAction extends ModelAction {

    private static final String TAG = ClickAction.class.getSimpleName();

    private static final String CLICK_PAGE_TYPE_VALUE = "Detail";
    private static final String CLICK_SUB_PAGE_TYPE_VALUE = "Glance";

    public static void logClickStreamEvent(final String qid, final int itemPosition, final String clickedId) {
        try {
            // If any id is null or the position is negative, nothing is recorded and a warning is
            // logged instead.
            if (qid != null && itemPosition >= 0 && clickedId != null) {
                ClickStreamMetricsEvent usageInfo = ClickStreamReporter.getInstance().createUsageInfo(CLICK_PAGE_TYPE_VALUE,
                        ClickStreamReporter.HitType.PAGE,
                        clickedId,
                        null,
                        CLICK_SUB_PAGE_TYPE_VALUE,
                        null);

                // Built with constructFormKVP, so qid "123" at position 2 gives "qid=123&sr=0-2";
                // the status code is still added as its own DV data point.
                StringBuilder queryStringData = new StringBuilder();
                constructFormKVP(queryStringData, QID_KEY, qid);
                constructFormKVP(queryStringData, SR_KEY, constructSrField(itemPosition));
                constructKVP(usageInfo, STATUS_CODE_KEY, STATUS_CODE_VALUE, DataPointType.DV);
                DataPoint dp = new DataPoint(QUERY_STRING_KEY, queryStringData.toString(), 1, DataPointType.DV);
                usageInfo.addDataPoint(dp);

                ClickStreamReporter.getInstance().recordClickStreamEvent(usageInfo, null);
            } else {
                Log.w(TAG, "Missing required info for Click Action");
            }
        } catch (MetricsException e) {
            Log.e(TAG, "Failed to add ClickStream DataPoint for ClickAction", e);
        }
    }
}
