// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

public class VideoErrorAdEvent extends AdEvent {
    private final String mType;

    public VideoErrorAdEvent(String contentType, String context, String adUnit, String creative, String info, String type) {
        super(contentType, context, adUnit, creative, info);
        mType = type;
    }

    @Override
    protected String detail() {
        return ", type=" + mType;
    }
}
