// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

public class UserInteractionAdEvent extends AdEvent {
    private final String mInteractionType;

    public UserInteractionAdEvent(String contentType, String context, String adUnit, String creative, String info, String interactionType) {
        super(contentType, context, adUnit, creative, info);
        mInteractionType = interactionType;
    }

    @Override
    protected String detail() {
        return ", interaction=" + mInteractionType;
    }
}
