/*
 * Builds the root analytics element and the screen props for a browse screen described by a
 * SceneNode. The element uses the node's "analyticElementId" property when it is a String, and
 * otherwise a plain "BrowseScreen" element. The props carry the screen id and, when the parent
 * node holds a ClickStreamContext, its ref marker.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * Creates analytics components for the cda screen.
 */

public class CdaScreenAnalyticsFactory implements ScreenAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(SceneNode sceneNode) {

        Object analyticElementId = sceneNode.getAdditionalProperty("analyticElementId");

        // instanceof also rejects a missing (null) property, which falls through to the default
        // element.
        if(analyticElementId instanceof String){
            String elementId = (String) analyticElementId;
            return new AnalyticElement(elementId, "BrowseScreen", null, -1);
        }else{
            return new AnalyticElement("BrowseScreen");
        }
    }

    public Props createProps(){
        return new Props();
    }

    /**
     *
     * @param sceneNode - info about selected scene
     * @param returnObject - the selected object, not used here
     * @return props that can be used to track clickstream info
     */
    @Override
    public Props createProps(SceneNode sceneNode, CacheableObject returnObject) {
        Props props = createProps();

        props.put("screenId", sceneNode.getId());

        // A root node has no parent, so its props hold only screenId.
        if (sceneNode.getParent() != null) {
            Object clickStreamContextKey = sceneNode.getParent()
                    .getAdditionalProperty("ClickStreamContextKey");

            // A missing key or a value of another type leaves refMarker out of the props.
            if (clickStreamContextKey instanceof ClickStreamContext) {
                ClickStreamContext clickStreamContext = (ClickStreamContext) clickStreamContextKey;
                String refMarker = clickStreamContext.getRefMarker();
                props.put("refMarker", refMarker);
            }
        }

        return props;
    }
}
