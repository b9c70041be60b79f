// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

public class VideoStateAdEvent extends AdEvent {
    private final String mState;
    private final long mCurrentPosition;
    private final long mDuration;

    public VideoStateAdEvent(String contentType, String context, String adUnit, String creative, String info, String state, long currentPosition, long duration) {
        super(contentType, context, adUnit, creative, info);
        mState = state;
        mCurrentPosition = currentPosition;
        mDuration = duration;
    }

    @Override
    protected String detail() {
        return ", state=" + mState + ", position=" + mCurrentPosition + ", duration=" + mDuration;
    }
}
