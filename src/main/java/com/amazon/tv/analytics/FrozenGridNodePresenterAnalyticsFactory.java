/*
 * Creates a BrowseScreen root element for a frozen grid screen, whatever the scene node, and
 * properties that hold only the node's id as screenId; the screen cacheable is ignored.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;

public class FrozenGridNodePresenterAnalyticsFactory implements ScreenAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(SceneNode sceneNode) {
        return new AnalyticElement("BrowseScreen");
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(SceneNode sceneNode, CacheableObject screenCacheable) {
        Props props = createProps();
        props.put("screenId", sceneNode.getId());

        return props;
    }
}
