/*
 * Drives an Android View container from a scene node's evaluated animation channels: position,
 * pivot, rotation, scale, opacity, masks and the cached-layer effect. It adds sibling docking,
 * visibility driven by a data source, click and focus selection, and accessibility setup. Docking
 * happens in steps. In postInflate a node with a "docked" property asks its sibling target to
 * classify it with calcDockFlags and then register it with dockNode. Later, whenever the target's
 * active state changes, dockingBoundsChanged measures how far the target's edges moved and pushes
 * that shift to each docked node through adjustDocking. onPositionEvaluated then keeps adding the
 * shift on top of the animated position.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Dimension;
import Cloverleaf.Data.SceneNode;
import Cloverleaf.Data.Vector2;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.amazon.cloverleaf.NamedId;
import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.effect.CachedLayer;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.util.func.Optional;
import com.amazon.cloverleaf.view.SceneView;

import java.util.ArrayList;

public class ViewNode extends Node {
    /**
     * Declaration order matters, because onEffectEvaluated picks a mode by ordinal: 0 Add, 1
     * Multiply, 2 Screen, 3 Default.
     */
    public enum BlendMode {
        Add,
        Multiply,
        Screen,
        Default
    }

    /**
     * Bits that are OR-ed together; dockNode rejects LEFT with RIGHT and TOP with BOTTOM.
     */
    public static final int DOCK_FLAG_RIGHT = 0x01;
    public static final int DOCK_FLAG_BOTTOM = 0x02;
    public static final int DOCK_FLAG_TOP = 0x04;
    public static final int DOCK_FLAG_LEFT = 0x08;

    /**
     * Node property marking the node as selectable; its value names the
     * selection event.
     */
    protected static final String SELECTABLE_EVENT = "selectable";

    /**
     * Scratch objects shared by every instance and overwritten on each use, so a result must be
     * read before the next call that fills them.
     */
    private static final Vector2 sCachedVec2 = new Vector2();
    private static final Rect sCachedRect = new Rect();

    /**
     * Result of the last data-source condition; isHidden reports its negation.
     */
    private boolean mDatasourceVisible = true;
    /**
     * Extra X pivot added in onPivotEvaluated; setPivotOffsetX moves the live pivot by only the
     * change.
     */
    private float mPivotOffsetX = 0;

    /**
     * If non-null then the node in the scene is marked selectable and this is
     * the event name handed to the input target.
     */
    private String mSelectionEvent = null;

    /**
     * Source of the current content description; setContentDescription ignores a source of lower
     * priority than this.
     */
    private ContentDescSource mContentDescSource = null;

    /**
     * Raw importance id (1 to 4) from the "accessibility_imp" property, or 0 when the property is
     * absent.
     */
    private int mImportantForAccessibility = 0;

    protected BlendMode mBlendMode = BlendMode.Default;

    /**
     * On a dock target, the siblings docked to it; the list is created on the first dockNode call.
     */
    private Optional<ArrayList<DockedNode>> mDockedNodes = Optional.empty();
    /**
     * Target bounds measured once by getInitialDockingBounds; postInflate calls calcDockFlags
     * before dockNode, so this is present whenever mDockedNodes is.
     */
    private Optional<Rect> mInitialDockableBounds = Optional.empty();
    /**
     * Shift this node's dock target last applied to it; onPositionEvaluated adds it to every
     * animated position.
     */
    private float mDockingAdjustmentX = 0;
    private float mDockingAdjustmentY = 0;

    /**
     * One docked sibling with its flags and its distances from the target's initial edges; only
     * the margins matching its flags are filled in.
     */
    private static class DockedNode {
        public static class Margins {
            float Left;
            float Right;
            float Top;
            float Bottom;
        }

        final ViewNode Node;
        final int DockFlags;
        final Margins Margins;
        public DockedNode(ViewNode node, int flags, Margins margins) {
            this.Node = node;
            this.DockFlags = flags;
            this.Margins = margins;
        }
    }

    /**
     * Parsed datasource_vis_* properties, kept so they are read only once.
     */
    private class DataSourceInfo {
        public final DataSourceVisConditions Condtion;
        public final boolean Invert;
        public final String Match;

        public DataSourceInfo(DataSourceVisConditions condtion, boolean invert, String match) {
            Condtion = condtion;
            Invert = invert;
            Match = match;
        }
    }
    private DataSourceInfo mCachedDataSourceInfo = null;

    public ViewNode(SceneNode dataNode, GroupNode parent, AnimationContext animContext) {
        super(dataNode, parent, animContext);

        // The node is selectable only when the property exists; a null value falls back to the
        // node name as the event.
        int selPropIndex = getNodePropertyIndex(SELECTABLE_EVENT);
        if (selPropIndex != -1) {
            mSelectionEvent = getNodePropertyAsStr(selPropIndex);
            if (mSelectionEvent == null) {
                mSelectionEvent = getName();
            }
        }
    }

    /**
     * Ranks sources as null 0, NodeContent 1, DataSourceVisToggle 2, DataSourceBinding 3, so a
     * binding overrides a toggle, which overrides node content.
     */
    private int getContentSourcePriority(ContentDescSource source) {
        if (source == null) {
            return 0;
        }

        switch (source) {
            case NodeContent: return 1;
            case DataSourceVisToggle: return 2;
            case DataSourceBinding: return 3;
            default: return 0;
        }
    }

    /**
     * Maps scene ids 1 to 4 to the View importance constants; any other id throws, and a null view
     * is ignored.
     */
    public static void setImportantForAccessibilityForView(View v, int apiImportance) {
        if (v == null) {
            return;
        }

        switch (apiImportance) {
            case 1:
                v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            break;
            case 2:
                v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            break;
            case 3:
                v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            break;
            case 4:
                v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            break;
            default:
                throw new RuntimeException("Unknown accessibility importance!");
        }

    }

    @Override
    protected void activeStateChanged(boolean isActive)
    {
        super.activeStateChanged(isActive);
        // INVISIBLE keeps the container's layout space. Docking is recomputed next, because
        // internalDockingBoundsChanged measures differently once the view is hidden.
        getContainer().setVisibility(isActive ? View.VISIBLE : View.INVISIBLE);
        dockingBoundsChanged();
    }

    /**
     * Takes an absolute dock shift and applies only its change to the current translation, so the
     * animated part is kept. Example: adjustment 10 to 25 with translation 110 gives 125.
     */
    protected void adjustDocking(float posX, float posY) {
        final float diffX = posX - mDockingAdjustmentX;
        final float diffY = posY - mDockingAdjustmentY;

        mDockingAdjustmentX = posX;
        mDockingAdjustmentY = posY;

        View v = getContainer();
        v.setTranslationX(v.getTranslationX() + diffX);
        v.setTranslationY(v.getTranslationY() + diffY);

        dockingBoundsChanged();
    }

    /**
     * Called on the dock target with the node being docked. Offsets the docked node's base
     * position by (dockX, dockY), makes it relative to this node's base position and compares it
     * with the initial bounds. Example: bounds 100x50, relative point (120, 20) gives RIGHT with
     * Right margin 20. There is no vertical flag because 20 lies inside 0..50. Each coordinate is
     * read with a fresh getBasePosition call because that call reuses one shared vector.
     */
    protected int calcDockFlags(ViewNode dockedNode, float dockX, float dockY, DockedNode.Margins margins) {
        final float pX = getBasePosition().x();
        final float pY = getBasePosition().y();
        final float oX = dockedNode.getBasePosition().x() + dockX;
        final float oY = dockedNode.getBasePosition().y() + dockY;

        final Rect dockingBounds = getInitialDockingBounds();

        final float relX = oX - pX;
        final float relY = oY - pY;

        int dockFlags = 0;
        // The comparison is inclusive, so a point exactly on an edge docks to it with margin 0.
        if (relY <= dockingBounds.top) {
            margins.Top = dockingBounds.top - relY;
            dockFlags |= DOCK_FLAG_TOP;
        } else if (relY >= dockingBounds.bottom) {
            margins.Bottom = relY - dockingBounds.bottom;
            dockFlags |= DOCK_FLAG_BOTTOM;
        }

        if (relX <= dockingBounds.left) {
            margins.Left = dockingBounds.left - relX;
            dockFlags |= DOCK_FLAG_LEFT;
        } else if (relX >= dockingBounds.right) {
            margins.Right = relX - dockingBounds.right;
            dockFlags |= DOCK_FLAG_RIGHT;
        }

        return dockFlags;
    }

    protected void dockNode(ViewNode dockedNode, int dockingFlags, DockedNode.Margins margins) {
        if (!mDockedNodes.isPresent()) {
            mDockedNodes = Optional.of(new ArrayList<DockedNode>());
        }

        if (dockedNode.getParent() != getParent()) {
            // The docked node must be a sibling
            throw new RuntimeException("Docking is only supported on sibling nodes!");
        }

        // Flags whose both horizontal bits are set are rejected, since dockingBoundsChanged could
        // move the node in only one direction per axis.
        if ((dockingFlags & (DOCK_FLAG_RIGHT | DOCK_FLAG_LEFT)) == (DOCK_FLAG_RIGHT | DOCK_FLAG_LEFT) ) {
            throw new RuntimeException("Only Left or Right are valid docking flags");
        }

        if ((dockingFlags & (DOCK_FLAG_TOP | DOCK_FLAG_BOTTOM)) == (DOCK_FLAG_TOP | DOCK_FLAG_BOTTOM) ) {
            throw new RuntimeException("Only Top or Bottom are valid docking flags");
        }

        mDockedNodes.get().add(new DockedNode(dockedNode, dockingFlags, margins));
    }

    /**
     * Measures the current bounds into the shared rect and takes each edge's change from the
     * initial bounds. Left- and top-docked nodes move by the negated change, and right- and
     * bottom-docked nodes move by the change. Example: right edge 100 becoming 80 gives right =
     * -20, so a right-docked node shifts 20 left.
     */
    protected void dockingBoundsChanged() {
        if (mDockedNodes.isPresent()) {
            Rect dockingBounds = sCachedRect;
            internalDockingBoundsChanged(dockingBounds);

            Rect initialDockingBounds = mInitialDockableBounds.get();
            float left = dockingBounds.left - initialDockingBounds.left;
            float right = dockingBounds.right - initialDockingBounds.right;
            float top = dockingBounds.top - initialDockingBounds.top;
            float bottom = dockingBounds.bottom - initialDockingBounds.bottom;
            for (DockedNode node : mDockedNodes.get()) {
                float posX = 0;
                float posY = 0;
                if ((node.DockFlags & DOCK_FLAG_LEFT) != 0) {
                    posX = -left;
                } else if ((node.DockFlags & DOCK_FLAG_RIGHT) != 0) {
                    posX = right;
                }

                if ((node.DockFlags & DOCK_FLAG_TOP) != 0) {
                    posY = -top;
                } else if ((node.DockFlags & DOCK_FLAG_BOTTOM) != 0) {
                    posY = bottom;
                }

                // Adding this node's own adjustment makes a node docked to an already docked node
                // follow the whole chain.
                node.Node.adjustDocking(posX + mDockingAdjustmentX, posY + mDockingAdjustmentY);
            }
        }
    }

    public Vector2 getBasePosition() {
        // Returns the shared sCachedVec2, which the next call overwrites.
        return getDataNode().position(sCachedVec2);
    }

    public BlendMode getBlendMode() {
        return mBlendMode;
    }

    /**
     * Text summary: initial bounds, then each docked node's current adjustment and margins.
     */
    public String getDockingDesc() {
        if (mDockedNodes.isPresent()) {
            String ret = "<" + mInitialDockableBounds.get().left + ", " + mInitialDockableBounds.get().right
                    + ", " + mInitialDockableBounds.get().top + ", " + mInitialDockableBounds.get().bottom + "> ";
            for (DockedNode node : mDockedNodes.get()) {
                ret += node.Node.getName() + "(" + node.Node.mDockingAdjustmentX + ", " + node.Node.mDockingAdjustmentY + "), " +
                        "(" + node.Margins.Left + ", " + node.Margins.Right + ", " + node.Margins.Top + ", " + node.Margins.Bottom + "); ";
            }

            return ret;
        }

        return "None";
    }

    public int getDockingFlagsFor(ViewNode dockedNode) {
        // -1 means the node is not docked here; a docked node can still have flags 0 when its
        // point lies inside the bounds on both axes.
        int ret = -1;
        if (mDockedNodes.isPresent()) {
            for (DockedNode node : mDockedNodes.get()) {
                if (node.Node == dockedNode) {
                    ret = node.DockFlags;
                    break;
                }
            }
        }
        return ret;
    }

    public int getImportantForAccessibility() {
        return mImportantForAccessibility;
    }

    /**
     * Measured on the first call only; later size changes do not update it.
     */
    protected Rect getInitialDockingBounds() {
        if (!mInitialDockableBounds.isPresent()) {
            mInitialDockableBounds = Optional.of(internalCalcDockingBounds());
        }
        return mInitialDockableBounds.get();
    }

    public SceneView getInputTarget() {
        return (SceneView)getOwner().get();
    }
    public String getSelectionEventName() { return mSelectionEvent; }

    protected void handleCachedLayer(boolean enabled, BlendMode mode) {
        // Acts only when the layer type actually changes. A new blend mode arriving while the type
        // stays the same is neither applied nor recorded in mBlendMode.
        int type = enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (getContainer().getLayerType() != type) {
            Paint paint = null;
            // Default leaves the paint null, which gives the normal source-over compositing.
            if (mode != BlendMode.Default) {
                paint = new Paint();
                switch(mode) {
                    case Add:
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                        break;
                    case Screen:
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                        break;
                    case Multiply:
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                        break;
                }
            }

            mBlendMode = mode;
            getContainer().setLayerType(type, paint);
        }
    }

    @Override
    public void handleDataSourceVisChanged(String val) {
        // On the first call, the condition, match and invert properties are all required; a
        // missing one throws. Later calls reuse the cached values.
        if (mCachedDataSourceInfo == null) {
            int condProp = getNodePropertyIndex("datasource_vis_cond");
            if (condProp == -1) {
                throw new RuntimeException("Setting visibility on datasource without visibility condition");
            }

            // The stored integer is used as the ordinal of DataSourceVisConditions.
            DataSourceVisConditions condition = DataSourceVisConditions.values()[getNodePropertyAsInt(condProp)];

            int matchProp = getNodePropertyIndex("datasource_vis_match");
            if (matchProp == -1) {
                throw new RuntimeException("Setting visibility on datasource without visibility match");
            }

            String match = getNodePropertyAsStr(matchProp);

            int invertProp = getNodePropertyIndex("datasource_vis_invert");
            if (invertProp == -1) {
                throw new RuntimeException("Setting visibility on datasource without visibility invert flag");
            }

            boolean invert = getNodePropertyAsBool(invertProp);
            mCachedDataSourceInfo = new DataSourceInfo(condition, invert, match);
        }

       boolean visible = false;
        if (mCachedDataSourceInfo.Condtion == DataSourceVisConditions.Equals ||
                mCachedDataSourceInfo.Condtion == DataSourceVisConditions.Contains) {

            switch (mCachedDataSourceInfo.Condtion) {
                case Equals:
                    visible = val.equals(mCachedDataSourceInfo.Match);
                    break;
                case Contains:
                    boolean contained = false;
                    // Matches whole comma-separated items without trimming. Match "a,b" shows the
                    // node for "b", but "a, b" does not, because the item is " b".
                    String[] strings = mCachedDataSourceInfo.Match.split(",");
                    for (String match : strings) {
                        if (match.equals(val)) {
                            contained = true;
                            break;
                        }
                    }

                    visible = contained;
                    break;
            }
        } else {
            float matchValue = 0;
            // An empty match or source string counts as 0. Text that cannot be parsed throws with
            // the node name.
            if (!TextUtils.isEmpty(mCachedDataSourceInfo.Match)) {
                try {
                    matchValue = Float.parseFloat(mCachedDataSourceInfo.Match);
                } catch (NumberFormatException e) {
                    throw new RuntimeException("Unable to parse value " + mCachedDataSourceInfo.Match + " for node " + getName());
                }
            }

            float sourceValue = 0;
            if (!TextUtils.isEmpty(val)) {
                try {
                    sourceValue = Float.parseFloat(val);
                } catch (NumberFormatException e) {
                    throw new RuntimeException("Unable to parse value " + val + " for node " + getName());
                }
            }

            // Example: GreaterThan with Match "5" and value "7" gives visible.
            switch (mCachedDataSourceInfo.Condtion) {
                case LessThan:
                    visible = sourceValue < matchValue;
                    break;
                case LessThanEq:
                    visible = sourceValue <= matchValue;
                    break;

                case GreaterThan:
                    visible = sourceValue > matchValue;
                    break;

                case GreaterThenEq:
                    visible = sourceValue >= matchValue;
                    break;
            }
        }

        // A met condition shows the node unless the invert flag is set
        if (mCachedDataSourceInfo.Invert) {
            visible = !visible;
        }

        mDatasourceVisible = visible;
        // Re-evaluates the active state, which reads isHidden and may call activeStateChanged and
        // so re-dock the siblings.
        evaluateActiveState();
    }

    protected Rect internalCalcDockingBounds() {
        Dimension dim = getDataNode().dimension();
        return new Rect(0, 0, dim.width(), dim.height());
    }

    /**
     * A visible node reports its full data size. A hidden one collapses to a zero rect pulled
     * inward by the smallest margin of each docked side. Example: a hidden target with one
     * right-docked node, margin 20, gives right = -20. Against an initial right edge of 100 that
     * node then shifts 120 left. The margins are truncated to int.
     */
    protected void internalDockingBoundsChanged(Rect out) {
        if (getContainer().getVisibility() == View.VISIBLE) {
            Dimension dim = getDataNode().dimension();
            out.left = 0;
            out.top = 0;
            out.right = dim.width();
            out.bottom = dim.height();
        } else {
            out.right = out.left = out.top = out.bottom = 0;

            float left = Float.MAX_VALUE;
            float right = Float.MAX_VALUE;
            float top = Float.MAX_VALUE;
            float bottom = Float.MAX_VALUE;

            // Reached only from dockingBoundsChanged after it has checked that mDockedNodes is
            // present.
            for (DockedNode node : mDockedNodes.get()) {
                if ((node.DockFlags & DOCK_FLAG_LEFT) != 0) {
                    left = Math.min(node.Margins.Left, left);
                } else if ((node.DockFlags & DOCK_FLAG_RIGHT) != 0) {
                    right = Math.min(node.Margins.Right, right);
                }

                if ((node.DockFlags & DOCK_FLAG_TOP) != 0) {
                    top = Math.min(node.Margins.Top, top);
                } else if ((node.DockFlags & DOCK_FLAG_BOTTOM) != 0) {
                    bottom = Math.min(node.Margins.Bottom, bottom);
                }
            }

            if (left != Float.MAX_VALUE) {
                out.left += (int)left;
            }

            if (right != Float.MAX_VALUE) {
                out.right -= (int)right;
            }

            if (top != Float.MAX_VALUE) {
                out.top += (int)top;
            }

            if (bottom != Float.MAX_VALUE) {
                out.bottom -= (int)bottom;
            }
        }
    }

    protected void internalSetContentDescription(CharSequence contentDesc) {
        getContainer().setContentDescription(contentDesc);
    }

    @Override
    protected boolean isHidden()
    {
        return mDatasourceVisible == false;
    }

    public boolean isSelectable() { return mSelectionEvent != null; }

    @Override
    protected void onEffectEvaluated(int effectIndex, float[] state, int offset)
    {
        super.onEffectEvaluated(effectIndex, state, offset);
        // Only the cached-layer effect is handled. A positive enabled channel turns on a hardware
        // layer, and the mode channel is truncated to a BlendMode ordinal.
        if (getAnimContext().getEffect(effectIndex).getNameId() == CachedLayer.Instance.getNameId()) {
            boolean enabled = getAnimContext().getEffectValue(CachedLayer.Instance.EnabledChannel, state, offset, 0) > 0;
            BlendMode mode = BlendMode.values()[(int)getAnimContext().getEffectValue(CachedLayer.Instance.ModeChannel, state, offset, 0)];
            handleCachedLayer(enabled, mode);
        }
    }

    @Override
    protected void onMaskEvaluated(int maskIndex, float[] state, int offset)
    {
        // Invalidates so the container redraws with the newly evaluated mask.
        getContainer().invalidate();
        super.onMaskEvaluated(maskIndex, state, offset);
    }

    @Override
    protected void onOpacityEvaluated(float opacity)
    {
        getContainer().setAlpha(opacity);
        super.onOpacityEvaluated(opacity);
    }

    @Override
    protected void onPivotEvaluated(float x, float y)
    {
        View v = getContainer();

        // Only X gets the pivot offset; Y is used as evaluated.
        v.setPivotX(x + mPivotOffsetX);
        v.setPivotY(y);
    }

    @Override
    protected void onPositionEvaluated(float x, float y)
    {
        View v = getContainer();
        // Adds the dock shift here so each animation frame keeps the offset that adjustDocking
        // applied.
        v.setTranslationX(x + mDockingAdjustmentX);
        v.setTranslationY(y + mDockingAdjustmentY);
    }

    @Override
    protected void onRotationEvaluated(float x, float y, float z)
    {
        View v = getContainer();
        v.setRotation(z);
        v.setRotationX(x);
        v.setRotationY(y);
    }

    @Override
    protected void onScaleEvaluated(float x, float y)
    {
        View v = getContainer();
        v.setScaleX(x);
        v.setScaleY(y);
        super.onScaleEvaluated(x, y);
    }

    @Override
    public void postInflate() {
        super.postInflate();

        if (hasMasks()) {
            // Masks are drawn by the container, which must therefore not skip drawing.
            getContainer().setWillNotDraw(false);
        }

        // Click and focus changes on the visual are forwarded to the owning SceneView under the
        // selection event name.
        if (isSelectable() && getVisual() != null) {
            getVisual().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SceneView owner = getInputTarget();
                    if (owner != null) {
                        owner.fireSelectionEvent(owner, mSelectionEvent);
                    }
                }
            });

            getVisual().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    SceneView owner = getInputTarget();
                    if (owner != null) {
                        owner.fireFocusChangeEvent(owner, mSelectionEvent, hasFocus);
                    }
                }
            });

            getVisual().setFocusableInTouchMode(true);
            getVisual().setFocusable(true);
            getVisual().setClickable(true);
        }

        int propId = getNodePropertyIndex("docked");
        if (propId != -1) {
            // The property counts from the end of the parent's child list. Example: with 5
            // children, value 0 gives index 4.
            int dockingIndex = getParent().getChildCount() - 1 - getNodePropertyAsInt(propId);
            Node dockNode = getParent().getChild(dockingIndex);
            if (dockNode instanceof ViewNode) {
                ViewNode dockingNode = (ViewNode) dockNode;
                float offsetX = getNodePropertyAsFloat("dockX");
                float offsetY = getNodePropertyAsFloat("dockY");

                DockedNode.Margins margins = new DockedNode.Margins();
                // The target classifies and records this node relative to its own bounds.
                int flags = dockingNode.calcDockFlags(this, offsetX, offsetY, margins);
                dockingNode.dockNode(this, flags, margins);
            } else {
                throw new RuntimeException("Expected ViewNode for dock target");
            }
        }

        int contentDescProp = getNodePropertyIndex("accessibility_desc");
        int liveRegionProp = getNodePropertyIndex("accessibility_lr");
        int poiProp = getNodePropertyIndex("accessibility_poi");

        if (contentDescProp != -1) {
            String desc = getNodePropertyAsStr(contentDescProp);
            getContainer().setContentDescription(desc);
        }

        if (liveRegionProp != -1) {
            // Scene ids 1 to 3 map to the none, polite and assertive live region modes; any other
            // id throws.
            int lrId = getNodePropertyAsInt(liveRegionProp);
            int lr = 0;
            switch (lrId) {
                case 1: lr = View.ACCESSIBILITY_LIVE_REGION_NONE; break;
                case 2: lr = View.ACCESSIBILITY_LIVE_REGION_POLITE; break;
                case 3: lr = View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE; break;
                default: throw new RuntimeException("Unknown live region id!");
            }
            getContainer().setAccessibilityLiveRegion(lr);
        }

        if (poiProp != -1) {
            getNodePropertyAsBool(poiProp);
        }

        int importanceProp = getNodePropertyIndex("accessibility_imp");
        if (importanceProp != -1) {
            int importance = getNodePropertyAsInt("accessibility_imp");
            setImportantForAccessibilityForView(getContainer(), importance);
            mImportantForAccessibility = importance;
        }
    }

    @Override
    public void setContentDescription(CharSequence contentDesc, ContentDescSource src) {
        // A source of equal priority replaces the current text; only a lower one is ignored.
        if (getContentSourcePriority(src) < getContentSourcePriority(mContentDescSource)) {
            return;
        }

        mContentDescSource = src;
        internalSetContentDescription(contentDesc);
    }

    /**
     * Shifts the live pivot by the change alone. Example: offset 5 to 8 with pivot 50 gives 53.
     * This keeps any pivot already set from onPivotEvaluated.
     */
    protected void setPivotOffsetX(float xOffset) {
        float diff = xOffset - mPivotOffsetX;
        mPivotOffsetX = xOffset;
        View v = getContainer();
        v.setPivotX(v.getPivotX() + diff);
    }

    @Override
    public void visitResources(ResourceVisitor visitor) {
        super.visitResources(visitor);
        View container = getContainer();

        // Reports a hardware layer with a size estimate of 4 bytes per pixel. Example: 100x50
        // content gives 20000.
        if (container.getLayerType() == View.LAYER_TYPE_HARDWARE) {
            int width = getContentWidth();
            int height = getContentHeight();
            int size = width * height * 4;
            visitor.onCachedLayer(getName(), width, height, size);
        }
    }
}
