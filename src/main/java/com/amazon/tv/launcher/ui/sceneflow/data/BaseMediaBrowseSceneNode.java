/*
 * Base for scene nodes that wrap a cacheable media-browse object and take their tag and ref from
 * it. updateCacheableObject is the update path: it rejects null, stores the object, copies its
 * type and ref onto the node, then invalidates the node. Subclasses must provide a clone and the
 * refs of their children.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseMediaBrowseSceneNode<T extends CacheableObject> extends SceneNode {
    private T mCacheableObject;

    public BaseMediaBrowseSceneNode() {
        super();
    }

    public BaseMediaBrowseSceneNode(String tag, T cacheableObject) {
        super();
        // An empty or null tag becomes the object's type; for tag "row" and type "X" the tag is
        // "row+X". A null cacheableObject throws NullPointerException here, before
        // updateCacheableObject is reached.
        setTag(StringUtils.isEmpty(tag) ? cacheableObject.getType() : tag + "+" + cacheableObject.getType());
        updateCacheableObject(cacheableObject);
    }

    public BaseMediaBrowseSceneNode(String id, String label, String tag, T cacheableObject) {
        super(id, label, tag, cacheableObject.getRef());
        // Stores the object directly, with no tag or ref update and no invalidate.
        mCacheableObject = cacheableObject;
    }

    public BaseMediaBrowseSceneNode(String id, String label, String tag, String ref) {
        super(id, label, tag, ref);
    }


    @Override
    public abstract BaseMediaBrowseSceneNode clone();

    public T getCacheableObject() {
        return mCacheableObject;
    }

    /**
     * Update CacheableObject and invalidate this node
     * @param cacheableObject to be set
     */
    public void updateCacheableObject(T cacheableObject) {
        if (cacheableObject == null) {
            throw new IllegalArgumentException("CacheableObject is NULL!");
        }

        mCacheableObject = cacheableObject;
        updateNodeAttributes(cacheableObject);
        // Invalidates only after the new object and attributes are in place, so listeners see the
        // updated values.
        invalidate(this);
    }

    /**
     * Update the scene node with cached object
     * @param cacheableObject to update the scene node
     */
    protected void updateNodeAttributes(T cacheableObject) {
        // An existing tag is kept; the ref is always replaced by the object's ref.
        if (StringUtils.isEmpty(getTag())) {
            setTag(cacheableObject.getType());
        }
        setRef(cacheableObject.getRef());
    }

    public abstract List<String> getChildRefs();
}
