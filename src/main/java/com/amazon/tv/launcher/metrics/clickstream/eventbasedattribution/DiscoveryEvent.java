/*
 * Writes only a discovery action under this event's suffixed key. It ignores the detail-page flag
 * and never marks itself invalid.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import com.amazon.client.metrics.ClickStreamMetricsEvent;

/**
 * Adds a discovery action field to an event.
 */
public class DiscoveryEvent extends Event {

    public DiscoveryEvent(final String suffix) {
        super(suffix);
    }

    @Override
    public void addFields(final ClickStreamMetricsEvent event, boolean isDetailPage) {
        addActionField(event, EventData.EVENT_DISCOVERY, false);
    }
}
