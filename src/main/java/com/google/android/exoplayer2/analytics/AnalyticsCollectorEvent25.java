/*
 * Carries an event time and a DecoderCounters object, delivering both to every listener through a
 * static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent25 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final DecoderCounters counters;

  public AnalyticsCollectorEvent25(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    this.eventTime = eventTime;
    this.counters = decoderCounters;
  }

  @Override
  public final void invoke(Object listener) {
    // The counters object is shared rather than copied here, so each listener receives the same
    // reference.
    AnalyticsCollector.$r8$lambda$ESOikSv_4l28pZFpZjQsh38AwRo(this.eventTime, this.counters, (AnalyticsListener) listener);
  }
}
