/*
 * Holds an event time and a float so that a listener set can later hand both to each analytics
 * listener through a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda5 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ float f$1;

    /**
     * Both values are fixed here, so every invoke call forwards the same pair.
     */
    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda5(AnalyticsListener.EventTime eventTime, float floatValue) {
        this.f$0 = eventTime;
        this.f$1 = floatValue;
    }

    @Override
    public final void invoke(Object listener) {
        // The listener is cast to AnalyticsListener, so any other type throws ClassCastException.
        AnalyticsCollector.$r8$lambda$hFQWtII3zxWAAlwuwnYwmHg5cHM(this.f$0, this.f$1, (AnalyticsListener) listener);
    }
}
