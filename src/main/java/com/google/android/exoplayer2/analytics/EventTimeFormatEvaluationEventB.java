/*
 * Holds an event time, a Format and a DecoderReuseEvaluation, and hands them in that order, plus
 * the cast listener, to AnalyticsCollector.notifyEventTimeFormatEvaluationB on each invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeFormatEvaluationEventB implements ListenerSet.Event {
    public final DecoderReuseEvaluation evaluation;
    public final Format format;
    public final AnalyticsListener.EventTime time;

    public EventTimeFormatEvaluationEventB(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.time = eventTime;
        this.format = format;
        // No argument is checked for null, so a null format or evaluation reaches every listener
        // unchanged.
        this.evaluation = decoderReuseEvaluation;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeFormatEvaluationB(this.time, this.format, this.evaluation, (AnalyticsListener) obj);
    }
}
