/*
 * Captures an event time and a PlaybackParameters value, and forwards them with each invoked
 * listener to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda37 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ PlaybackParameters f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda37(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
        this.f$0 = eventTime;
        this.f$1 = playbackParameters;
    }

    @Override
    public final void invoke(Object obj) {
        // Because both fields are final, repeated invoke calls for different listeners all receive
        // the same PlaybackParameters reference.
        AnalyticsCollector.$r8$lambda$UdhSm3NYp1ryU0z3Fgt_uvN9xPA(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
