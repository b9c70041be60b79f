/*
 * Builds the "TextSearchScreen" element. Its props hold the node id and, when the parent node
 * holds a ClickStreamContext, its ref marker, following the same steps as the settings screen
 * factory.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;

public class TextSearchNodePresenterAnalyticsFactory implements ScreenAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(SceneNode sceneNode) {
        return new AnalyticElement("TextSearchScreen");
    }

    @Override
    public Props createProps(SceneNode sceneNode, CacheableObject data) {
        Props props = createProps();
        props.put("screenId", sceneNode.getId());
        //Get the refMarker from Parent node
        SceneNode parent = sceneNode.getParent();
        // A node with no parent, or a parent without a ClickStreamContext, simply gets no
        // refMarker.
        if (parent != null) {
            Object refmarkerClickstream = parent.getAdditionalProperty("ClickStreamContextKey");
            if (refmarkerClickstream instanceof ClickStreamContext) {
                props.put("refMarker",
                        ((ClickStreamContext) refmarkerClickstream).getRefMarker());
            }
        }

        return props;
    }

    public Props createProps() {
        return new Props();
    }
}
