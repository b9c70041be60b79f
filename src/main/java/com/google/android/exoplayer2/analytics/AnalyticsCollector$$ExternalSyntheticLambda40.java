/*
 * Captures an event time and a boolean, forwarding both with the invoked listener to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda40 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ boolean f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda40(AnalyticsListener.EventTime eventTime, boolean z) {
        this.f$0 = eventTime;
        this.f$1 = z;
    }

    @Override
    public final void invoke(Object obj) {
        // The boolean is a primitive copied at construction, so later changes to the source value
        // do not reach this call.
        AnalyticsCollector.$r8$lambda$4U4oxCCVvBnapq6rub_SQ7ZXzqQ(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
