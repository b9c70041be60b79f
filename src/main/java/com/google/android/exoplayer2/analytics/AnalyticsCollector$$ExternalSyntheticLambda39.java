/*
 * Stores an event time and an Exception, then passes them with the invoked listener to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda39 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ Exception f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda39(AnalyticsListener.EventTime eventTime, Exception exc) {
        this.f$0 = eventTime;
        this.f$1 = exc;
    }

    @Override
    public final void invoke(Object obj) {
        // The fields have the same types as Lambda31, yet a different static method receives the
        // values and the cast listener.
        AnalyticsCollector.$r8$lambda$790wimxgFXramU8o9ajyc9NO3A8(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
