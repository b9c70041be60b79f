// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

public class SelectionAdEvent extends AdEvent {
    private final boolean mIsSelection;
    private final long mSelectionTime;

    public SelectionAdEvent(String contentType, String context, String adUnit, String creative, String info, boolean isSelection, long selectionTime) {
        super(contentType, context, adUnit, creative, info);
        mIsSelection = isSelection;
        mSelectionTime = selectionTime;
    }

    @Override
    protected String detail() {
        return ", selection=" + mIsSelection + ", time=" + mSelectionTime;
    }
}
