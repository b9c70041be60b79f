// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

public class MiniDetailAdEvent extends AdEvent {
    private final boolean mIsRendered;

    public MiniDetailAdEvent(String contentType, String context, String adUnit, String creative, String info, boolean isRendered) {
        super(contentType, context, adUnit, creative, info);
        mIsRendered = isRendered;
    }

    @Override
    protected String detail() {
        return ", rendered=" + mIsRendered;
    }
}
