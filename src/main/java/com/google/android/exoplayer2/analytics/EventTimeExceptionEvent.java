/*
 * Carries an event time and an ExoPlaybackException to each listener of a ListenerSet, passing
 * both on to AnalyticsCollector.notifyEventTimeException.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeExceptionEvent implements ListenerSet.Event {
    public final ExoPlaybackException error;
    public final AnalyticsListener.EventTime time;

    public EventTimeExceptionEvent(AnalyticsListener.EventTime eventTime, ExoPlaybackException exoPlaybackException) {
        this.time = eventTime;
        this.error = exoPlaybackException;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The same error instance goes to every listener, and the cast throws ClassCastException
        // if the object is not an AnalyticsListener.
        AnalyticsCollector.notifyEventTimeException(this.time, this.error, (AnalyticsListener) obj);
    }
}
