// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

public class ViewabilityAdEvent extends AdEvent {
    private final String mState;
    private final int mViewability;
    private final long mLength;

    public ViewabilityAdEvent(String contentType, String context, String adUnit, String creative, String info, String state, int viewability, long length) {
        super(contentType, context, adUnit, creative, info);
        mState = state;
        mViewability = viewability;
        mLength = length;
    }

    @Override
    protected String detail() {
        return ", state=" + mState + ", viewability=" + mViewability + ", length=" + mLength;
    }
}
