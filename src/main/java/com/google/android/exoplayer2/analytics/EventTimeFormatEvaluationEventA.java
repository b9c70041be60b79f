/*
 * Pairs an event time with a Format and a DecoderReuseEvaluation, and when a ListenerSet invokes
 * it, forwards all three with the listener to AnalyticsCollector.notifyEventTimeFormatEvaluationA.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeFormatEvaluationEventA implements ListenerSet.Event {
    public final DecoderReuseEvaluation evaluation;
    public final Format format;
    public final AnalyticsListener.EventTime time;

    public EventTimeFormatEvaluationEventA(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.time = eventTime;
        this.format = format;
        // All three fields are final and set once here, so one event object can be invoked for
        // many listeners with identical arguments.
        this.evaluation = decoderReuseEvaluation;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeFormatEvaluationA(this.time, this.format, this.evaluation, (AnalyticsListener) obj);
    }
}
