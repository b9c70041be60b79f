package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Dimension;
import Cloverleaf.Data.Vector2;

import com.amazon.cloverleaf.animation.AnimationBlock;
import com.amazon.cloverleaf.effect.Effect;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Supports custom code being able to interrupt values before being fed
 * back into the animation system.
 */
public abstract class LayerController {
    private Dimension mDims;
    private Node mNode;
    /**
     * This vector is shared by every controller. The position read into it is copied into out
     * straight away.
     */
    private static Vector2 sCachedVec2 = new Vector2();

    /**
     * If the value is not animated it must be pulled from the DataNode!
     * Only position (marker id 1) is read from the DataNode.
     */
    private boolean evaluateFrame(Node node, float alpha, float blendDist,
                                  int markerId, int animType, float[] out) {
        // Animated data takes precedence. The data node is read only when the animation context
        // yields nothing.
        if(node.getAnimContext().evaluateSingleNode(node, alpha, blendDist, markerId, animType, out)) {
            return true;
        }

        // Only marker id 1 (position) has a fallback. Any other unanimated property returns false
        // and leaves out untouched.
        switch (markerId) {
            case 1: {
                Vector2 val = node.getDataNode().position(sCachedVec2);
                out[0] = val.x();
                out[1] = val.y();
                return true;
            }
        }

        return false;
    }

    /**
     * Marker Offset in Time: {start} + blend * {duration}
     */
    private boolean evaluateMarker(Node node, String marker, float blend, int markerId, int animType, float[] out) {
        // Returns false once the owning scene is no longer available.
        final SceneView scene = (SceneView) mNode.getOwner().get();
        if (scene == null) {
            return false;
        }

        AnimationBlock animationBlock = scene.getBlock();

        // Linear search by name. The first marker with that name is used, and a missing name
        // returns false.
        int markerIdx = 0;
        while (markerIdx < animationBlock.getMarkerCount() && !animationBlock.getMarkerName(markerIdx).equals(marker)) {
            markerIdx++;
        }

        if (markerIdx == animationBlock.getMarkerCount()) return false;

        // For example, start 2.0, duration 0.5 and blend 0.4 give time 2.2. The raw blend is
        // passed on as the blend distance.
        float totalBlend = animationBlock.getMarkerStart(markerIdx) +
                blend * animationBlock.getMarkerDuration(markerIdx);

        return evaluateFrame(node, totalBlend, blend, markerId, animType, out);
    }

    /*
        Pass-through using animation type 0.
     */
    private boolean evaluateMarker(Node node, String marker, float blend, int markerId, float[] out) {
        return evaluateMarker(node, marker, blend, markerId, 0, out);
    }

    /**
     * Evaluates the initial value of an animation type. Falls back to the scene data node when not animated.
     */
    public boolean evaluateInitialValue(int markerId, int animType, float[] out) {
        // Evaluates at time 0 with a blend distance of 1f.
        return evaluateFrame(mNode, 0, 1f, markerId, animType, out);
    }
    /**
     * Evaluates a marker on this controller's node.
     *
     * @param marker The name of the marker to evaluate.
     * @param blend 0-1 progression through the marker.
     * @param markerId Identifier of the property to evaluate.
     * @param animType Index of the animation type.
     * @param out Output array.
     */
    public boolean evaluateMarker(String marker, float blend, int markerId, int animType, float[] out) {
        return evaluateMarker(mNode, marker, blend, markerId, animType, out);
    }

    public boolean evaluateMarker(String marker, float blend, int markerId, float[] out) {
        return evaluateMarker(marker, blend, markerId, 0, out);
    }
    /**
     * Allows you to evaluate a subnode that shares the same parent. This is useful for sharing/syncing markers across animations.
     *
     * @param siblingId The sibling node name you wish to evaluate.
     * @param marker The name of the marker to evaluate.
     * @param blend 0-1 progression through the marker.
     * @param markerId Identifier of the property to evaluate.
     * @param animType Index of the animation type.
     * @param out Output array.
     */
    public boolean evaluateSiblingMarker(String siblingId, String marker, float blend, int markerId, int animType, float[] out) {
        // If there is no such sibling, this returns false and leaves out unchanged.
        Node sibling = mNode.getSibling(siblingId);
        if (sibling != null) {
            return evaluateMarker(sibling, marker, blend, markerId, animType, out);
        }

        return false;
    }

    public boolean evaluateSiblingMarker(String siblingId, String marker, float blend, int markerId, float[] out) {
        return evaluateSiblingMarker(siblingId, marker, blend, markerId, 0, out);
    }

    /**
     * The dimensions of the node this layer controller targets.
     */
    protected Dimension getDimensions() {
        return mDims;
    }

    protected Node getNode() {
        return mNode;
    }
    /**
     * The content width of the node this layer controller targets.
     */
    protected float getContentWidth() {
        return mNode.getContentWidth();
    }

    /**
     * The content height of the node this layer controller targets.
     */
    protected float getContentHeight() {
        return mNode.getContentHeight();
    }
    /**
     * Sibling node versions of getContentWidth/Height. Allows a controller to target
     * a sibling node and query its layout.
     *
     * @param id The sibling node we wish to target.
     * @return Dimension of the sibling layer, or 0 if there is no such sibling.
     */
    protected float getSiblingContentWidth(final String id) {
        Node sibling = mNode.getSibling(id);
        if (sibling != null) {
            return sibling.getContentWidth();
        }

        return 0;
    }
    protected float getSiblingContentHeight(final String id) {
        Node sibling = mNode.getSibling(id);
        if (sibling != null) {
            return sibling.getContentHeight();
        }

        return 0;
    }

    /**
     * Call from derived class to access properties from scene node.
     */
    public float getNodePropertyAsFloat(final String key) {
        // A missing key returns 0f, which cannot be told apart from a stored zero.
        int idx = mNode.getNodePropertyIndex(key);
        if (idx == -1) {
            return 0f;
        }
        return mNode.getNodePropertyAsFloat(idx);
    }
    public int getNodePropertyAsInt(final String key) {
        // A missing key returns -1, which cannot be told apart from a stored -1.
        int idx = mNode.getNodePropertyIndex(key);
        if (idx == -1) {
            return -1;
        }
        return mNode.getNodePropertyAsInt(idx);
    }
    public String getNodePropertyAsStr(final String key) {
        int idx = mNode.getNodePropertyIndex(key);
        if (idx == -1) {
            return null;
        }
        return mNode.getNodePropertyAsStr(idx);
    }

    protected ResourceCache getResourceCache() {
        // Null when the owning scene is no longer available. Otherwise this is the cache for the
        // scene's data source.
        final SceneView scene = (SceneView) mNode.getOwner().get();
        if (scene == null) {
            return null;
        }

        return scene.getAssembler().getLoader().getResourceCache(scene.getSceneData().source());
    }

    /**
     * Binds this controller to its node and triggers onReload.
     */
    protected void initialize(Node node) {
        // The node and dimensions are set before onReload, so overrides can already use getNode,
        // getDimensions and the property getters.
        mNode = node;
        mDims = mNode.getDataNode().dimension();
        onReload();
    }

    /**
     * This is useful when you want to override an effects index by index, property by property.
     *
     * @param values
     * @param index
     * @param effectType
     */
    protected void interceptEffect(float[] values, int index, final Effect effectType) {

    }

    /**
     * For simple overrides override each animation type.
     *
     * @param values current x, y value after evaluation.
     * @param index offset into values.
     */
    protected void interceptPosition(final float[] values, int index) {

    }

    protected void interceptPivot(float[] values, int index) {

    }

    protected void interceptRotation(float[] values, int index) {

    }

    protected void interceptScale(float[] values, int index) {

    }

    /**
     * Called for opacity values.
     * @param values
     * @param index
     */
    protected void interceptOpacity(float[] values, int index) {

    }

    /**
     * Marker ids are 1 position, 2 scale, 3 pivot, 4 rotation, 5 opacity and 7 effect. Other ids
     * leave values unchanged. index selects the effect and is used for nothing else.
     */
    public void interceptValue(int marker, int index, float[] values, int offset) {
        switch (marker) {
            case 1:
                interceptPosition(values, offset);
                break;
            case 3:
                interceptPivot(values, offset);
                break;
            case 2:
                interceptScale(values, offset);
                break;
            case 4:
                interceptRotation(values, offset);
                break;
            case 5:
                interceptOpacity(values, offset);
                break;
            case 7:
                interceptEffect(values, offset, getNode().getAnimContext().getEffect(index));
                break;
        }
    }

    public boolean nodePropertExists(final String key) {
        return mNode.getNodePropertyIndex(key) != -1;
    }

    /**
     * Called on initialization.
     */
    public abstract void onReload();

    public void setValue(int markerId, int animType, float[] values, int offset) {
        mNode.applyAnimatedValue(markerId, animType, values, offset);
    }
}
