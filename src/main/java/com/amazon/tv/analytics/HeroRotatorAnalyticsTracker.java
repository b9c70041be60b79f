/*
 * Keeps a single AnalyticElement for the hero rotator and sends appear events for it, each with a
 * "ref" prop. The element's parent id comes from one of three sources: a ScreenInfo's child
 * analytic id, properties on a SceneNode and its parent, or the local rotator node found for a
 * context. Each trackAppear recomputes the parent id and rebuilds the element only when none
 * exists or its parent no longer matches. If that rebuild fails, the event is dropped and the old
 * element is kept.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics;
import com.amazon.tv.launcher.featuredrotator.util.ContextualFeaturedRotatorUtil;
import com.amazon.tv.launcher.util.FastUUIDGenerator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

import java.util.Objects;

public class HeroRotatorAnalyticsTracker {
    private static final String TAG = Utils.safeTag(HeroRotatorAnalyticsTracker.class.getSimpleName());
    /**
     * Fetched once when the class loads and shared by all instances.
     */
    private static final ContextualFeaturedRotatorUtil mContextualFeaturedRotatorUtil = ContextualFeaturedRotatorUtil.getInstance();
    private final Analytics mAnalytics;
    /**
     * Replaced by each successful createAnalyticElement. It is null until the first one and is
     * returned as is by getAnalyticElement.
     */
    private AnalyticElement mAnalyticElement;

    public HeroRotatorAnalyticsTracker() {
        this(Dependencies.get().getAnalytics());
    }

    HeroRotatorAnalyticsTracker(Analytics analytics) {
        mAnalytics = analytics;
    }

    /**
     * Returns false and leaves the current element in place when the node has no parent or no
     * local rotator node with an id is found. Unlike the public overloads, this passes an explicit
     * id built from the parent id.
     */
    private boolean createAnalyticElement(SceneNode node, String context) {
        String parentId = getParentId(node,context);
        if (parentId == null) {
            return false;
        }
        Logger.d(TAG,"Local FrParent Id is "+parentId +" context is: "+ context);
        mAnalyticElement = new AnalyticElement(generateUniqueId(parentId), "HeroRotator", parentId, -1);
        return true;
    }
    /**
     * For a parent id "abc" the result has the form "<uuid>_abc", so the parent id stays at the
     * end of the element id.
     */
    private String generateUniqueId(String parentId) {
        // Generate a unique Id by concatenating a uuid with the parentId
        return FastUUIDGenerator.generate()+ "_" + parentId;
    }

    /**
     * Prefers the parent node's "analyticElementId" and falls back to the node's own
     * "parent_analytic_id". Returns null when the node has no parent or both properties are
     * missing.
     */
    private static String getParentId(SceneNode node) {
        SceneNode parent = node.getParent();
        if (parent == null) {
            return null;
        }

        String parentId = (String) parent.getAdditionalProperty("analyticElementId");
        if (parentId == null) {
            return (String) node.getAdditionalProperty("parent_analytic_id");
        }

        return parentId;
    }
    /**
     * Searches from the node's parent for the rotator node that matches the context and returns
     * that node's "analyticElementId". Returns null if there is no parent, no match or no id.
     */
    private static String getParentId(SceneNode node, String context) {
        SceneNode parentNode = node.getParent();
        if (parentNode == null) return null;

        SceneNode localRotatorNode = mContextualFeaturedRotatorUtil.findLocalFeaturedRotatorNode(parentNode,context);

        if (localRotatorNode == null) return null;
        String parentId = (String) localRotatorNode.getAdditionalProperty("analyticElementId");
        return parentId;
    }


    public boolean createAnalyticElement(FeaturedRotatorMetricalytics.ScreenInfo screenInfo) {
        String parentId = screenInfo.getChildAnalyticId();
        // An empty id returns false without replacing the current element.
        if (parentId.isEmpty()) {
            Logger.d(TAG,"Cannot create analytic element because parentId is empty") ;
            return false;
        }
        Logger.d(TAG,"FR ParentId is "+parentId);
        mAnalyticElement = new AnalyticElement("HeroRotator", parentId, -1);
        return true;
    }

    public boolean createAnalyticElement(SceneNode parent) {
        // Only checks that the node has a parent. getParentId may still return null, and the
        // element is then created with a null parent.
        if (parent.getParent() == null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Logger.d(TAG, "Cannot create analytic element because parent node is null");
            }
            return false;
        }

        String parentId = getParentId(parent);
        Logger.d(TAG,"Global FrParent Id is "+parentId);
        mAnalyticElement = new AnalyticElement("HeroRotator", parentId, -1);
        return true;
}

    public AnalyticElement getAnalyticElement() {
        return mAnalyticElement;
    }

    public void trackAppear(FeaturedRotatorMetricalytics.ScreenInfo screenInfo) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) Log.d(TAG, "trackAppear: screenInfo=" + screenInfo);

        // The cached element is reused while its parent equals the screen's child id. Otherwise it
        // is rebuilt, and the event is dropped only if that rebuild returns false.
        if ((mAnalyticElement == null
                || !Objects.equals(screenInfo.getChildAnalyticId(), mAnalyticElement.getParent()))
                && !createAnalyticElement(screenInfo)) {
            return;
        }

        Props props = new Props();
        props.put("ref", screenInfo.getRef());

        mAnalytics.trackAppear(mAnalyticElement, props);
    }

    public void trackAppear(SceneNode node) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) Log.d(TAG, "trackAppear: node=" + node);

        // Objects.equals counts two nulls as equal. A null parent id therefore matches an element
        // whose parent is also null, and no rebuild is tried.
        if ((mAnalyticElement == null || !Objects.equals(getParentId(node), mAnalyticElement.getParent()))
                && !createAnalyticElement(node)) {
            return;
        }

        Props props = new Props();
        props.put("ref", node.getRef());

        mAnalytics.trackAppear(mAnalyticElement, props);
    }

    public void trackAppear(SceneNode node, String context) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) Logger.d(TAG, "trackAppear: node=" + node +" context is "+context);

        if ((mAnalyticElement == null || !Objects.equals(getParentId(node, context), mAnalyticElement.getParent()))
                && !createAnalyticElement(node, context)) {
            return;
        }

        Props props = new Props();

        // Here the ref comes from the context's tab rather than from the node, as it does in the
        // other overloads.
        props.put("ref", mContextualFeaturedRotatorUtil.getRefFromTab(context));

        SceneNode parentNode = node.getParent();
        // The local rotator node is looked up again, so a reused element sends an appear only
        // while that node is still found under the parent.
        if (parentNode != null) {
            SceneNode rotatorNodeLocal = mContextualFeaturedRotatorUtil.findLocalFeaturedRotatorNode(parentNode, context);

            if(rotatorNodeLocal != null) {
               mAnalytics.trackAppear(mAnalyticElement, props);
            }
        }
    }
}
