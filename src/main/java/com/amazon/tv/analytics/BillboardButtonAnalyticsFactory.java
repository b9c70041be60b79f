/*
 * Describes a billboard button for analytics: a "BillboardButton" child element at the given
 * index, and props carrying only the button's telemetry id.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.mediabrowse.model.ActionButton;

public class BillboardButtonAnalyticsFactory implements ItemAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(Object itemData, AnalyticElement analyticElement, int i) {
        return analyticElement.createChild("BillboardButton", i);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(Object o) {
        // Throws ClassCastException if the item is not an ActionButton.
        ActionButton actionButton = (ActionButton) o;
        Props props = createProps();
        props.put("csItem", actionButton.getTelemetryId());
        return props;
    }
}
