/*
 * Builds the recents overlay screen element, named "RecentsOverlayScreen" with a null parent and
 * index -1. Its props hold only the scene node's id, under screenId.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;

public class RecentsOverlayScreenAnalyticsFactory implements ScreenAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(SceneNode node) {
        // The node argument is not used here.
        return new AnalyticElement("RecentsOverlayScreen", null, -1);
    }

    @Override
    public Props createProps(SceneNode node, CacheableObject data) {
        Props props = createProps();

        props.put("screenId", node.getId());

        return props;
    }

    public Props createProps() {
        Props props = new Props();

        return props;
    }
}
