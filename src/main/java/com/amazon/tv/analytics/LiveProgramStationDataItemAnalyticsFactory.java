/*
 * Builds the element and props for LiveProgramStationData items: each becomes a "CarouselItem"
 * child at its position, and props hold only the csId of the wrapped station.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.mediabrowse.model.LiveProgramStation;

/**
 * Analytics factory responsible for returning the analytics element and props that should be bound to
 * LiveProgramStationData items.
 */
public class LiveProgramStationDataItemAnalyticsFactory implements ItemAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(
            final Object item, final AnalyticElement parent, final int position) {
        return parent.createChild("CarouselItem", position);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(final Object item) {
        final LiveProgramStation liveProgramStation = ((LiveProgramStationData) item).getLiveProgramStation();
        final Props props = createProps();
        // Data without a station yields empty props.
        if (liveProgramStation != null) {
            props.put("csId", liveProgramStation.getCsId());
        }
        return props;
    }
}
