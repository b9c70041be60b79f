/*
 * Captures an event time and a boolean, delivering them with the invoked listener to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda44 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ boolean f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda44(AnalyticsListener.EventTime eventTime, boolean z) {
        this.f$0 = eventTime;
        this.f$1 = z;
    }

    @Override
    public final void invoke(Object obj) {
        // The argument must be an AnalyticsListener; any other type throws ClassCastException
        // before the call.
        AnalyticsCollector.$r8$lambda$oCwEWlzv3G5SG3S4K2jAH_iYcBA(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
