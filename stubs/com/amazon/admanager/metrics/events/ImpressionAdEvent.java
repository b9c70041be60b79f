// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

public class ImpressionAdEvent extends AdEvent {
    public ImpressionAdEvent(String contentType, String context, String adUnit, String creative, String info) {
        super(contentType, context, adUnit, creative, info);
    }
}
