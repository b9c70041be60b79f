/*
 * Holds an event time and an android.view.Surface, and passes both to
 * AnalyticsCollector.notifyEventTimeSurface for each listener a ListenerSet invokes it with.
 */
package com.google.android.exoplayer2.analytics;

import android.view.Surface;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeSurfaceEvent implements ListenerSet.Event {
    public final Surface surface;
    public final AnalyticsListener.EventTime time;

    public EventTimeSurfaceEvent(AnalyticsListener.EventTime eventTime, Surface surface) {
        this.time = eventTime;
        // Only the Surface reference is kept, and this class calls no method on it.
        this.surface = surface;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeSurface(this.time, this.surface, (AnalyticsListener) obj);
    }
}
