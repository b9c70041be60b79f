// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.view.node.CompositionNodeView (outside
// code no registry serves): the view of a group node, holding its children's views at their
// positions.
package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.cloverleaf.scene.GroupNode;
import com.amazon.cloverleaf.scene.Node;

public class CompositionNodeView extends ViewGroup implements INodeView {

    private final GroupNode mNode;

    public CompositionNodeView(Context context, GroupNode node) {
        super(context);
        mNode = node;
        setClipChildren(false);
    }

    @Override
    public Node getNode() {
        return mNode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.max(0, mNode.getContentWidth()), widthMeasureSpec),
                resolveSize(Math.max(0, mNode.getContentHeight()), heightMeasureSpec));
        NodeLayout.measureChildren(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        NodeLayout.layoutChildren(this);
    }
}
