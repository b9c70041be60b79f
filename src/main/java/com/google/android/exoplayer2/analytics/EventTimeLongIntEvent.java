/*
 * Keeps an event time, a long and an int, and forwards them in that order with the cast listener
 * to AnalyticsCollector.notifyEventTimeLongInt.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeLongIntEvent implements ListenerSet.Event {
    public final int index;
    public final AnalyticsListener.EventTime time;
    public final long value;

    /**
     * The long comes before the int here, the reverse of the EventTimeIntLongEvent constructor.
     */
    public EventTimeLongIntEvent(AnalyticsListener.EventTime eventTime, long j, int i) {
        this.time = eventTime;
        this.value = j;
        this.index = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeLongInt(this.time, this.value, this.index, (AnalyticsListener) obj);
    }
}
