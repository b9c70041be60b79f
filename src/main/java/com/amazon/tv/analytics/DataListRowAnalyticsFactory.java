package com.amazon.tv.analytics;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * Class representing generalized methods for creating analytic elements for rows and items.
 * This is for Data List Rows which contain generic arrays of data objects as their list row data.
 */
public class DataListRowAnalyticsFactory implements RowAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(AnalyticElement parentAnalyticElement, int position) {
        // Uses the same "Carousel" element name as channel list rows.
        return parentAnalyticElement.createChild("Carousel", position);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(ListRow row) {
        // The cast assumes a DataListRow. Node fields are added only when the item data is a
        // SceneNode; otherwise the props are empty.
        DataListRow catalogueRow = (DataListRow) row;
        Object data = catalogueRow.getItemData();
        Props props = createProps();
        if (data instanceof SceneNode) {
            SceneNode sceneNode = (SceneNode) data;
            props.put("nodeLabel", sceneNode.getLabel());
            props.put("nodeId", sceneNode.getId());
            props.put("nodeTag", sceneNode.getTag());
        }
        return props;
    }

    /**
     * Data-based props are always empty for this row type.
     */
    @Override
    public Props createPropsBasedOnData(Object object) {
        return new Props();
    }

}
