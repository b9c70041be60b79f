/*
 * Builds screen-level analytics for the profile page: every scene node gets a new BrowseScreen
 * element built with null and -1, and the props record only the scene node's id.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * Factory for building analytics elements for the profile page screen
 */
public class ProfilePageScreenAnalyticsFactory implements ScreenAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(SceneNode sceneNode) {
        return new AnalyticElement("BrowseScreen", null, -1);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(SceneNode sceneNode, CacheableObject cacheableObject) {
        Props props = createProps();
        props.put("screenId", sceneNode.getId());
        return props;
    }
}
