/*
 * Makes a CarouselItem child element at the pill's position for a filter pill, and builds its
 * properties from the pill's clickstream data, stored as a string map only when present.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.mediabrowse.model.FilterPill;

public class FilterPillAnalyticsFactory implements ItemAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(Object item, AnalyticElement carousel, int position) {
            return carousel.createChild("CarouselItem", position);
    }

    public Props createProps() {
            return new Props();
    }

    @Override
    public Props createProps(Object item) {
        // Any item that is not a FilterPill fails this cast.
        FilterPill filterPill = (FilterPill) item;

        Props filterPillData = createProps();
        if (filterPill.getClickstreamData() != null) {
            filterPillData.putStringMap("clickstreamData", filterPill.getClickstreamData());
        }

        return filterPillData;
    }
}
