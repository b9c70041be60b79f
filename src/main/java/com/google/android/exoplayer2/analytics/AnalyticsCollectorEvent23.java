/*
 * Holds an event time, a Format and a DecoderReuseEvaluation. Each invoke from ListenerSet
 * forwards all three, with the listener cast to AnalyticsListener, to a static AnalyticsCollector
 * method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent23 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final Format format;
  public final DecoderReuseEvaluation evaluation;

  public AnalyticsCollectorEvent23(AnalyticsListener.EventTime eventTime, Format format,
      DecoderReuseEvaluation decoderReuseEvaluation) {
    this.eventTime = eventTime;
    this.format = format;
    this.evaluation = decoderReuseEvaluation;
  }

  @Override
  public final void invoke(Object listener) {
    // Argument order is event time, format, evaluation, listener; a listener of another type makes
    // the cast throw before the method runs.
    AnalyticsCollector.$r8$lambda$aRZtv1yuNCkkzxKdXdNx8ju2Zq4(this.eventTime, this.format, this.evaluation, (AnalyticsListener) listener);
  }
}
