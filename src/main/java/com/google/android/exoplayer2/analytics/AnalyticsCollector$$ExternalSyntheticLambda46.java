/*
 * Bundles an event time with a TrackGroupArray and a TrackSelectionArray, and on invoke hands all
 * three plus the listener to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda46 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ TrackGroupArray f$1;
    public final /* synthetic */ TrackSelectionArray f$2;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda46(AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        this.f$0 = eventTime;
        this.f$1 = trackGroupArray;
        this.f$2 = trackSelectionArray;
    }

    @Override
    public final void invoke(Object obj) {
        // The three captured values come first in field order and the cast listener comes last;
        // the same references are shared by every call.
        AnalyticsCollector.$r8$lambda$7tg5KkucYfjKC8XMa7Ki5D_f7tE(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
