/*
 * Carries only an event time and, on invoke, passes it with the listener to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda49 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda49(AnalyticsListener.EventTime eventTime) {
        this.f$0 = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        // This call differs from Lambda4 only in which static AnalyticsCollector method receives
        // the values.
        AnalyticsCollector.$r8$lambda$WeP8nalniMcehfjJD0XL9SC3nm4(this.f$0, (AnalyticsListener) obj);
    }
}
