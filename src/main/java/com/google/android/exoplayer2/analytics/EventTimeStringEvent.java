/*
 * Binds an event time to a String and forwards both, with the cast listener, to
 * AnalyticsCollector.notifyEventTimeString.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeStringEvent implements ListenerSet.Event {
    public final String name;
    public final AnalyticsListener.EventTime time;

    public EventTimeStringEvent(AnalyticsListener.EventTime eventTime, String str) {
        this.time = eventTime;
        // The string is stored without a check, so a null reaches every listener as null.
        this.name = str;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeString(this.time, this.name, (AnalyticsListener) obj);
    }
}
