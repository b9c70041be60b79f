package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.SceneNode;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.view.node.AttachmentNodeView;

/**
 * A layer the program fills with its own view (the scene only places and sizes it).
 */
public class AttachNode extends ViewNode {

    private final AttachmentNodeView mVisual;

    public AttachNode(SceneNode dataNode, GroupNode parent, AnimationContext animContext) {
        super(dataNode, parent, animContext);
        mVisual = new AttachmentNodeView(parent.getContainer().getContext(), this);
    }

    /**
     * Shows view in this layer, in place of any view shown before (null leaves the layer empty).
     */
    public void attachView(View view) {
        if (view != null && view.getParent() == mVisual) {
            return;
        }
        mVisual.removeAllViews();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mVisual.addView(view);
    }

    public View getAttachedView() {
        return mVisual.getChildCount() > 0 ? mVisual.getChildAt(0) : null;
    }

    @Override
    public AttachmentNodeView getContainer() {
        return mVisual;
    }

    @Override
    public AttachmentNodeView getVisual() {
        return mVisual;
    }
}
