/*
 * Node is the base for one layer of an animated scene tree and wraps one read-only SceneNode
 * record. It turns values from the animation context into state: masks, hide flags and the
 * resulting active state. It also reads properties that are looked up by key, and uses them for
 * focus navigation, data-source bindings and sub-scene variable bindings. Several separate hide
 * flags feed evaluateActiveState, and activeStateChanged runs only when their combined result
 * flips. The owner SceneView is found by walking up to the topmost ancestor, and dotted node paths
 * are built the same way, including across sub-scene boundaries.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Content;
import Cloverleaf.Data.Dimension;
import Cloverleaf.Data.Property;
import Cloverleaf.Data.SceneNode;

import android.graphics.Path;
import android.view.View;

import com.amazon.cloverleaf.NamedId;
import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.SubSceneBinding;
import com.amazon.cloverleaf.effect.Effect;
import com.amazon.cloverleaf.effect.Event;
import com.amazon.cloverleaf.effect.ToggleVisibility;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.view.SceneView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public abstract class Node {
    public static final int PROP_INDEX_UNKNOWN = -1;
    public enum ContentDescSource {
        NodeContent,
        DataSourceVisToggle, DataSourceBinding;
    }
    protected static final String DATASOURCE_VIS_MATCH = "datasource_vis_match";
    protected static final String DATASOURCE_VIS_INVERT = "datasource_vis_invert";
    protected static final String DATASOURCE_VIS_COND = "datasource_vis_cond";
    protected static final String DATASOURCE_VIS_INDEX = "datasource_vis_index";
    protected static final String DATASOURCE_VIS_TYPE = "datasource_vis_type";
    private static final String FOCUS_NAV_BACKWARD = "focus_nav_backward";
    private static final String FOCUS_NAV_FORWARD = "focus_nav_forward";
    private static final String FOCUS_NAV_UP = "focus_nav_up";
    private static final String FOCUS_NAV_LEFT = "focus_dir_left";
    private static final String FOCUS_NAV_RIGHT = "focus_dir_right";
    private static final String FOCUS_NAV_DOWN = "focus_dir_down";
    protected static final String ACC_PROP_NAME = "accessibility_desc";
    protected static final String ACC_POI_PROP_NAME = "accessibility_poi";
    protected static final String ACC_IMP_PROP_NAME = "accessibility_imp";
    protected static final String ACC_LR_PROP_NAME = "accessibility_lr";

    protected static final int ACC_IMP_AUTO = 1;
    protected static final int ACC_IMP_YES = 2;
    protected static final int ACC_IMP_NO = 3;
    protected static final int ACC_IMP_NO_HIDE_DESCENDANTS = 4;

    protected static final int ACC_LR_None = 1;
    protected static final int ACC_LR_Polite = 2;
    protected static final int ACC_LR_Assertive = 3;

    /**
     * Every node and every call reuses these objects instead of allocating new ones, so each
     * accessor call refills them. A value read through one must be used before the next accessor
     * call overwrites it.
     */
    protected static Property sCachedProperty = new Property();
    protected static Content sCachedContent = new Content();
    protected static Dimension sCachedDimension = new Dimension();

    public Node(SceneNode dataNode, GroupNode parent, AnimationContext animationContext) {
        mDataNode = dataNode;
        mParent = parent;
        mAnimContext = animationContext;
        mName = dataNode.name().toLowerCase(Locale.ENGLISH);

        // Each mask Path reserves room for its point count up front, so that onMaskEvaluated can
        // rewind and refill it on every frame. mMasks is null when the node has no masks.
        if (dataNode.maskSizesLength() > 0) {
            mMasks = new Path[dataNode.maskSizesLength()];
            for (int i = 0; i < mMasks.length; ++i) {
                mMasks[i] = new Path();
                mMasks[i].incReserve(dataNode.maskSizes(i));
            }
        } else {
            mMasks = null;
        }
    }

    private void evaluateInitialValues() {
        // this is specific to the base node: evaluate the active state
        evaluateActiveState();
    }

    protected void activeStateChanged(boolean active) {
        mActive = active;
    }

    /**
     * The controller sees the raw values first, then the type code picks the handler. Values are
     * packed from valuesOffset: one float for active and opacity, two for position, scale and
     * pivot, and three for rotation. Masks and effects use initialIndex to choose which mask or
     * effect the values belong to.
     */
    public final void applyAnimatedValue(int type, int initialIndex, float[] values, int valuesOffset) {
        if (mController != null) {
            mController.interceptValue(type, initialIndex, values, valuesOffset);
        }

        switch (type) {
            case 0: // active
                onActiveEvaluated(values[valuesOffset] >= 1.0f);
                break;
            case 1: // position
                onPositionEvaluated(values[valuesOffset], values[valuesOffset + 1]);
                break;
            case 2: // scale
                onScaleEvaluated(values[valuesOffset], values[valuesOffset+1]);
                break;
            case 3: // pivot
                onPivotEvaluated(values[valuesOffset], values[valuesOffset + 1]);
                break;
            case 4: // rotation
                onRotationEvaluated(values[valuesOffset], values[valuesOffset + 1], values[valuesOffset + 2]);
                break;
            case 5: // opacity
                onOpacityEvaluated(values[valuesOffset]);
                break;
            case 6: // mask
                onMaskEvaluated(initialIndex, values, valuesOffset);
                break;
            case 7: // effect
                onEffectEvaluated(initialIndex, values, valuesOffset);
                break;
        }
    }

    void applyDataSourceForSubScene(DataProviderBase dataProvider) {

    }

    /**
     * For type 1, the initial position is routed to setBindPosition instead of
     * onPositionEvaluated, so it sets a base position rather than an animated one. Every other
     * type is treated exactly like an animated value.
     */
    public final void applyInitialValue(int type, int initialIndex, float[] values, int valuesOffset) {
        // position initial values are applied as the bind position
        if (type == 1) {
            setBindPosition(values[valuesOffset], values[valuesOffset + 1]);
        } else {
            applyAnimatedValue(type, initialIndex, values, valuesOffset);
        }
    }

    /** Binds this node's datasource value and visibility properties to the given provider. */
    public void bindDataSource(DataProviderBase dataProvider) {
        SceneView owner = getOwner().get();

        if (owner == null) {
            return;
        }

        // The value binding always goes in with an index array. When datasource_index is absent,
        // that array holds -1.
        int dataSourcePropIndex = getNodePropertyIndex("datasource");
        if (dataSourcePropIndex != PROP_INDEX_UNKNOWN && dataProvider != null) {
            int dataSourceIndexPropIndex = getNodePropertyIndex("datasource_index");
            String ds = getNodePropertyAsStr(dataSourcePropIndex);
            int dsIndex = dataSourceIndexPropIndex != PROP_INDEX_UNKNOWN ? getNodePropertyAsInt(dataSourceIndexPropIndex) : -1;
            String path = getNodePath(owner);
            dataProvider.bind(owner, path, ds, new int[]{ dsIndex }, DataProviderBase.BindingType.Value);
        }

        int dataSourceVisPropIndex = getNodePropertyIndex("datasource_vis");
        if (dataSourceVisPropIndex != PROP_INDEX_UNKNOWN && dataProvider != null) {
            int dataSourceVisIndex = getNodePropertyIndex(DATASOURCE_VIS_INDEX);
            String ds = getNodePropertyAsStr(dataSourceVisPropIndex);
            int index = dataSourceVisIndex != PROP_INDEX_UNKNOWN ? getNodePropertyAsInt(dataSourceVisIndex) : -1;

            int typePropIndex = getNodePropertyIndex(DATASOURCE_VIS_TYPE);
            // The stored int is used as the enum ordinal: 0 is DataSource and 1 is SubSceneVar. In
            // this method only DataSource binds against the provider; SubSceneVar is handled in
            // bindSubSceneVars.
            DataSourceVisType type = DataSourceVisType.values()[getNodePropertyAsInt(typePropIndex)];

            if (type == DataSourceVisType.DataSource) {
                String path = getNodePath(owner);

                dataProvider.bind(owner, path, ds, new int[]{index}, DataProviderBase.BindingType.Visibility);
            }
        }
    }

    /**
     * Binds this node's sub-scene variable and its SubSceneVar visibility condition by name into
     * the binding. A name is skipped when scopedVariables already binds it, so a binding from a
     * nearer, nested sub-scene takes precedence over this outer one.
     */
    void bindSubSceneVars(SubSceneBinding binding, SubSceneBinding.Context scopedVariables) {
        SceneView owner = getOwner().get();

        if (owner == null) {
            return;
        }

        int subSceneVarPropIndex = getNodePropertyIndex("subscene_var");
        if (subSceneVarPropIndex != PROP_INDEX_UNKNOWN) {
            String subSceneVar = getNodePropertyAsStr(subSceneVarPropIndex);
            if (scopedVariables == null || !scopedVariables.hasBinding(subSceneVar)) {
                binding.bind(subSceneVar, owner, getNodePath(owner), DataProviderBase.BindingType.Value);
            }
        }

        int dataSourceVisPropIndex = getNodePropertyIndex("datasource_vis");
        if (dataSourceVisPropIndex != PROP_INDEX_UNKNOWN) {
            String ds = getNodePropertyAsStr(dataSourceVisPropIndex);
            int typePropIndex = getNodePropertyIndex("datasource_vis_type");
            DataSourceVisType type = DataSourceVisType.values()[getNodePropertyAsInt(typePropIndex)];

            if (type == DataSourceVisType.SubSceneVar) {
                String path = getNodePath(owner);

                if (scopedVariables == null || !scopedVariables.hasBinding(ds)) {
                    binding.bind(ds, owner, path, DataProviderBase.BindingType.Visibility);
                }
            }
        }
    }

    /**
     * The node is active only when none of the hide flags is set and isHidden returns false.
     * activeStateChanged is called only on a real change, and mActive starts as true.
     */
    protected void evaluateActiveState() {
        boolean hiddenProp = isHidden();
        boolean activeValue = !(mHideVisToggle || mHideFromActive || mHideFromScale || mHideFromOpacity || mHideFromToggleVis || hiddenProp);

        if (mActive != activeValue) {
            activeStateChanged(activeValue);
        }
    }

    public Node findLayer(String name) {
        if (getName().equals(name)) {
            return this;
        }
        return null;
    }

    /**
     * Matches when the part of name from offset onward equals this node's name exactly. For
     * example, name "menu.play" with offset 5 matches a node named "play": the 4 characters
     * compared are "play", and the length check gives 9 - 5 = 4.
     */
    public Node findLayerOffset(String name, int offset) {
        if (getName().regionMatches(0, name, offset, name.length() - offset) &&
                getName().length() == name.length() - offset) {
            return this;
        }

        return null;
    }

    public Node findSiblingFocusNode(int focusDirection) {
        int propIndex;
        switch (focusDirection) {
            case View.FOCUS_DOWN: {
                propIndex = getNodePropertyIndex(FOCUS_NAV_DOWN);
                break;
            }
            case View.FOCUS_LEFT: {
                propIndex = getNodePropertyIndex(FOCUS_NAV_LEFT);
                break;
            }
            case View.FOCUS_RIGHT: {
                propIndex = getNodePropertyIndex(FOCUS_NAV_RIGHT);
                break;
            }
            case View.FOCUS_UP: {
                propIndex = getNodePropertyIndex(FOCUS_NAV_UP);
                break;
            }
            case View.FOCUS_BACKWARD: {
                propIndex = getNodePropertyIndex(FOCUS_NAV_BACKWARD);
                break;
            }
            case View.FOCUS_FORWARD: {
                propIndex = getNodePropertyIndex(FOCUS_NAV_FORWARD);
                break;
            }
            default: {
                propIndex = PROP_INDEX_UNKNOWN;
                break;
            }
        }

        // The focus property holds the target's position counted from the end of the parent's
        // child list, so it is converted to a direct index. With 5 children and targetId 1, the
        // target is child 5 - 1 - 1 = 3.
        if (propIndex != PROP_INDEX_UNKNOWN) {
            int targetId = getNodePropertyAsInt(propIndex);
            GroupNode parent = getParent();
            int newFocus = parent.getChildCount() - targetId - 1;
            return parent.getChild(newFocus);
        } else {
            return null;
        }
    }

    protected AnimationContext getAnimContext() {
        return mAnimContext;
    }

    public View getContainer() {
        return null;
    }

    public int getContentHeight() {
        return mDataNode.dimension(sCachedDimension).height();
    }

    public int getContentWidth() {
        return mDataNode.dimension(sCachedDimension).width();
    }

    public LayerController getController() {
        return mController;
    }

    public Path[] getCurrentMasks() {
        return mMasks;
    }

    public SceneNode getDataNode() {
        return mDataNode;
    }

    /**
     * Searches every effect in the animation context by name id, not only the effects attached to
     * this node. Returns -1 when nothing matches.
     */
    public int getEffectIndex(Effect e) {
        for (int effectIdx = 0; effectIdx < mAnimContext.getEffectCount(); effectIdx++) {
            if (mAnimContext.getEffect(effectIdx).getNameId().matches(e.getNameId())) {
                return effectIdx;
            }
        }

        return -1;
    }

    public String getName() {
        return mName;
    }

    /**
     * Builds a dotted path by prepending each ancestor's name, and skips ancestors whose name is
     * empty. At the root of a sub-scene other than startScene, it jumps to the SubSceneNode that
     * owns that sub-scene and keeps climbing. For example, "title" in group "header" inside
     * sub-scene node "card" becomes "card.header.title" relative to the outer scene. It stops at
     * startScene's root, at a root that is not a sub-scene, or when the owner has been collected.
     */
    public String getNodePath(SceneView startScene) {
        String path = mName;

        Node currentNode = getParent();
        while (currentNode != null) {
            if (currentNode instanceof RootNode) {
                SceneView owner = currentNode.getOwner().get();

                if (owner == null) {
                    break;
                }

                if (owner.isSubScene() && owner != startScene) {
                    currentNode = owner.getOwningSubSceneNode();
                    continue;
                } else {
                    break;
                }
            }

            if (currentNode.getName().length() > 0) {
                path = currentNode.getName() + "." + path;
            }

            currentNode = currentNode.getParent();
        }

        return path;
    }

    /**
     * Only the exact string "true" counts as true. Any other value, including "TRUE", gives false.
     */
    public boolean getNodePropertyAsBool(int index) {
        return getDataNode().properties(sCachedProperty, index).strValue().equals("true");
    }

    /**
     * The name-based getters throw when the key is missing. Callers that tolerate a missing
     * property should use getNodePropertyIndex and compare with PROP_INDEX_UNKNOWN instead.
     */
    public boolean getNodePropertyAsBool(String name) {
        int i = getNodePropertyIndex(name);
        if (i == PROP_INDEX_UNKNOWN) {
            throw new RuntimeException("Unable to find property " + name);
        }

        return getNodePropertyAsBool(i);
    }

    public float getNodePropertyAsFloat(int index) {
        return getDataNode().properties(sCachedProperty, index).fValue();
    }

    public float getNodePropertyAsFloat(String name) {
        int i = getNodePropertyIndex(name);
        if (i == PROP_INDEX_UNKNOWN) {
            throw new RuntimeException("Unable to find property " + name);
        }

        return getNodePropertyAsFloat(i);
    }

    public int getNodePropertyAsInt(int index) {
        return getDataNode().properties(sCachedProperty, index).intValue();
    }

    public int getNodePropertyAsInt(String name) {
        int i = getNodePropertyIndex(name);
        if (i == PROP_INDEX_UNKNOWN) {
            throw new RuntimeException("Unable to find property " + name);
        }

        return getNodePropertyAsInt(i);
    }

    public String getNodePropertyAsStr(int index) {
        return getDataNode().properties(sCachedProperty, index).strValue();
    }

    public String getNodePropertyAsStr(String name) {
        int i = getNodePropertyIndex(name);
        if (i == PROP_INDEX_UNKNOWN) {
            throw new RuntimeException("Unable to find property " + name);
        }

        return getNodePropertyAsStr(i);
    }

    /**
     * Key comparison ignores case. The first call copies every property key into mPropCache while
     * it searches, and later calls scan only that cached list, so the SceneNode is read just once
     * for keys.
     */
    public int getNodePropertyIndex(String propertyName) {
        if (mPropCache != null) {
            for (int i = 0; i < mPropCache.size(); ++i) {
                if (mPropCache.get(i).equalsIgnoreCase(propertyName)) {
                    return i;
                }
            }
            return PROP_INDEX_UNKNOWN;
        }

        mPropCache = new ArrayList<>(getDataNode().propertiesLength());

        int propLen = getDataNode().propertiesLength();

        int propIndex = PROP_INDEX_UNKNOWN;
        for (int prop = 0; prop < propLen; ++prop) {
            String key = getDataNode().properties(sCachedProperty, prop).key();
            mPropCache.add(key);
            if (key.equalsIgnoreCase(propertyName)) {
                propIndex = prop;
            }
        }
        return propIndex;
    }

    /**
     * Walks up to the topmost ancestor and asks it for the owner; RootNode overrides this to
     * return its own reference. The result is a weak reference, so callers must check get() for
     * null.
     */
    public WeakReference<SceneView> getOwner() {
        Node node = getParent();

        while (node.getParent() != null) {
            node = node.getParent();
        }

        return node.getOwner();
    }

    public GroupNode getParent() {
        return mParent;
    }

    public Node getSibling(String name) {
        GroupNode parent = getParent();
        if (parent != null) {
            return parent.getChild(name);
        } else {
            return null;
        }
    }

    public SceneView getSubScene(String name) {
        return null;
    }

    public View getVisual() {
        return null;
    }

    public void handleDataSourceVisChanged(String valueStr) {

    }

    public boolean hasContentDescription() {
        return mHasContentDesc;
    }

    /**
     * Unlike getEffectIndex, this checks only the effects listed on this node's own data record.
     */
    public boolean hasEffect(Effect effect) {
        int effectLen = mDataNode.effectsLength();

        for (int effect_i = 0; effect_i < effectLen; effect_i++) {
            Effect e = mAnimContext.getEffect(mDataNode.effects(effect_i));
            if (e.getNameId().matches(effect.getNameId())) {
                return true;
            }
        }

        return false;
    }

    protected boolean hasMasks() {
        return mDataNode.maskSizesLength() > 0;
    }

    protected boolean isActive() {
        return mActive;
    }

    protected boolean isHidden() {
        return false;
    }

    protected void onActiveEvaluated(boolean active) {
        mHideFromActive = !active;
        evaluateActiveState();
    }

    protected void onEffectEvaluated(int effectIndex, float[] values, int valuesOffset) {
        // A ToggleVisibility enabled channel below 1.0 hides the node. An Event effect reports the
        // node name and its enabled state to the owning view on every evaluation, not just when
        // the state changes.
        if (getAnimContext().getEffect(effectIndex).getNameId().matches(ToggleVisibility.Instance.getNameId())) {
            mHideFromToggleVis = getAnimContext().getEffectValue(ToggleVisibility.Instance.EnabledChannel, values, valuesOffset, 0) < 1.0f;
            evaluateActiveState();
        } else if (getAnimContext().getEffect(effectIndex).getNameId().matches(Event.Instance.getNameId())) {
            boolean enabled = getAnimContext().getEffectValue(Event.Instance.EnabledChannel, values, valuesOffset, 0) >= 1.0f;
            SceneView view = getOwner().get();
            view.onEvent(getName(), enabled);
        }
    }

    /**
     * Values hold x,y pairs, one pair per mask point. A mask of 3 points reads values[offset]
     * through values[offset + 5]: moveTo uses the first pair and lineTo each later pair. Calling
     * rewind first clears the previous frame's points but keeps the storage reserved in the
     * constructor.
     */
    protected void onMaskEvaluated(int maskIndex, float[] values, int valuesOffset) {
        int maskPointSize = mDataNode.maskSizes(maskIndex);
        Path mask = mMasks[maskIndex];
        mask.rewind();
        mask.moveTo(values[valuesOffset], values[valuesOffset + 1]);
        for (int point_i = 1; point_i < maskPointSize; ++point_i) {
            mask.lineTo(values[valuesOffset + point_i * 2], values[valuesOffset + point_i * 2 + 1]);
        }
    }

    /**
     * Zero or negative opacity counts as hidden.
     */
    protected void onOpacityEvaluated(float opacity) {
        mHideFromOpacity = opacity <= 0;
        evaluateActiveState();
    }

    protected void onPivotEvaluated(float x, float y) {

    }

    protected void onPositionEvaluated(float x, float y) {

    }

    protected void onRotationEvaluated(float x, float y, float z) {

    }

    protected void onScaleEvaluated(float x, float y) {
        // A zero or negative scale on either axis hides the node.
        mHideFromScale = x <= 0 || y <= 0;
        evaluateActiveState();
    }

    /**
     * Must run after the node's data is available. It records whether an accessibility description
     * property exists, then settles the initial active state.
     */
    public void postInflate() {
        mHasContentDesc = getNodePropertyIndex(ACC_PROP_NAME) != PROP_INDEX_UNKNOWN;
        evaluateInitialValues();
    }

    public void precacheResources() {

    }

    protected void setBindPosition(float x, float y) {
        // no initial position by default
    }

    public void setContentDescription(CharSequence contentDescription, ContentDescSource source) {

    }

    /**
     * The controller is stored before initialize runs, so the controller can already reach this
     * node's getters during that call.
     */
    public void setController(LayerController controller) {
        mController = controller;
        controller.initialize(this);
    }

    public void visitResources(ResourceVisitor visitor) {

    }

    private final SceneNode mDataNode;
    private final GroupNode mParent;
    private final AnimationContext mAnimContext;
    private final String mName;
    private final Path[] mMasks;

    /**
     * Each mHide flag records one independent reason to hide the node, and evaluateActiveState
     * combines them all.
     */
    private boolean mActive = true;
    private boolean mHideFromActive = false;
    private boolean mHideFromScale = false;
    private boolean mHideFromOpacity = false;
    private boolean mHideVisToggle = false;
    private boolean mHideFromToggleVis = false;
    private boolean mHasContentDesc = false;

    private LayerController mController = null;

    private ArrayList<String> mPropCache = null;

    /**
     * Read by ordinal from the datasource_vis_type property, so the order of these constants must
     * match the stored ints.
     */
    enum DataSourceVisType {
        DataSource,
        SubSceneVar;
    }

    protected enum DataSourceVisConditions {
        Equals,
        LessThan,
        LessThanEq,
        GreaterThan,
        GreaterThenEq,
        Contains;
    }
}
