/*
 * Reports appear and click events for items on the subscription signup page, remembering the
 * element created for each item. trackAppear builds and reports an element the first time an item
 * is seen and stores it keyed by the item. trackClick reports clicks only for items already
 * stored. clearElements forgets every item, so each is reported again on its next appear.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionPageSignupNodePresenterAnalytics {

    private static final String TAG = Utils.safeTag(
            SubscriptionPageSignupNodePresenterAnalytics.class.getSimpleName());

    private final Analytics mAnalytics;
    /**
     * Keyed by the item object itself, so the items' equals and hashCode decide what counts as
     * already tracked.
     */
    private final Map mAnalyticElements;
    private final ItemAnalyticsFactory mItemAnalyticsFactory;

    public SubscriptionPageSignupNodePresenterAnalytics(
            Analytics analytics, SubscriptionBannerItemAnalyticsFactory itemAnalyticsFactory) {
        mAnalytics = analytics;
        mAnalyticElements = new HashMap();
        mItemAnalyticsFactory = itemAnalyticsFactory;
    }

    public void clearElements() {
        mAnalyticElements.clear();
    }

    public void trackAppear(Object item, int position, AnalyticElement rowAnalyticElement) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.i(TAG, "trackAppear[position=" + position + "]: item=" + item);
        }

        // A stored element means this item has already appeared. Repeated appears are dropped
        // until clearElements runs.
        if (mAnalyticElements.get(item) != null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "trackAppear[position=" + position + "]: ignoring event. seems to have "
                        + "already been tracked.");
            }
            return;
        }

        AnalyticElement itemAnalyticElement = mItemAnalyticsFactory.createAnalyticElement(
                item, rowAnalyticElement, position);
        Props props = mItemAnalyticsFactory.createProps(item);

        mAnalytics.trackAppear(itemAnalyticElement, props);
        // The element is stored only after tracking, so a click on an item that never appeared is
        // ignored.
        mAnalyticElements.put(item, itemAnalyticElement);
    }

    public void trackClick(Object item) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.i(TAG, "trackClick: item=" + item);
        }

        AnalyticElement analyticElement = (AnalyticElement) mAnalyticElements.get(item);
        if (analyticElement == null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.i(TAG, "trackClick: Ignoring click because there is no analytic element "
                        + "for item=" + item);
            }
            return;
        }

        // Props are rebuilt from the item on each click rather than reused from the appear.
        Props props = mItemAnalyticsFactory.createProps(item);

        mAnalytics.trackClick(analyticElement, props);
    }
}
