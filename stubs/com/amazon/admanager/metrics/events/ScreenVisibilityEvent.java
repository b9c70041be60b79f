// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

import com.amazon.admanager.metrics.events.metadata.ScreenVisibilityChangeMetadata;

/** The lists and items of a screen whose visibility changed. */
public class ScreenVisibilityEvent {
    private final long mEventTimeStampInMillis;
    private final ScreenVisibilityChangeMetadata mMetadata;

    public ScreenVisibilityEvent(long eventTimeStampInMillis, ScreenVisibilityChangeMetadata metadata) {
        mEventTimeStampInMillis = eventTimeStampInMillis;
        mMetadata = metadata;
    }

    public long getEventTimeStampInMillis() {
        return mEventTimeStampInMillis;
    }

    public ScreenVisibilityChangeMetadata getScreenVisibilityChangeMetadata() {
        return mMetadata;
    }

    @Override
    public String toString() {
        return "ScreenVisibilityEvent{" + mEventTimeStampInMillis + ", " + mMetadata + "}";
    }
}
