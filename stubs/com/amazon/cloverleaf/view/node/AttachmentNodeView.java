// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.view.node.AttachmentNodeView (outside
// code no registry serves): the view of a layer that holds other views (one the program attached,
// or a sub scene), stretched over the layer.
package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.cloverleaf.scene.Node;

public class AttachmentNodeView extends ViewGroup implements INodeView {

    private final Node mNode;

    public AttachmentNodeView(Context context, Node node) {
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
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
