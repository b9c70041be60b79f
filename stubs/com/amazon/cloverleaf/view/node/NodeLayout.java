// Part of the stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.view.node package
// (outside code no registry serves): how the node views place their children: each node view at
// its node's position in the scene data, at its node's content size.
package com.amazon.cloverleaf.view.node;

import Cloverleaf.Data.Vector2;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.scene.Node;

final class NodeLayout {
    private NodeLayout() {
    }

    static void measureChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof INodeView) {
                Node node = ((INodeView) child).getNode();
                child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, node.getContentWidth()), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, node.getContentHeight()), View.MeasureSpec.EXACTLY));
            } else {
                child.measure(View.MeasureSpec.makeMeasureSpec(group.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(group.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            }
        }
    }

    static void layoutChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int left = 0;
            int top = 0;
            if (child instanceof INodeView) {
                Vector2 position = ((INodeView) child).getNode().getDataNode().position();
                if (position != null) {
                    left = Math.round(position.x());
                    top = Math.round(position.y());
                }
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
