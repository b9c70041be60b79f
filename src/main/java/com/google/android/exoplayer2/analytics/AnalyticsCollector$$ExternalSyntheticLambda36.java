/*
 * A ListenerSet.Event holding an event time and a String, both passed with the invoked listener to
 * a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda36 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ String f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda36(AnalyticsListener.EventTime eventTime, String str) {
        this.f$0 = eventTime;
        this.f$1 = str;
    }

    @Override
    public final void invoke(Object obj) {
        // The listener arrives as Object and is cast before the call, so it must be an
        // AnalyticsListener.
        AnalyticsCollector.$r8$lambda$6_k6tQWOlSDPe1x_NgfxKd0Jbu4(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
