/*
 * Delivers an event time and a raw List to each listener of a ListenerSet through
 * AnalyticsCollector.notifyEventTimeList.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class EventTimeListEvent implements ListenerSet.Event {
    public final List list;
    public final AnalyticsListener.EventTime time;

    public EventTimeListEvent(AnalyticsListener.EventTime eventTime, List list) {
        this.time = eventTime;
        // The list reference is kept, not copied, so changes the caller makes to it before
        // delivery show up for every listener.
        this.list = list;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeList(this.time, this.list, (AnalyticsListener) obj);
    }
}
