/*
 * A ListenerSet.Event that carries only an event time and passes it with the invoked listener to a
 * static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda4 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda4(AnalyticsListener.EventTime eventTime) {
        this.f$0 = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        // The listener is cast from Object, so it must be an AnalyticsListener.
        AnalyticsCollector.$r8$lambda$O3MKeYFfsUjfWNPuO4cWltocMtg(this.f$0, (AnalyticsListener) obj);
    }
}
