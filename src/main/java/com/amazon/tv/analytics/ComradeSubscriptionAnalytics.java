/*
 * Emits a "comrade_context" event only when the sorted comrade list differs from the last one seen
 * and is not empty, so repeat calls with the same comrades in any order emit nothing.
 */
package com.amazon.tv.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Contains analytics for Comrade Subscriptions.
 */
public class ComradeSubscriptionAnalytics {
    private final Analytics mAnalytics;
    /**
     * Starts empty, so the first non-empty list always differs and is tracked.
     */
    private List mSortedComrades = new ArrayList();

    public ComradeSubscriptionAnalytics(Analytics analytics) {
        mAnalytics = analytics;
    }

    Props createProps() {
        return new Props();
    }

    public void trackComradeSubscriptions(List comrades) {
        List sortedComrades = new ArrayList(comrades);
        // Sorting makes the comparison order-independent; elements must be mutually Comparable or
        // this throws.
        Collections.sort(sortedComrades);
        Timber.d("trackComradeSubscriptions: Sorted comrades=" + sortedComrades);
        if (!mSortedComrades.equals(sortedComrades)) {
            // Stored before the size check, so an empty list still resets the state and a later
            // return to the old list is tracked again.
            mSortedComrades = sortedComrades;

            if (sortedComrades.size() > 0) {
                Timber.d("trackComradeSubscriptions: Comrades have changed and there's at least " +
                        "one. Tracking event. comrades=" + mSortedComrades);
                final Props props = createProps();
                props.putStrings("comrades", mSortedComrades);
                mAnalytics.track("comrade_context", props);
            }
        } else {
            Timber.d("trackComradeSubscriptions: Not tracking comrades because subscription list" +
                    " hasn't changed. comrades=" + mSortedComrades);
        }
    }
}
