/*
 * Stores an event time, an int and a long, then forwards them unchanged with each cast listener to
 * a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent13 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final int index;
  public final long value;

  public AnalyticsCollectorEvent13(AnalyticsListener.EventTime eventTime, int index, long value) {
    this.eventTime = eventTime;
    this.index = index;
    this.value = value;
  }

  @Override
  public final void invoke(Object listener) {
    // The int precedes the long in this call, matching the constructor's parameter order.
    AnalyticsCollector.$r8$lambda$QFOEJgTLBIRqEzEMmpPHrMbRZH0(this.eventTime, this.index, this.value, (AnalyticsListener) listener);
  }
}
