/*
 * Stores an event time, a long and an int and passes them unchanged with each cast listener to a
 * static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent22 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final long value;
  public final int index;

  public AnalyticsCollectorEvent22(AnalyticsListener.EventTime eventTime, long value, int index) {
    this.eventTime = eventTime;
    this.value = value;
    this.index = index;
  }

  @Override
  public final void invoke(Object listener) {
    // The long precedes the int here, matching the constructor's parameter order.
    AnalyticsCollector.$r8$lambda$baUwOvpqhDVnGhE0HbtlKud1n4c(this.eventTime, this.value, this.index, (AnalyticsListener) listener);
  }
}
