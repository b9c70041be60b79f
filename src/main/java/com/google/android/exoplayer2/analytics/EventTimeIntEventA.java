/*
 * Holds an event time and one int, which a ListenerSet delivers per listener by passing both to
 * AnalyticsCollector.notifyEventTimeIntA.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeIntEventA implements ListenerSet.Event {
    public final int index;
    public final AnalyticsListener.EventTime time;

    public EventTimeIntEventA(AnalyticsListener.EventTime eventTime, int i) {
        this.time = eventTime;
        this.index = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // A listener that is not an AnalyticsListener makes this cast throw ClassCastException.
        AnalyticsCollector.notifyEventTimeIntA(this.time, this.index, (AnalyticsListener) obj);
    }
}
