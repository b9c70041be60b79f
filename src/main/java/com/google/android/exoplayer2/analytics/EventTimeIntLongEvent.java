/*
 * Stores an event time, an int and a long, and on invoke hands them with the cast listener to
 * AnalyticsCollector.notifyEventTimeIntLong.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeIntLongEvent implements ListenerSet.Event {
    public final int index;
    public final AnalyticsListener.EventTime time;
    public final long value;

    /**
     * Takes the int before the long, the reverse of the EventTimeLongIntEvent constructor, so take
     * care when swapping one for the other.
     */
    public EventTimeIntLongEvent(AnalyticsListener.EventTime eventTime, int i, long j) {
        this.time = eventTime;
        this.index = i;
        this.value = j;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeIntLong(this.time, this.index, this.value, (AnalyticsListener) obj);
    }
}
