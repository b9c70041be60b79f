/*
 * Builds a screen's analytic element and props from its scene node and data.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;

public interface ScreenAnalyticsFactory {
    AnalyticElement createAnalyticElement(SceneNode node);

    Props createProps(SceneNode node, CacheableObject data);
}
