/*
 * Builds the analytic element and props for a video details screen from its SceneNode and, when
 * one is given, its LandingScreen.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.LandingScreen;
import com.amazon.tv.sceneflow.scene.SceneNode;

public class VideoDetailsScreenAnalyticsFactory implements ScreenAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(SceneNode sceneNode) {
        // A String analyticElementId on the node becomes the first constructor argument; without
        // one, or with a non-String value, only the name VideoDetailsGrid is used.
        Object containerId = sceneNode.getAdditionalProperty("analyticElementId");
        if (!(containerId instanceof String)) {
            return new AnalyticElement("VideoDetailsGrid");
        }
        String parentId = (String) containerId;
        return new AnalyticElement(parentId, "VideoDetailsGrid", null, -1);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(SceneNode sceneNode, CacheableObject cacheableObject) {
        Props props = createProps();
        // A non-null object must be a LandingScreen, because any other CacheableObject type fails
        // the cast with ClassCastException; null skips all screen props.
        if (cacheableObject != null) {
            LandingScreen landingScreen = (LandingScreen) cacheableObject;
            props.put("mbType", landingScreen.getType());
            props.put("mbRef", landingScreen.getRef());
            props.put("screenId", landingScreen.getText());
            props.put("csId", landingScreen.getCsId());
            // Counts strips, so a screen with four strips reports numCarousels 4.
            props.put("numCarousels", Integer.valueOf(landingScreen.getStrips().size()));
        }
        SceneNode sceneNodeParent = sceneNode.getParent();
        if (sceneNodeParent != null) {
            // The ref marker is read from the parent node, not from this one, and only when that
            // property holds a ClickStreamContext.
            Object clickStreamContext = sceneNodeParent.getAdditionalProperty("ClickStreamContextKey");
            if (clickStreamContext instanceof ClickStreamContext) {
                props.put("refMarker", ((ClickStreamContext) clickStreamContext).getRefMarker());
            }
        }
        return props;
    }
}
