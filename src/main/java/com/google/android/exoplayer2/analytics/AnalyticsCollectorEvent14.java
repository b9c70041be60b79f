/*
 * Wraps an event time, a boolean and an int for delivery: invoke passes them, boolean first, along
 * with the listener cast to AnalyticsListener.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent14 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final boolean flag;
  public final int index;

  public AnalyticsCollectorEvent14(AnalyticsListener.EventTime eventTime, boolean flag, int index) {
    this.eventTime = eventTime;
    this.flag = flag;
    this.index = index;
  }

  @Override
  public final void invoke(Object listener) {
    // A listener of any other type makes the cast throw ClassCastException before the collector
    // method runs.
    AnalyticsCollector.$r8$lambda$jo69f7OYS2UVfoIKezu8JdKdnq8(this.eventTime, this.flag, this.index, (AnalyticsListener) listener);
  }
}
