/*
 * A ListenerSet.Event that stores an event time and a long and passes both with the invoked
 * listener to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda45 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ long f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda45(AnalyticsListener.EventTime eventTime, long j) {
        this.f$0 = eventTime;
        this.f$1 = j;
    }

    @Override
    public final void invoke(Object obj) {
        // The long is a primitive held in a final field, so every call passes the value fixed at
        // construction.
        AnalyticsCollector.$r8$lambda$t1Cci_uo7NAc29bUCrDvCvk5gTE(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
