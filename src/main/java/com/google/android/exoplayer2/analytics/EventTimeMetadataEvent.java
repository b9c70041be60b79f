/*
 * Carries an event time and a Metadata object to each listener of a ListenerSet, passing both on
 * to AnalyticsCollector.notifyMetadata.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeMetadataEvent implements ListenerSet.Event {
    public final Metadata metadata;
    public final AnalyticsListener.EventTime time;

    public EventTimeMetadataEvent(AnalyticsListener.EventTime eventTime, Metadata metadata) {
        this.time = eventTime;
        this.metadata = metadata;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The same Metadata instance goes to every listener, and the cast throws
        // ClassCastException if the object is not an AnalyticsListener.
        AnalyticsCollector.notifyMetadata(this.time, this.metadata, (AnalyticsListener) obj);
    }
}
