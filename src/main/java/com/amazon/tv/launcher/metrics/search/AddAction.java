/*
 * Records one clickstream page event for an add-to-watchlist action. It checks its inputs, builds
 * the event through ClickStreamReporter, fills in the shared fields from ModelAction and the item
 * data fields, then records it. Failures inside the metrics library are logged and never thrown to
 * the caller.
 */
package com.amazon.tv.launcher.metrics.search;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.MetricsException;
import com.amazon.tv.metrics.ClickStreamReporter;

public class AddAction extends ModelAction {
    private static final String TAG = AddAction.class.getSimpleName();

    protected static final String ASIN_DATA_ASIN_KEY = "o-asin.0";
    protected static final String ASIN_DATA_PRICE_KEY = "o-price.0";
    protected static final String ASIN_DATA_QUANTITY_KEY = "o-quantity.0";

    private static final String PAGE_ACTION_ADD_TO_WATCHLIST = "AddToWatchlist";

    /**
     * The caller chooses the page type. If any string is null or the position is negative, nothing
     * is recorded and only a warning is logged.
     */
    public static void logClickStreamEvent(final String pageType, final String qid, final int itemPosition, final String csId) {
        try {
            if (pageType != null && qid != null && itemPosition >= 0 && csId != null) {
                ClickStreamMetricsEvent usageInfo = ClickStreamReporter.getInstance().createUsageInfo(pageType,
                        ClickStreamReporter.HitType.PAGE,
                        null,
                        PAGE_ACTION_ADD_TO_WATCHLIST,
                        null);

                constructCommonFields(usageInfo, qid, itemPosition);
                constructCommonAsinDataFields(usageInfo, csId);

                ClickStreamReporter.getInstance().recordClickStreamEvent(usageInfo, null);
            } else {
                Log.w(TAG, "Missing required info for Add Action");
            }
        } catch (MetricsException e) {
            Log.e(TAG, "Failed to add ClickStream DataPoint for Add Action", e);
        }
    }

    /**
     * Adds the item id under the asin key and a fixed quantity of "1", both as CK data points;
     * PurchaseAction reuses this for its own event.
     */
    protected static void constructCommonAsinDataFields(ClickStreamMetricsEvent usageInfo,
                                                        final String csId) throws MetricsException {
        constructKVP(usageInfo, ASIN_DATA_ASIN_KEY, csId);
        constructKVP(usageInfo, ASIN_DATA_QUANTITY_KEY, "1");
    }
}
