/*
 * Builds the AnalyticElement and Props for a nav-menu screen. For a nav-menu screen with data
 * whose tab is not GLOBAL, it reuses the local featured rotator node's analytic id as the screen
 * element and caches that element per TabScreenId in a static map shared by all instances; every
 * other case takes the id from the scene node's own property. createProps reads fields from the
 * NavMenuScreen and a ref marker from the parent node's click-stream context.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.featuredrotator.util.ContextualFeaturedRotatorUtil;
import com.amazon.tv.launcher.featuredrotator.util.TabScreenId;
import com.amazon.tv.launcher.util.ObjectMapperFactory;
import com.amazon.tv.mediabrowse.http.MediaBrowseScreens;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.Map;

public class NavMenuScreenAnalyticsFactory implements ScreenAnalyticsFactory {
    private static final String TAG = Util.safeTag(NavMenuScreenAnalyticsFactory.class.getSimpleName());
    /**
     * Static, so cached entries outlive any one factory; entries are never removed, and later
     * screens of the same tab get the first element stored.
     */
    private static final Map mAnalyticElementMap = new HashMap();

    /**
     * Walks from the screen node to its super root and then to the tab's local rotator node;
     * returns null if either node is missing or the rotator's id is not a String.
     */
    private AnalyticElement findLocalFrParentAnalyticElement(SceneNode screenSceneNode, TabScreenId tabScreenId) {
        String parentId;
        ContextualFeaturedRotatorUtil util = ContextualFeaturedRotatorUtil.getInstance();
        SceneNode tabNode = util.findSuperRoot(screenSceneNode);
        if (tabNode == null) {
            return null;
        }
        SceneNode frNode = util.findLocalFeaturedRotatorNode(tabNode, tabScreenId);
        if (frNode == null) {
            return null;
        }
        Object containerId = frNode.getAdditionalProperty("analyticElementId");
        if (containerId instanceof String) {
            parentId = (String) containerId;
        } else {
            return null;
        }
        Log.d(TAG, "create event, parentId is " + parentId);
        return new AnalyticElement(parentId, "BrowseScreen", null, -1);
    }

    @Override
    public AnalyticElement createAnalyticElement(SceneNode sceneNode) {
        String parentId;
        Object containerId = sceneNode.getAdditionalProperty("analyticElementId");
        if (containerId instanceof String) {
            parentId = (String) containerId;
        } else {
            return new AnalyticElement("BrowseScreen");
        }
        return new AnalyticElement(parentId, "BrowseScreen", null, -1);
    }

    public AnalyticElement createAnalyticElement(SceneNode sceneNode, CacheableObject cacheableObject) {
        ContextualFeaturedRotatorUtil util = ContextualFeaturedRotatorUtil.getInstance();
        // Falls back to the node-based element when the node is not a nav-menu screen or there is
        // no data.
        if (!util.isNavMenuScreen(sceneNode) || cacheableObject == null) {
            return createAnalyticElement(sceneNode);
        }

        // The cast assumes the data of a nav-menu screen is a NavMenuScreen.
        String csId = ((NavMenuScreen) cacheableObject).getCsId();
        TabScreenId tabScreenId = util.findTabScreenId(csId);
        if (tabScreenId == TabScreenId.GLOBAL) {
            Logger.d(TAG, "trackAppear: non-local FR tab screen");
            return createAnalyticElement(sceneNode);
        }

        Logger.d(TAG, "trackAppear: local FR tab screen " + tabScreenId);
        if (mAnalyticElementMap.containsKey(tabScreenId)) {
            Logger.d(TAG, "already create event, return from map " + mAnalyticElementMap.get(tabScreenId));
            return (AnalyticElement) mAnalyticElementMap.get(tabScreenId);
        }

        AnalyticElement parentElement = findLocalFrParentAnalyticElement(sceneNode, tabScreenId);
        // A failed lookup is not cached, so the next call for this tab searches again.
        if (parentElement == null) {
            Logger.d(TAG, "can not find local fr parent node, create new analyticElement");
            return createAnalyticElement(sceneNode);
        }

        mAnalyticElementMap.put(tabScreenId, parentElement);
        return parentElement;
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(SceneNode sceneNode, CacheableObject cacheableObject) {
        Props props = createProps();
        if (cacheableObject != null) {
            NavMenuScreen screen = (NavMenuScreen) cacheableObject;
            props.put("mbType", screen.getType());
            props.put("mbRef", screen.getRef());
            String text = screen.getText();
            // screenId keeps the screen text only when it is one of the static screen ref ids;
            // otherwise it is the csId. Example: text not in that set gives screenId equal to
            // csId.
            if (!MediaBrowseScreens.getMbStaticScreenRefIds().contains(text)) {
                text = screen.getCsId();
            }
            props.put("screenId", text);
            props.put("csId", screen.getCsId());
            // The payload is null when the screen has no metadata or the analytics entry is
            // missing or unparsable.
            props.putStringMap("clickstreamData", screen.getMetaData() != null ? getAnalyticsDataMapFromJsonString((String) screen.getMetaData().get("com.amazon.mediabrowse.metadata.analytics@1")) : null);
            // Assumes getStrips returns a non-null list.
            props.put("numCarousels", Integer.valueOf(screen.getStrips().size()));
        }
        // The ref marker is added even when there is no screen data, as long as the parent holds a
        // ClickStreamContext.
        SceneNode parentSceneNode = sceneNode.getParent();
        if (parentSceneNode != null) {
            Object objClickstreamContext = parentSceneNode.getAdditionalProperty("ClickStreamContextKey");
            if (objClickstreamContext instanceof ClickStreamContext) {
                String refMarker = ((ClickStreamContext) objClickstreamContext).getRefMarker();
                props.put("refMarker", refMarker);
            }
        }
        return props;
    }

    /**
     * Returns null for null or empty input and for any parse failure; the error is logged, never
     * thrown to the caller.
     */
    protected Map getAnalyticsDataMapFromJsonString(String analyticsDataString) {
        if (analyticsDataString == null || analyticsDataString.isEmpty()) {
            return null;
        }
        try {
            return (Map) ObjectMapperFactory.getObjectMapper().readValue(analyticsDataString, new TypeReference<Map<String, String>>() {});
        } catch (Exception e) {
            Log.e(TAG, "Could not convert json String to MAP - Exception: " + e.getLocalizedMessage());
            return null;
        }
    }

}
