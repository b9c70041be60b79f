/*
 * Bundles an event time, a MediaItem and an int captured at construction and passes them to each
 * listener through a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent29 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final MediaItem item;
  public final int index;

  public AnalyticsCollectorEvent29(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int index) {
    this.eventTime = eventTime;
    this.item = mediaItem;
    this.index = index;
  }

  @Override
  public final void invoke(Object listener) {
    // The MediaItem is forwarded as stored, with no null check, followed by the int and the cast
    // listener.
    AnalyticsCollector.$r8$lambda$DGKi9OUzTZtRXnRKtCVi5vrQrEQ(this.eventTime, this.item, this.index, (AnalyticsListener) listener);
  }
}
