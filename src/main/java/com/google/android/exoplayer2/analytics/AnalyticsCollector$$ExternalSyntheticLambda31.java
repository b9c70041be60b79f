/*
 * Keeps an event time and an Exception, and forwards both to a static AnalyticsCollector method
 * together with the listener that invoke receives.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda31 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ Exception f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda31(AnalyticsListener.EventTime eventTime, Exception exc) {
        this.f$0 = eventTime;
        this.f$1 = exc;
    }

    @Override
    public final void invoke(Object obj) {
        // The captured Exception goes out as stored, and the listener is cast from Object, so it
        // must be an AnalyticsListener.
        AnalyticsCollector.$r8$lambda$G4sx6TBCgh8A7rGyjqPNol2YEH4(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
