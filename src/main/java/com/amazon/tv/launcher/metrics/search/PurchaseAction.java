/*
 * Records a clickstream event for a one-click digital purchase of a search result. It reuses the
 * add action's item fields and the shared query fields, then adds a digital flag and the price
 * with any leading non-numeric text removed. If any input is null or the position is negative,
 * nothing is recorded.
 */
package com.amazon.tv.launcher.metrics.search;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.MetricsException;
import com.amazon.tv.metrics.ClickStreamReporter;

public class PurchaseAction extends AddAction {
    private static final String TAG = PurchaseAction.class.getSimpleName();

    private static final String PAGE_ACTION_ONE_CLICK_PURCHASE = "OneClick";
    private static final String PURCHASE_PAGE_TYPE = "OneClick";
    private static final String PURCHASE_SUBPAGE_TYPE_VALUE = "Digital";
    private static final String IS_DIGITAL_ASIN_KEY = "is-digital-asin";

    public static void logClickStreamEvent(final String qid, final int itemPosition, final String asin, final String price) {
        try {
            if (qid != null && itemPosition >= 0 && asin != null && price != null) {
                ClickStreamMetricsEvent usageInfo = ClickStreamReporter.getInstance().createUsageInfo(PURCHASE_PAGE_TYPE,
                        ClickStreamReporter.HitType.PAGE,
                        null,
                        PAGE_ACTION_ONE_CLICK_PURCHASE,
                        PURCHASE_SUBPAGE_TYPE_VALUE,
                        null);

                constructCommonFields(usageInfo, qid, itemPosition);
                constructKVP(usageInfo, IS_DIGITAL_ASIN_KEY, "1");
                constructCommonAsinDataFields(usageInfo, asin);

                // Skip any leading currency symbol
                int startIndexForPrice = -1;
                // Finds the first digit or '.', so "$4.99" starts at index 1 and gives "4.99".
                // Only leading characters are dropped, so "4.99 USD" is kept whole.
                for (int i =0;i<price.length();i++) {
                    char c = price.charAt(i);
                    if (Character.isDigit(c) || c == '.') {
                        startIndexForPrice = i;
                        break;
                    }
                }

                // A price with no digit and no '.', or an empty price, is recorded as an empty
                // string.
                String priceWithoutCurrency = "";
                if (startIndexForPrice != -1) {
                    priceWithoutCurrency = price.substring(startIndexForPrice);
                }

                constructKVP(usageInfo, ASIN_DATA_PRICE_KEY, priceWithoutCurrency);

                ClickStreamReporter.getInstance().recordClickStreamEvent(usageInfo, null);
                // Returning here means the warning below is reached only when an input check
                // fails.
                return;
            }
            Log.w(TAG, "Missing required info for Add Action");
        } catch (MetricsException e) {
            Log.e(TAG, "Failed to add ClickStream DataPoint for Purchase Action", e);
        }
    }
}
