/*
 * Keeps an event time and an int and, on each invoke, passes both with the cast listener to
 * AnalyticsCollector.notifyEventTimeIntD.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeIntEventD implements ListenerSet.Event {
    public final int index;
    public final AnalyticsListener.EventTime time;

    public EventTimeIntEventD(AnalyticsListener.EventTime eventTime, int i) {
        this.time = eventTime;
        // Values are set once here, and the one instance serves every listener in the set.
        this.index = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeIntD(this.time, this.index, (AnalyticsListener) obj);
    }
}
