/*
 * Builds row analytics for the recents overlay. The element is a "Carousel" child of the given
 * parent at the row position. Props are empty except for a fixed nodeId when the data is an
 * ArrayObjectAdapter.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ListRow;

public class RecentsOverlayRowAnalyticsFactory implements RowAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(AnalyticElement parent, int position) {
        return parent.createChild("Carousel", position);
    }

    /**
     * The row argument is not used, so the result is always empty Props.
     */
    public Props createProps(ListRow row) {
        Props props = createProps();
        return props;
    }

    public Props createProps() {
        Props props = new Props();
        return props;
    }


    public Props createPropsBasedOnData(Object data) {
        Props props = createProps();

        if (data instanceof ArrayObjectAdapter) {
            props.put("nodeId", "recents_overlay_carousel");
        }

        return props;
    }

}
