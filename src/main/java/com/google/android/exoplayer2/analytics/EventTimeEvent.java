/*
 * Wraps only an event time, so one instance can be delivered to each listener of a ListenerSet via
 * AnalyticsCollector.notifyEventTime.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime time;

    public EventTimeEvent(AnalyticsListener.EventTime eventTime) {
        this.time = eventTime;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Casting fails with ClassCastException for objects that are not AnalyticsListener
        // instances.
        AnalyticsCollector.notifyEventTime(this.time, (AnalyticsListener) obj);
    }
}
