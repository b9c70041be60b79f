package com.amazon.tv.analytics;

import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodeAdapter;
import com.amazon.tv.leanback.widget.ListRow;

/**
 * Factory for building analytics elements for Rows
 */
public class ProfilePageRowAnalyticsFactory implements RowAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(AnalyticElement parentElement, int index) {
        // Each row becomes a "Carousel" child at its index.
        return parentElement.createChild("Carousel", index);
    }

    public Props createProps() {
        return new Props();
    }

    /**
     * From an existing Leanback ListRow
     * @param row the leanback row for which we need to create analytics for
     * @return the analytics properties
     */
    @Override
    public Props createProps(ListRow row) {
        // The row is ignored, and this always returns empty props.
        return new Props();
    }

    /**
     * From the model data that goes into the leanback row
     * @param data the row data; only a {@link ProfilePageNodeAdapter} gets properties
     * @return the analytics properties based on the model data
     */
    @Override
    public Props createPropsBasedOnData(Object data) {
        Props props = createProps();
        // Null or any other data type gets empty props.
        if(!(data instanceof ProfilePageNodeAdapter)) {
            return props;
        }
        // Every profile page adapter gets the same fixed node id.
        props.put("nodeId", "profile_carousel");
        return props;
    }
}
