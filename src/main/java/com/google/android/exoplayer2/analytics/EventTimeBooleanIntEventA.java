/*
 * Bundles an event time, a boolean and an int so a ListenerSet can hand them to each
 * AnalyticsListener through AnalyticsCollector.notifyEventTimeBooleanIntA.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeBooleanIntEventA implements ListenerSet.Event {
    public final boolean flag;
    public final int index;
    public final AnalyticsListener.EventTime time;

    public EventTimeBooleanIntEventA(AnalyticsListener.EventTime eventTime, boolean z, int i) {
        this.time = eventTime;
        this.flag = z;
        this.index = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The cast throws ClassCastException if the set passes in an object that is not an
        // AnalyticsListener.
        AnalyticsCollector.notifyEventTimeBooleanIntA(this.time, this.flag, this.index, (AnalyticsListener) obj);
    }
}
