/*
 * A ListenerSet.Event capturing an event time and a boolean, passed with the invoked listener to a
 * static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda48 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ boolean f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda48(AnalyticsListener.EventTime eventTime, boolean z) {
        this.f$0 = eventTime;
        this.f$1 = z;
    }

    @Override
    public final void invoke(Object obj) {
        // The Object argument is cast to AnalyticsListener, so passing anything else throws
        // ClassCastException.
        AnalyticsCollector.$r8$lambda$YuwsoCokrccRk2n8wFb_M5MaBhM(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
