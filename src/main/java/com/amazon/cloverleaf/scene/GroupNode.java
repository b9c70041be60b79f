/*
 * Holds an ordered list of child nodes and a view group that hosts their views. Data binding,
 * sub-scene binding, resource precaching and resource visiting are forwarded to each child in
 * insertion order. Layer lookup walks dotted names by consuming this node's name plus a dot before
 * asking the children. Subclasses can replace the container through constructView and keep child
 * views out of it through shouldAttachChildViews.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.SceneNode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.SubSceneBinding;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleaf.view.node.CompositionNodeView;

import java.util.ArrayList;

public class GroupNode extends ViewNode {
    private static final String DEFAULT_FOCUS_PROP = "focus_default";
    protected ViewGroup mVisual;
    private ArrayList<Node> mChildren;

    public GroupNode(SceneNode dNode, GroupNode parent, final AnimationContext context) {
        super(dNode, parent, context);
        mChildren = new ArrayList<Node>();
        inflate();
    }

    /**
     * Builds the view from the supplied context instead of reading it from the parent's container,
     * as inflate does.
     */
    protected GroupNode(SceneNode dNode, GroupNode parent, final AnimationContext context, Context baseContext) {
        super(dNode, parent, context);
        mChildren = new ArrayList<Node>();
        constructView(baseContext);
    }

    public void addChild(final Node node) {
        // A child must already name this node as its parent, which keeps the parent link and the
        // child list consistent.
        if (node.getParent() != this) {
            throw new RuntimeException("Trying to add child that has different parent!");
        }

        mChildren.add(node);
        View insert = null;

        // The child's container takes precedence over its plain visual. A child with neither is
        // still listed but adds no view.
        if (node.getContainer() != null) {
            insert = node.getContainer();
        } else if (node.getVisual() != null) {
            insert = node.getVisual();
        }

        // mVisual must already be constructed, because an attachable view is added to it here.
        if (insert != null && shouldAttachChildViews()) {
            mVisual.addView(insert);
        }
    }

    @Override
    void applyDataSourceForSubScene(DataProviderBase dataProviderBase) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            mChildren.get(i).applyDataSourceForSubScene(dataProviderBase);
        }
    }

    @Override
    public void bindDataSource(DataProviderBase binding) {
        super.bindDataSource(binding);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            mChildren.get(i).bindDataSource(binding);
        }
    }

    @Override
    void bindSubSceneVars(final SubSceneBinding binding, SubSceneBinding.Context context) {
        super.bindSubSceneVars(binding, context);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            mChildren.get(i).bindSubSceneVars(binding, context);
        }
    }

    protected void constructView(final Context baseContext){
        mVisual = new CompositionNodeView(baseContext, this);
    }

    /**
     * Finds the child node that has been marked as the focus node.
     *
     * @return The child which has a `true` boolean property named `focus_default` or null.
     */
    public Node findFocusNode() {
        for (int i = 0; i < getChildCount(); i++) {
            Node child = getChild(i);
            // An index of -1 means the child has no such property, and such a child is skipped.
            int focusDefaultIndex = getChild(i).getNodePropertyIndex(DEFAULT_FOCUS_PROP);

            if (focusDefaultIndex != -1 && child.getNodePropertyAsBool(focusDefaultIndex)) {
                return child;
            }
        }

        return null;
    }

    /*
    * Finds a layer within this group node.
    *
    * If this group node's name is A:
     * A is a layer
     * A.B is a layer
     * A.C is a layer
     * A.C.D is a layer
     * A.C.D.E is a layer
     *
     * Because A is the root node, the root node will be ignored in the hierarchy descent.
    */
    @Override
    public Node findLayer(final String layerId) {
        return findLayerOffset(layerId, 0);
    }

    @Override
    public Node findLayerOffset(final String layerId, int offset) {
        // The base lookup is tried first. Only when it finds nothing is the id treated as a dotted
        // path into the children.
        Node nodeResult = super.findLayerOffset(layerId, offset);
        if (nodeResult != null) {
            return nodeResult;
        }

        // For example, with name "A", id "A.C.D" and offset 0, the prefix matches and the
        // character at index 1 is '.'. The offset becomes 2, so a child named C matches at index 2
        // and passes offset 4 to its own children.
        if (layerId.startsWith(this.getName(), offset)
                && layerId.length() > this.getName().length() + offset
                && layerId.charAt(this.getName().length() + offset) == '.') {
            // Size +1 for the '.' delimiter
            offset += this.getName().length() + 1;

            // The first match in child order wins.
            for (int i = 0, n = mChildren.size(); i < n; ++i) {
                nodeResult = mChildren.get(i).findLayerOffset(layerId, offset);
                if (nodeResult != null) {
                    return nodeResult;
                }
            }
        }

        return null;
    }

    public Node getChild(int i) {
        return mChildren.get(i);
    }

    public Node getChild(final String name) {

        // Names are compared in order, so when names are duplicated only the first matching child
        // is returned.
        for (int i = 0, n = mChildren.size(); i < n; ++i) {
            Node child = mChildren.get(i);

            if (child.getName().equals(name)) {
                return child;
            }
        }

        return null;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public ViewGroup getContainer() {
        return mVisual;
    }

    @Override
    public SceneView getSubScene(final String name) {
        int n = getChildCount();
        // The search is depth-first in child order and returns the first sub-scene found.
        for (int i = 0; i < n; ++i) {
            SceneView val = getChild(i).getSubScene(name);
            if (val != null) {
                return val;
            }
        }

        return null;
    }

    protected void inflate(){
        // The parent must be non-null and its container must already exist to supply the context.
        Context baseContext = getParent().getContainer().getContext();

        constructView(baseContext);
    }

    /**
    * Traverse all nodes and precache resources.
     */
    @Override
    public void precacheResources() {
        super.precacheResources();

        for (int i = 0, n = getChildCount(); i < n; ++i) {
            mChildren.get(i).precacheResources();
        }
    }

    /**
     * Returns true by default. Overriding it to false keeps children listed but leaves their views
     * out of mVisual.
     */
    protected boolean shouldAttachChildViews(){
        return true;
    }

    @Override
    public void visitResources(ResourceVisitor visitor) {
        super.visitResources(visitor);

        for (int i = 0, n = getChildCount(); i < n; ++i) {
            mChildren.get(i).visitResources(visitor);
        }
    }
}
