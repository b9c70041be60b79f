/*
 * Adapts a ListenerSet iteration-finished callback: the listener and its flags are cast and handed
 * straight to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.MutableFlags;

public final class AnalyticsCollectorEvent1 implements ListenerSet.IterationFinishedEvent {
  @Override
  public final void invoke(Object listener, MutableFlags mutableFlags) {
    // Both casts are unchecked until run time, so a listener that is not an AnalyticsListener, or
    // flags that are not AnalyticsListener.Events, raise ClassCastException.
    AnalyticsCollector.$r8$lambda$BSuCavZbm_Hk4El2e3datSkHvMQ((AnalyticsListener) listener, (AnalyticsListener.Events) mutableFlags);
  }
}
