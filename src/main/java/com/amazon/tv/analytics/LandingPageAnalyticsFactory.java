/*
 * Builds the analytic element and props for a landing page scene node. The element id comes from
 * the node's "analyticElementId" property when that is a String. Props describe the LandingScreen
 * when one is given and add the ref marker from the parent node's click stream context.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.LandingScreen;
import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * Analytics factory responsible for returning the analytics element and props that should be bound to
 * a single landing page.
 */
public class LandingPageAnalyticsFactory implements ScreenAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(final SceneNode screenNode) {
        // Any value that is not a String, including a missing property, falls back to the plain
        // "ChannelPage" element.
        final Object analyticElemId = screenNode.getAdditionalProperty("analyticElementId");
        return analyticElemId instanceof String ?
                new AnalyticElement((String) analyticElemId, "ChannelPage", null, -1) :
                new AnalyticElement("ChannelPage");
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(final SceneNode node, final CacheableObject screen) {
        final Props props = createProps();

        // With a null screen only refMarker can be set; a non-null screen must be a LandingScreen
        // for the cast to succeed.
        if (screen != null) {
            final LandingScreen landingScreen = (LandingScreen) screen;

            props.put("headerUri", landingScreen.getHeaderUri());
            props.put("mbRef", landingScreen.getRef());
            props.put("screenId", landingScreen.getText());
            props.put("csId", landingScreen.getCsId());
            props.put("numCarousels", landingScreen.getStrips().size());
        }

        final SceneNode parent = node.getParent();
        if (parent != null) {
            // refMarker is added only when the node has a parent whose property holds a
            // ClickStreamContext.
            final Object v = parent.getAdditionalProperty("ClickStreamContextKey");
            if (v instanceof ClickStreamContext) {
                final ClickStreamContext clickStreamContext = (ClickStreamContext) v;
                props.put("refMarker", clickStreamContext.getRefMarker());
            }
        }

        return props;
    }
}
