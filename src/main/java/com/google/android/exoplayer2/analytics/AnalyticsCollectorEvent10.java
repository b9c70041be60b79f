/*
 * Captures an event time and an int at construction and replays them to each listener that
 * ListenerSet passes to invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent10 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final int index;

  public AnalyticsCollectorEvent10(AnalyticsListener.EventTime eventTime, int index) {
    this.eventTime = eventTime;
    this.index = index;
  }

  @Override
  public final void invoke(Object listener) {
    // Because the fields are final, every listener in one dispatch sees identical values; a
    // non-AnalyticsListener listener makes the cast throw.
    AnalyticsCollector.$r8$lambda$5B12ETIqZ6fqA4BkOo8fGnQIntY(this.eventTime, this.index, (AnalyticsListener) listener);
  }
}
