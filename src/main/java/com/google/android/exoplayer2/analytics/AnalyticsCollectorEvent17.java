/*
 * Holds an event time and an int; on each invoke from ListenerSet it passes both plus the cast
 * listener to AnalyticsCollector.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent17 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final int index;

  public AnalyticsCollectorEvent17(AnalyticsListener.EventTime eventTime, int index) {
    this.eventTime = eventTime;
    this.index = index;
  }

  @Override
  public final void invoke(Object listener) {
    // A listener that is not an AnalyticsListener causes ClassCastException at this cast.
    AnalyticsCollector.$r8$lambda$J2ak5u9_h8YKLNPRdqAY9RZtP_I(this.eventTime, this.index, (AnalyticsListener) listener);
  }
}
