/*
 * Stores an event time and a Metadata object, then delivers them to each listener that ListenerSet
 * passes in by calling a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent2 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final Metadata metadata;

  public AnalyticsCollectorEvent2(AnalyticsListener.EventTime eventTime, Metadata metadata) {
    this.eventTime = eventTime;
    this.metadata = metadata;
  }

  @Override
  public final void invoke(Object listener) {
    // The listener is cast before the call, so a non-AnalyticsListener fails with
    // ClassCastException.
    AnalyticsCollector.$r8$lambda$6HA_2xMM0uTPLNNSHWF2rG4O67s(this.eventTime, this.metadata, (AnalyticsListener) listener);
  }
}
