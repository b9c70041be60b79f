/*
 * Captures an event time and a String and forwards them, with each listener cast to
 * AnalyticsListener, to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent16 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final String value;

  public AnalyticsCollectorEvent16(AnalyticsListener.EventTime eventTime, String value) {
    this.eventTime = eventTime;
    this.value = value;
  }

  @Override
  public final void invoke(Object listener) {
    // The String is passed as stored; nothing here checks it for null.
    AnalyticsCollector.$r8$lambda$ZHCDlFxpj3PbnMWGiA81aHtms_U(this.eventTime, this.value, (AnalyticsListener) listener);
  }
}
