// Stand-in for the Ceviche ads event library (com.amazon.ceviche.ads.events), which no registry serves.
package com.amazon.ceviche.ads.events;

import com.amazon.ceviche.ads.events.metadata.ScreenVisibilityChangeMetadata;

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
}
