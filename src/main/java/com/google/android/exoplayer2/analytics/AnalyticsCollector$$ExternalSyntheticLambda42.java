/*
 * Keeps an event time and an int, handing both with the invoked listener to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda42 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ int f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda42(AnalyticsListener.EventTime eventTime, int i) {
        this.f$0 = eventTime;
        this.f$1 = i;
    }

    @Override
    public final void invoke(Object obj) {
        // The int was copied in the constructor, so every listener that invoke receives gets the
        // same number.
        AnalyticsCollector.$r8$lambda$RBV3w5Cq0bRW5QoqZErX7TDtB8o(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
