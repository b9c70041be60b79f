/*
 * Pairs an event time with a DecoderCounters object and forwards both, with the cast listener, to
 * AnalyticsCollector.notifyEventTimeCountersB whenever a ListenerSet invokes it.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeCountersEventB implements ListenerSet.Event {
    public final DecoderCounters counters;
    public final AnalyticsListener.EventTime time;

    public EventTimeCountersEventB(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.time = eventTime;
        this.counters = decoderCounters;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The counters reference is passed on unchanged, and the cast throws ClassCastException
        // for any object that is not an AnalyticsListener.
        AnalyticsCollector.notifyEventTimeCountersB(this.time, this.counters, (AnalyticsListener) obj);
    }
}
