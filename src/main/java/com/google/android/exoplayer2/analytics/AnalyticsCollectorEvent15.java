/*
 * Bundles an event time, a boolean and an int captured at construction and hands them to each
 * listener through a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent15 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final boolean flag;
  public final int index;

  public AnalyticsCollectorEvent15(AnalyticsListener.EventTime eventTime, boolean flag, int index) {
    this.eventTime = eventTime;
    this.flag = flag;
    this.index = index;
  }

  @Override
  public final void invoke(Object listener) {
    // Values are read from final fields, so every listener invoked in one pass receives the same
    // boolean and int.
    AnalyticsCollector.$r8$lambda$ifai9M7OiGT0GXBYsC01_UzJ8M4(this.eventTime, this.flag, this.index, (AnalyticsListener) listener);
  }
}
