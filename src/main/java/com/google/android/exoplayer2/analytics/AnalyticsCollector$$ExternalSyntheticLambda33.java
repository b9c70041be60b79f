/*
 * Captures an event time, three ints and a float, and passes them with the invoked listener to a
 * static AnalyticsCollector method as one ListenerSet.Event.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda33 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ int f$2;
    public final /* synthetic */ int f$3;
    public final /* synthetic */ float f$4;

    /**
     * Each argument goes to the field with the same position: i to f$1, i2 to f$2, i3 to f$3 and f
     * to f$4.
     */
    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda33(AnalyticsListener.EventTime eventTime, int i, int i2, int i3, float f) {
        this.f$0 = eventTime;
        this.f$1 = i;
        this.f$2 = i2;
        this.f$3 = i3;
        this.f$4 = f;
    }

    @Override
    public final void invoke(Object obj) {
        // The ints and the float keep their captured values for every call, because all five
        // fields are final.
        AnalyticsCollector.$r8$lambda$AXK1ByU_e3i0e4JDNYh15uDwr1o(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, (AnalyticsListener) obj);
    }
}
